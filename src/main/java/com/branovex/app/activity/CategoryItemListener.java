/*
 * Handles a tap on a province, the first step of the province, city and school picker. It shows
 * the province's grid with a fresh adapter and asks the activity to load its rows. It then
 * installs new AreaItemListener and SchoolItemListener instances bound to that province, so later
 * taps act on the province chosen last. Setting pendingValue to the captain label lets
 * StepDialogClickListener return to the province grid.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.CityAdapter;
import com.branovex.base.NamedItem;
import com.branovex.beans.AdvertItem;

import java.util.ArrayList;

class CategoryItemListener implements AdapterView.OnItemClickListener {

	private final TextView subtitleView;
	private final GridView areaGrid;
	private final ListView schoolList;
	private final TextView titleView;
	private final String titleText;
	private final String schoolText;

	private final Dialog dialog;
	private final TextView hintView;
	private final GridView categoryGrid;

	final EgameMyInfoActivity activity;

	CategoryItemListener(EgameMyInfoActivity activity, 
			TextView titleView, TextView subtitleView,
			String titleText,
			TextView hintView, GridView categoryGrid, GridView areaGrid,
			ListView schoolList, String schoolText,
			Dialog dialog) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.titleText = titleText;
		this.hintView = hintView;
		this.categoryGrid = categoryGrid;
		this.areaGrid = areaGrid;
		this.schoolList = schoolList;
		this.schoolText = schoolText;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		titleView.setText(R.string.egame_menu_back);
		activity.pendingValue = activity.getString(R.string.egame_myinfo_captain);
		subtitleView.setText(titleText);
		
		// position indexes activity.provinces, so the tapped grid must be backed by that list in
		// the same order.
		AdvertItem province = (AdvertItem) activity.provinces.get(position);
		hintView.setVisibility(View.VISIBLE);
		categoryGrid.setVisibility(View.VISIBLE);
		areaGrid.setVisibility(View.GONE);

		CityAdapter adpter = new CityAdapter(activity);
		adpter.setCities(new ArrayList<NamedItem>());
		categoryGrid.setAdapter(adpter);
		// The adapter starts empty and is filled by loadRegions; AreaItemListener later calls it
		// with false and a city code.
		activity.loadRegions(adpter, true, province.code);
		hintView.setText(province.name);
		// categoryGrid is passed as AreaItemListener's grid, so a city tap hides this same grid
		// rather than areaGrid.
		categoryGrid.setOnItemClickListener(new AreaItemListener(
				this, subtitleView, schoolText, adpter,
				categoryGrid, schoolList, province, hintView));

		schoolList.setOnItemClickListener(new SchoolItemListener(this, hintView,
				province, dialog));
	}
}
