/*
 * Wraps a raw list of beans in a BaseResponse subclass; the list stays null until setBeans is
 * called.
 */
package com.mivatec.fc.api.rsp;

import java.util.ArrayList;

public class ProductListResponse extends BaseResponse {
	
	private ArrayList beans = null;
	
	public ArrayList getBeans()
	{
		return beans;
	}

	public void setBeans(ArrayList beans)
	{
		this.beans = beans;
	}

}
