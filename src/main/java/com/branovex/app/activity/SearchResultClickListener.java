/*
 * Item click listener of the search results; it opens the game detail activity with arguments
 * built from the clicked bean, the search source code and the activity's download source.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.GameListBean;
import com.branovex.utils.common.SourceUtils;

/**
 * A search result opens the game's details.
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final EgameSearchActivity activity;

	SearchResultClickListener(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the loaded data, such as the footer row, are ignored.
		if (position >= activity.resultAdapter.getItems().size()) {
			return;
		}
		GameListBean bean = (GameListBean) activity.resultAdapter.getItems().get(position);
		Intent intent = new Intent(activity, GameDetailFragmentActivity.class);
		intent.putExtras(GameDetailFragmentActivity.buildArgsFromBean(bean, SourceUtils.getSearchCode(), activity.downloadFromer));
		activity.startActivity(intent);
	}
}
