/*
 * Ignores the offered update for one game. It deletes the upgrade record and its notification,
 * tells other handlers, removes the row, and publishes the count of remaining updates, which is
 * also saved to preferences.
 */
package com.branovex.app.adapter;

import android.os.Message;
import android.view.View;

import com.branovex.beans.GameInfo;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;

import java.util.List;

class IgnoreUpdateListener implements View.OnClickListener {

	private final GameInfo gameInfo;

	final GameManageAdapter adapter;

	IgnoreUpdateListener(GameManageAdapter adapter, GameInfo gameInfo) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		adapter.downloadService.deleteUpgradeGame(gameInfo.packageName);
		CommonUtil.removeUpdateGameNotify(adapter.activity, gameInfo.gameId);
		adapter.sendUpdateMessage(gameInfo.packageName);
		// The loop breaks right after the remove, so the for-each never goes on over the modified
		// list and no ConcurrentModificationException occurs.
		for (GameInfo tempInfo : (List<GameInfo>) adapter.gameList) {
			if (gameInfo.packageName.equals(tempInfo.packageName)) {
				adapter.gameList.remove(tempInfo);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		if (adapter.gameList.size() == 0) {
			HandlerRegistry.broadcast(15, 15);
		}

		Message message = Message.obtain();
		message.what = 3;
		int size = adapter.gameList.size();
		// e.g. three updates left publishes "(3)", none publishes an empty string.
		if (size > 0) {
			message.obj = "(" + size + ")";
		} else {
			message.obj = "";
		}

		HandlerRegistry.forward(107, message);
		PreferenceUtil.setUpdateNum(adapter.activity, message.obj + "");
		CommonUtil.removeUpdateAndPauseNotif(adapter.activity);
		// Positions have shifted after the removal, so the expanded index is cleared.
		adapter.clearExpanded();
	}

}
