/*
 * Response model that adds a raw, untyped item list to the return code.
 */
package com.branovex.beans.model;

import java.util.List;

public class ListBean extends BaseBean {
	/** 数据列表 **/
	@SuppressWarnings("rawtypes")
	public List items;

	public ListBean(int code) {
		super(code);
	}

}
