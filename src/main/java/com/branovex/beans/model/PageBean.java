/*
 * Response model that adds paging figures (total records, page size, current page index) to the
 * return code.
 */
package com.branovex.beans.model;

public class PageBean extends BaseBean {

	/*** 总共记录数 **/
	public int total;

	/*** 分页大小 **/
	public int pageSize;

	/** 当前页数 **/
	public int pageIndex;

	public PageBean(int code) {
		super(code);
	}

}
