/*
 * Dismisses the first-visit search tip on any touch. It removes the mask view, clears the
 * reference and the first-enter preference, and returns true so the touch is consumed.
 */
package com.branovex.app.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.branovex.utils.common.PreferenceUtil;

class SearchTipTouchListener implements View.OnTouchListener {
	final EgameSearchActivity activity;
	private final RelativeLayout layout;

	SearchTipTouchListener(EgameSearchActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		layout.removeView(activity.maskView);
		activity.maskView = null;

		PreferenceUtil.removeFirstEnterSearch(activity);
		return true;
	}

}
