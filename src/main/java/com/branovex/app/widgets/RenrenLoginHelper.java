/*
 * Holds a context, a Handler and a Renren auth callback built from this helper; the callback uses
 * them to open dialogs and post toasts.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.renren.api.connect.android.view.RenrenAuthListener;

/**
 * 
 * 人人登陆
 * 
 *
 */
public class RenrenLoginHelper {

	Context context;

	Handler handler = new Handler();

	final RenrenAuthListener authListener = new RenrenAuthCallback(this);

	public RenrenLoginHelper(Activity context) {
		this.context = context;
	}
}
