/*
 * Toggles a row's expanded state when the row is tapped, so that one row is open at a time. It
 * updates the items' expanded flags and the adapter's expanded index and view, then starts the
 * collapse or expand animations. A tap during a running animation is put off until that animation
 * ends.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.branovex.beans.GameInfo;

class ItemClickListener implements View.OnClickListener {
	private View itemView = null;

	private int position = -1;

	final GameManageAdapter adapter;

	public ItemClickListener(GameManageAdapter adapter, View itemView, int position) {
		super();
		this.adapter = adapter;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Captured now for ensureVisible, which runs when the expand animation ends.
		adapter.lastVisiblePosition = adapter.listView.getLastVisiblePosition();
		// An index left past the end of a shrunk list is dropped so that the get calls below stay
		// in range.
		if (adapter.expandedPosition >= adapter.gameList.size()) {
			adapter.expandedPosition = -1;
			adapter.expandedView = null;
		}

		Animation animation = itemView.getAnimation();
		if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
			// let the running animation click the row again when it finishes
			animation.setAnimationListener(new ExpandAnimationListener(adapter, true,
					itemView, position, 2));
			return;
		}
		if (adapter.expandedPosition != -1) {

			// Tapping the row that is already open closes it.
			if (position == adapter.expandedPosition) {
				((GameInfo) adapter.gameList.get(position)).expanded = false;
				adapter.animateExpand(itemView, 1, position);
				adapter.expandedPosition = -1;
				adapter.expandedView = null;
			} else {
				((GameInfo) adapter.gameList.get(adapter.expandedPosition)).expanded = false;
				((GameInfo) adapter.gameList.get(position)).expanded = true;
				// The old row's view is animated shut only while it is still on screen; if it has
				// scrolled off, its cleared flag makes the next getView draw it collapsed.
				if (adapter.expandedView != null
						&& adapter.expandedPosition >= adapter.listView
								.getFirstVisiblePosition()
						&& adapter.expandedPosition <= adapter.listView
								.getLastVisiblePosition()) {
					adapter.animateExpand(adapter.expandedView, 1, position);
				}
				adapter.expandedView = itemView;
				adapter.expandedPosition = position;
				adapter.animateExpand(itemView, 0, position);
			}
		} else {
			((GameInfo) adapter.gameList.get(position)).expanded = true;
			adapter.expandedPosition = position;
			adapter.expandedView = itemView;
			adapter.animateExpand(itemView, 0, position);
		}
	}
}
