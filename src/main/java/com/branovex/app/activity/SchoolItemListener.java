/*
 * Handles a tap on a school, the last step of the region picker: it stores the school name as
 * pendingText, shows "province school" in the hint and closes the dialog.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.base.NamedItem;
import com.branovex.beans.AdvertItem;

class SchoolItemListener implements AdapterView.OnItemClickListener {

	private final AdvertItem province;
	private final TextView hintView;
	private final Dialog dialog;

	final CategoryItemListener parent;

	SchoolItemListener(CategoryItemListener parent, TextView hintView, AdvertItem province,
			Dialog dialog) {
		this.parent = parent;
		this.hintView = hintView;
		this.province = province;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		parent.activity.pendingValue = parent.activity.getString(R.string.egame_myinfo_school);
		// Rows come from activity.adapter, which AreaItemListener installed for the chosen city,
		// so a city must have been picked first.
		String schoolName = ((NamedItem) parent.activity.adapter.getCities().get(position)).getName();
		parent.activity.pendingText = ((NamedItem) parent.activity.adapter.getCities().get(position)).getName();
		hintView.setText(new StringBuilder(String.valueOf(province.name)).append(" ").append(schoolName).toString());

		// An empty name leaves the school field unchanged.
		if (!schoolName.equals("")) {
			parent.activity.schoolView.setText(schoolName);
		}
		dialog.dismiss();
	}
}
