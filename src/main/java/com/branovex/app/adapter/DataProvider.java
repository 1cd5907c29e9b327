/*
 * Contract for an object that supplies a single DataBean on request.
 */
package com.branovex.app.adapter;

import com.branovex.beans.DataBean;

public interface DataProvider
{

	public abstract DataBean getData();
	
}
