/*
 * Sort-option menu: builds one map per string in egame_search_sort_options holding its label,
 * icon, type code and a select flag, then marks the entry whose type matches defaultSortType.
 * getView shows the label with its icon and shows the select marker only on selected entries, with
 * corner-shaped backgrounds on the first and fifth rows. getSortItems hands out the live maps so
 * callers can read or change the selection.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSortAdapter extends BaseAdapter {

	private Context context;
	private List sortItems;
	private int[] sortTypes;
	private int[] sortIcons;

	public SearchSortAdapter(Context context, int defaultSortType) {
		super();
		sortIcons = new int[] { R.drawable.egame_icon_default,
				R.drawable.egame_icon_filter_hot,
				R.drawable.egame_icon_filter_time,
				R.drawable.egame_icon_filter_download,
				R.drawable.egame_icon_filter_comment };

		// Index 0 keeps the default 0, so the first option's type is 0, which case 0 below
		// selects.
		sortTypes = new int[5];
		sortTypes[1] = 1105;

		sortTypes[2] = 1101;

		sortTypes[3] = 1102;

		sortTypes[4] = 1103;

		this.context = context;
		sortItems = new ArrayList();
		String[] sortOptions = context.getResources()
				.getStringArray(R.array.egame_search_sort_options);
		// Options are paired with icons and types by index, so the string array lines up with
		// these five slots.
		for (int i = 0; i < sortOptions.length; i++) {
			Map map = new HashMap();
			map.put("rank", sortOptions[i]);
			map.put("icon", sortIcons[i]);
			map.put("type", sortTypes[i]);

			map.put("select", false);
			sortItems.add(map);
		}

		// Marks the option whose type equals defaultSortType, for example 1101 selects index 2; a
		// value matching no case leaves every flag false.
		switch (defaultSortType) {
		case 0:
			((Map) sortItems.get(0)).put("select", true);
			break;
		case 1102:
			((Map) sortItems.get(3)).put("select", true);
			break;
		case 1101:
			((Map) sortItems.get(2)).put("select", true);
			break;
		case 1103:
			((Map) sortItems.get(4)).put("select", true);
			break;
		case 1105:
			((Map) sortItems.get(1)).put("select", true);
			break;
		}

	}

	/**
	 * The cast holds because the constructor creates an ArrayList; the maps are returned live, so
	 * changes show on the next getView.
	 */
	public ArrayList getSortItems() {
		return (ArrayList) sortItems;
	}

	@Override
	public int getCount() {
		return sortItems.size();
	}

	@Override
	public Object getItem(int position) {
		return sortItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		boolean selected = (Boolean) ((Map) sortItems.get(position))
				.get("select");

		SearchSortViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.egame_search_sort_item, parent, false);
			holder = new SearchSortViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

			holder.selectView = (TextView) convertView
					.findViewById(R.id.tv_select);

			convertView.setTag(holder);
		} else {
			holder = (SearchSortViewHolder) convertView.getTag();
		}

		holder.nameView.setText((String) ((Map) sortItems.get(position))
				.get("rank"));

		if (position == 0) {
			holder.selectView
					.setBackgroundResource(R.drawable.egame_shape_left_up_corner_green);
		}

		// First row gets a top-left rounded marker, fifth a bottom-left one, the rest a flat
		// title-bar colour; set on every bind so recycled rows lose the previous shape.
		switch (position) {
		case 0:
			holder.selectView
					.setBackgroundResource(R.drawable.egame_shape_left_up_corner_green);
			break;
		case 4:
			holder.selectView
					.setBackgroundResource(R.drawable.egame_shape_left_down_corner_green);
			break;
		default:
			holder.selectView.setBackgroundColor(context.getResources()
					.getColor(R.color.egame_title_bar_background));
			break;
		}

		holder.selectView.setVisibility(selected ? View.VISIBLE : View.GONE);

		// Icon taken by position, in the same order as the constructor's sortIcons.
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(
				sortIcons[position], 0, 0, 0);
		holder.nameView.setCompoundDrawablePadding((int) context.getResources()
				.getDimension(R.dimen.dp_6));
		return convertView;
	}

}
