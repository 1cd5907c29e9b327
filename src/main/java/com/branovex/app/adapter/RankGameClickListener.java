/*
 * Opens the detail screen for one game inside a rank category. The listener keeps the category
 * bean and the game's index. On click it reads the game at that index, builds the arguments with
 * fixed source codes and starts GameDetailFragmentActivity from the adapter's activity.
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameListBean;
import com.branovex.beans.GameListItemBean;
import com.branovex.utils.common.SourceUtils;

class RankGameClickListener implements View.OnClickListener {

	final RankListAdapter adapter;
	private final GameListItemBean item;
	private final int position;
	RankGameClickListener(RankListAdapter rankListAdapter,GameListItemBean gameItem, int itemPosition) {
		adapter = rankListAdapter;
		item = gameItem;
		position = itemPosition;
	}

	public void onClick(View v) {
		// The game is looked up when the click happens, so the index must still be valid in
		// item.games at that moment.
		Bundle bundle = (GameDetailFragmentActivity.buildArgsFromBean((GameListBean)item.games.get(position), SourceUtils.getListCode("900"), "736"));
		Intent intent = new Intent(adapter.activity, GameDetailFragmentActivity.class);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}


}
