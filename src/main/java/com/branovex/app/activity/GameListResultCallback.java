/*
 * Fills the package list screen from the first response. An empty list shows the no-data view, and
 * a failure or null list shows the error view. A non-empty list gets a new adapter and then a
 * request per package.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.app.adapter.GamePackageAdapter;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class GameListResultCallback implements ResultCallback {

	final EgamePackageGameList list;

	GameListResultCallback(EgamePackageGameList list) {
		this.list = list;
	}

	@Override
	public void onResult(ArrayList result, int resultCode, Object... values) {
		if (resultCode == 0 && result != null) {
			if (result.isEmpty()) {
				list.loadingView.showNoData();
			} else {
				list.loadingView.setVisibility(View.GONE);
				list.adapter = new GamePackageAdapter(list);
				list.adapter.getItems().addAll(result);
				list.listView.setAdapter(list.adapter);
				// This runs after list.adapter is assigned; GameListUpdateCallback looks packages
				// up in that adapter.
				list.requestEachPackage();
			}
		} else {
			list.loadingView.showError();
		}
	}
}
