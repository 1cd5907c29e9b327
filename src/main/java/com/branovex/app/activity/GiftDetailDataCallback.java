/*
 * Callback for the gift detail load: it checks the answer, stores the gift and game on the
 * activity, reveals the detail and bottom layouts and binds them.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.beans.GameInfo2;
import com.branovex.beans.GiftInfo;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

/**
 * Gift detail answer (type 80): the gift first, then its game.
 */
class GiftDetailDataCallback implements ResultCallback {

	final EgameGiftDetailActivity activity;

	GiftDetailDataCallback(EgameGiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		// A nonzero code, a null list or fewer than two entries all count as failure; entries past
		// the second are ignored.
		if (code != 0 || list == null || list.size() < 2) {
			activity.loadingView.showError();
			return;
		}
		activity.gift = (GiftInfo) list.get(0);
		activity.game = (GameInfo2) list.get(1);
		activity.loadingView.setVisibility(View.GONE);
		activity.detailLayout.setVisibility(View.VISIBLE);
		activity.bottomLayout.setVisibility(View.VISIBLE);
		// Binding runs last, after both fields are set and the layouts are visible.
		activity.bindGiftData();
	}
}
