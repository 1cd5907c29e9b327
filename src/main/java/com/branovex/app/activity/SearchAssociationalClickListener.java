/*
 * Item click listener of the suggestion list; it passes only the row position, and the activity
 * looks up the picked entry itself.
 */
package com.branovex.app.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A suggestion or hot label picked from the list.
 */
class SearchAssociationalClickListener implements AdapterView.OnItemClickListener {

	final EgameSearchActivity activity;

	SearchAssociationalClickListener(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onAutoItemSelected(position);
	}
}
