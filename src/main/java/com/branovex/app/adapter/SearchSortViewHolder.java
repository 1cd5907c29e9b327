/*
 * Caches a sort row's label and select-marker views for reuse by SearchSortAdapter.getView.
 */
package com.branovex.app.adapter;

import android.widget.TextView;

 class SearchSortViewHolder {

	 TextView nameView;
	 TextView selectView;
	 final SearchSortAdapter adapter;

	SearchSortViewHolder(SearchSortAdapter outer) {
		adapter = outer;
	}

}
