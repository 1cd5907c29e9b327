/*
 * Callback that receives the position of a selected tab.
 */
package com.branovex.viewpager.indicator;

public interface OnTabSelectListener
{
	/**
	 * 页面选择回调接口
	 */
	public void onTabSelected(int position);
}
