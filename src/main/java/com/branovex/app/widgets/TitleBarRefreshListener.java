/*
 * Delegates a click to the OnSortClickListener given at construction by calling its onSortClick,
 * so that handler must be non-null.
 */
package com.branovex.app.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.callback.OnSortClickListener;

class TitleBarRefreshListener implements OnClickListener {
	final EgameTitleBar titleBar;
	private final OnSortClickListener handler;

	TitleBarRefreshListener(EgameTitleBar titleBar, OnSortClickListener handler) {
		this.titleBar = titleBar;
		this.handler = handler;
	}

	public void onClick(View v) {
		handler.onSortClick();
	}
}
