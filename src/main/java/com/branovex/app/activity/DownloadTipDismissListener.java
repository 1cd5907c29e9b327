/*
 * Touch handler that removes the first-download mask from the root layout and clears the
 * activity's reference to it. It also removes the stored preference flag and consumes the touch.
 */
package com.branovex.app.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.branovex.utils.common.PreferenceUtil;

class DownloadTipDismissListener implements View.OnTouchListener {
	private final RelativeLayout rootLayout;
	final EgameHomeNewActivity activity;

	DownloadTipDismissListener(EgameHomeNewActivity activity, RelativeLayout layout) {
		this.activity = activity;
		rootLayout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		rootLayout.removeView(activity.maskView);
		activity.maskView = null;
		PreferenceUtil.removeFirstEnterDownload(activity);
		return true;
	}
}
