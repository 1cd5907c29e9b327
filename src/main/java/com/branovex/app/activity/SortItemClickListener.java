/*
 * Applies a choice from the search sort dialog to the result list and the sort label.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.SearchSortAdapter;

import java.util.Map;

class SortItemClickListener implements AdapterView.OnItemClickListener {

	final EgameSearchActivity activity;
	private final SearchSortAdapter adapter;
	private final Dialog dialog;

	SortItemClickListener(EgameSearchActivity activity,
			Dialog dialog, SearchSortAdapter adapter) {
		this.activity = activity;
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		dialog.dismiss();
		// A new sort type with more than one result clears the list and sorts again. With one
		// result or none, only the type and the label change. The same type with more results does
		// nothing beyond closing the dialog: sortIndex 2, chosen type 2 and 10 results leave
		// everything as it is.
		if (activity.sortIndex != (Integer) ((Map) this.adapter.getSortItems().get(position)).get("type") && activity.resultAdapter.getItems().size() > 1) {
			activity.sortIndex = (Integer) ((Map) this.adapter.getSortItems().get(position)).get("type");
			activity.resultAdapter.getItems().clear();
			activity.resultAdapter.notifyDataSetChanged();
			activity.sortResults(position);
		} else if (activity.resultAdapter.getItems().size() <= 1) {
			activity.sortIndex = (Integer) ((Map) this.adapter.getSortItems().get(position)).get("type");
			TextView sortText = (TextView) activity.findViewById(R.id.tv_sort);
			String[] sortItems = activity.getResources().getStringArray(
					R.array.egame_search_sort_options);
			// The label is picked by dialog position, so the sort options array and the sort items
			// must share their order.
			sortText.setText(sortItems[position]);
		}
	}
}
