/*
 * Callback that receives the position of a newly selected page.
 */
package com.branovex.viewpager.indicator;

public interface OnPageSelectListener
{
	/**
	 * 页面选择回调接口
	 */
	public void onPageSelected(int position);
}
