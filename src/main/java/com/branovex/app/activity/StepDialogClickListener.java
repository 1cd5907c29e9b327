/*
 * Back button of the region picker dialog, which steps one level up based on pendingValue. At the
 * captain label, set when a province was tapped, it shows captainGrid, hides schoolGrid and sets
 * the province label. At the school label, set when a city was tapped, it hides the school list,
 * shows schoolGrid and goes back to the captain label. Any other value closes the dialog.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;

class StepDialogClickListener implements DialogInterface.OnClickListener {

	private final GridView captainGrid;
	private final GridView schoolGrid;
	private final String provinceHint;
	private final TextView cancelButton;
	private final TextView hintView;
	private final ListView schoolList;
	private final String schoolHint;
	final EgameMyInfoActivity activity;

	StepDialogClickListener(EgameMyInfoActivity activity,
			GridView captainGrid, GridView schoolGrid,
			TextView cancelButton, TextView hintView, String provinceHint, ListView schoolList, String schoolHint) {
		this.activity = activity;
		this.captainGrid = captainGrid;
		this.schoolGrid = schoolGrid;
		this.cancelButton = cancelButton;
		this.hintView = hintView;
		this.provinceHint = provinceHint;
		this.schoolList = schoolList;
		this.schoolHint = schoolHint;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.getString(R.string.egame_myinfo_captain).equals(activity.pendingValue)) {
			captainGrid.setVisibility(View.VISIBLE);
			schoolGrid.setVisibility(View.GONE);
			// The button reads cancel here because the next press, with the province label set,
			// closes the dialog.
			cancelButton.setText(R.string.egame_cancel);
			activity.pendingValue = activity.getString(R.string.egame_myinfo_province);
			hintView.setText(provinceHint);
		} else if (activity.getString(R.string.egame_myinfo_school).equals(activity.pendingValue)) {
			schoolList.setVisibility(View.GONE);
			schoolGrid.setVisibility(View.VISIBLE);
			cancelButton.setText(R.string.egame_menu_back);
			hintView.setText(schoolHint);
			activity.pendingValue = activity.getString(R.string.egame_myinfo_captain);
		} else {
			dialog.dismiss();
		}
	}
}
