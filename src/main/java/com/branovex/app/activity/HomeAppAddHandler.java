/*
 * Adds one GameInfo from a message to the desktop grid, at eight games per page, and adds a page
 * when the games no longer fit.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.branovex.app.adapter.FloatItemAdapter;
import com.branovex.beans.GameInfo;

class HomeAppAddHandler extends Handler {

	final EgameHomeActivity activity;

	HomeAppAddHandler(EgameHomeActivity egameHomeActivity) {
		activity = egameHomeActivity;
	}

	public void handleMessage(Message message) {
		try {
			GameInfo game = (GameInfo) message.obj;
			// The add tile goes at the end, and any other game goes just before the last entry, so
			// the add tile stays last. On an empty list that index is -1, which throws and is only
			// logged.
			if (game.name.equals(activity.addText))
				activity.desktopGames.add(game);
			else
				activity.desktopGames.add(activity.desktopGames.size() - 1, game);
			// For example, 9 games need ceil(9 / 8) = 2 pages; if pageCount was 1, page index 1 is
			// added and the grid before it is refreshed.
			int pagesNeeded = (int) Math.ceil(activity.desktopGames.size() / 8F);
			if (pagesNeeded - activity.pageCount > 0) {
				activity.pageCount = pagesNeeded;
				activity.addPage((int) Math.ceil(activity.desktopGames.size() / 8F) - 1);
				GridView grid = (GridView) activity.pageLayout.getChildAt(activity.pageCount - 2);
				((FloatItemAdapter) grid.getAdapter()).notifyDataSetChanged();
			} else {
				GridView lastGridView = (GridView) activity.pageLayout.getChildAt(activity.pageCount - 1);
				activity.setGridColumns(lastGridView);
				((FloatItemAdapter) lastGridView.getAdapter()).notifyDataSetChanged();
			}
			if (activity.selectedIndex == 0) {
				activity.pageLayout.setVisibility(View.VISIBLE);
				activity.progressDialog.setVisibility(View.GONE);
				activity.selectedIndex++;
			}
			activity.updateIndicatorVisibility();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
