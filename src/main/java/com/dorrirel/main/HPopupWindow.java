/*
 * Wraps an Android PopupWindow kept in a protected field so subclasses can set up its content,
 * while dismiss, isShowing and both show methods forward to it and do nothing, or return false,
 * when it is null.
 */
package com.dorrirel.main;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popupwindow包装类
 * 对android中的PopupWindow进行了封装。
 */
public class HPopupWindow {
	/**
	 * Every public method null-checks this before use; subclasses are expected to fill in its
	 * content view and size.
	 */
	protected PopupWindow mPopupWindow;
	
	public HPopupWindow(Context context) {
		// If the context-based constructor throws, a context-free PopupWindow is built instead, so
		// the field is set whenever construction returns normally.
		try {
			mPopupWindow = new PopupWindow(context);
		} catch (Exception e) {
			mPopupWindow = new PopupWindow();
		}
	}

	/**
	 * 设置监听事件
	 */
	public void setOnItemClickListener(View.OnClickListener l) {
		
	}
	
	/**
	 * 消失
	 */
	public void dismiss() {
		if(mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
	
	/**
	 * 是否显示
	 */
	public boolean isShowing() {
		if(mPopupWindow != null) {
			return mPopupWindow.isShowing();
		}
		return false;
	}
	
	/**
	 * 显示
	 */
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if(mPopupWindow != null) {
			mPopupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}
	
	/**
	 * 显示
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if(mPopupWindow != null) {
			mPopupWindow.showAtLocation(parent, gravity, x, y);
		}
	}
}
