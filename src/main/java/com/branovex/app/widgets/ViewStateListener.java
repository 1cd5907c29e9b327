package com.branovex.app.widgets;

public interface ViewStateListener {
	/**
	 * 当 View 引发错误时被调用
	 */
	public void onError();

	/**
	 * 当 View 没有数据时被调用
	 */
	public void onEmpty();
}
