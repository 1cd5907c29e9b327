/*
 * Handles a tap on a city in the region picker dialog. It switches the dialog from the grid to the
 * school list and asks the activity to load the rows for that city. CategoryItemListener creates
 * one per province tap and passes it the province and the adapter it filled. The new adapter
 * stored on the activity is the one SchoolItemListener later reads rows from. Setting pendingValue
 * to the school label lets StepDialogClickListener step back from the list to the grid.
 */
package com.branovex.app.activity;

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

 class AreaItemListener implements AdapterView.OnItemClickListener {

	private final TextView titleView;
	private final String titleText;
	private final CityAdapter adapter;
	private final GridView areaGrid;
	private final ListView schoolList;
	private final AdvertItem province;
	private final TextView hintView;

	final CategoryItemListener parent;

	AreaItemListener(CategoryItemListener parent, 
			TextView titleView, String titleText, CityAdapter adapter,
			GridView areaGrid, ListView schoolList, AdvertItem province,
			TextView hintView) {
		
		this.parent = parent;
		this.titleView = titleView;
		this.titleText = titleText;
		this.adapter = adapter;
		this.areaGrid = areaGrid;
		this.schoolList = schoolList;
		this.province = province;
		this.hintView = hintView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		
		parent.activity.pendingValue = parent.activity.getString(R.string.egame_myinfo_school);
		titleView.setText(titleText);
		// The tapped row's name is used as the city code that is passed to loadRegions below.
		String cityCode = ((NamedItem) adapter.getCities().get(position)).getName();
		areaGrid.setVisibility(View.GONE);
		schoolList.setVisibility(View.VISIBLE);
		parent.activity.adapter = new CityAdapter(parent.activity);
		ArrayList<NamedItem> children = new ArrayList<NamedItem>();
		parent.activity.adapter.getCities().addAll(children);
		schoolList.setAdapter(parent.activity.adapter);
		parent.activity.loadRegions(parent.activity.adapter, false, province.code, cityCode);
		hintView.setText(province.name);
	}
	
}
