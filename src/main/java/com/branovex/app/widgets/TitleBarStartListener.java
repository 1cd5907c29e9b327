/*
 * Delegates a click to the FloatCallback given at construction by calling onFloatCallback, so the
 * callback must be non-null.
 */
package com.branovex.app.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.callback.FloatCallback;

class TitleBarStartListener implements OnClickListener {
	final EgameTitleBar titleBar;
	private final FloatCallback handler;

	TitleBarStartListener(EgameTitleBar titleBar, FloatCallback handler) {
		this.titleBar = titleBar;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		this.handler.onFloatCallback();
	}

}
