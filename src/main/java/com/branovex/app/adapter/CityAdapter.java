/*
 * List adapter that shows one text row per city item, reading each item's name through NamedItem.
 * The list starts empty and is replaced by setCities or changed through the live list from
 * getCities; getView inflates the row layout only for new rows and keeps its TextView in a
 * CityViewHolder stored as the view's tag.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.base.NamedItem;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

	/**
	 * Raw list; getView casts each element to NamedItem, so every element must be one.
	 */
	List cities;
	private Context context;

	public CityAdapter(Context context) {
		cities = new ArrayList();
		this.context = context;

	}

	public List getCities() {
		return cities;
	}

	/**
	 * Only swaps the reference; nothing here calls notifyDataSetChanged.
	 */
	public void setCities(List cities) {

		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder cityViewHolder = null;
		// Inflate and look up the TextView only for a new row; a recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			cityViewHolder = new CityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.egame_myinfo_city_item, null);
			cityViewHolder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city);
			convertView.setTag(cityViewHolder);
		} else {
			cityViewHolder = (CityViewHolder) convertView.getTag();
		}
		cityViewHolder.cityNameView.setText(((NamedItem)cities.get(position)).getName());
		return convertView;
	}

}
