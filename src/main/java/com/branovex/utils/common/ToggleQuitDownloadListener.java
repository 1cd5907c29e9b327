/*
 * Click handler for a checkbox-style tip that flips the quit-time download preference stored in
 * PreferenceUtil and updates the tip's icon to match.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.device.CheckBoxViewUtils;

import com.branovex.R;

class ToggleQuitDownloadListener implements View.OnClickListener {
	private final Activity activity;
	private final View tipView;
	
	ToggleQuitDownloadListener(Activity activity, View tipView) {
		this.activity = activity;
		this.tipView = tipView;
	}
	
	@Override
	public void onClick(View v) {
		// If the preference is true, it becomes false and gets the noavailable selected icon. If
		// it is false, it becomes true and gets the plain selected icon. Both icons are set on the
		// R.id.tip text view inside tipView.
		if (PreferenceUtil.getDownStateWhenQuit(activity)) {
			PreferenceUtil.setDownStateWhenQuit(activity, false);
			TextView tip = (TextView) tipView.findViewById(R.id.tip);
			CheckBoxViewUtils.setCheckIcon(activity, tip, R.drawable.egame_checkbox_selected_noavailable);
		} else {
			PreferenceUtil.setDownStateWhenQuit(activity, true);
			TextView tip = (TextView) tipView.findViewById(R.id.tip);
			CheckBoxViewUtils.setCheckIcon(activity, tip, R.drawable.egame_checkbox_selected);
		}
	}
}
