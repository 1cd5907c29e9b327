/*
 * Merges a per-package reply into the list: values[0] carries the package id as a string, the
 * first item with that packageId takes the games of the first result bean, and the list is
 * redrawn.
 */
package com.branovex.app.activity;

import com.branovex.callback.ResultCallback;
import com.branovex.beans.GamePackageBean;

import java.util.ArrayList;

class GameListUpdateCallback implements ResultCallback {

	final EgamePackageGameList list;

	GameListUpdateCallback(EgamePackageGameList list) {
		this.list = list;
	}

	@Override
	public void onResult(ArrayList result, int resultCode, Object... values) {
		if (resultCode != 0 || result == null
				|| result.isEmpty()) {
			return;
		}
		if (values.length < 1) {
			return;
		}

		// Integer.parseInt throws NumberFormatException if the id is not numeric.
		int id = Integer.parseInt((String) values[0]);
		for (int i = 0; i < list.adapter.getItems().size(); i++) {
			if (((GamePackageBean) list.adapter.getItems().get(i)).packageId == id) {
				GamePackageBean bean = (GamePackageBean) result.get(0);
				((GamePackageBean) list.adapter.getItems().get(i)).games = bean.games;
				list.adapter.notifyDataSetChanged();
				return;
			}
		}
	}
}
