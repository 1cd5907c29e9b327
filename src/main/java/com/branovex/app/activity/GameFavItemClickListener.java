/*
 * Item click handler for the favorites list. When the tapped item is expanded and sits at or near
 * the bottom of the visible range, the list scrolls.
 */
package com.branovex.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.GameInfo;

class GameFavItemClickListener implements AdapterView.OnItemClickListener {
	final GameFavActivity activity;

	GameFavItemClickListener(GameFavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GameInfo info = (GameInfo) activity.adapter.getList().get(position);
		// Example: with last visible position 9, positions 8 and above qualify. The final item
		// uses setSelection, and any other item scrolls smoothly to the next position.
		if ((parent.getLastVisiblePosition() - 1) <= position && info.expanded) { // 点击的是最后一个
			if (position == activity.adapter.getList().size() - 1) {
				activity.listView.setSelection(position + 1);
			} else {
				activity.listView.smoothScrollToPosition(position + 1);
			}

		}
	}
}
