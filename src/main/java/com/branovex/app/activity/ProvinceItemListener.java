/*
 * Handles a tap on a city in a province's city list. It saves the city name on the activity, shows
 * "province city" in the dialog and "province-city" in the place field, and then closes the
 * dialog.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branovex.beans.AdvertItem;
import com.branovex.beans.OptionBean;

class ProvinceItemListener implements AdapterView.OnItemClickListener {

	final GridItemClickListener owner;
	private final Dialog dialog;
	private final TextView selectedView;
	private final AdvertItem province;

	ProvinceItemListener(GridItemClickListener _this, AdvertItem province,
			TextView selectedView, Dialog dialog) {
		this.owner = _this;
		this.province = province;
		this.selectedView = selectedView;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes province.cities, so the list must be backed by that list in the same
		// order.
		owner.activity.city = ((OptionBean) province.cities.get(position)).cityName;
		selectedView.setText(new StringBuilder(String.valueOf(province.name))
				.append(" ")
				.append(((OptionBean) province.cities.get(position)).cityName)
				.toString());
		
		owner.activity.placeView.setText(new StringBuilder(String.valueOf(
				province.name)).append("-")
				.append(((OptionBean) province.cities.get(position)).cityName).toString());		
		dialog.dismiss();
	}

}
