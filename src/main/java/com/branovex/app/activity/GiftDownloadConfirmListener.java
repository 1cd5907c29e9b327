/*
 * Positive button of the not-adapted warning dialog; the dialog and button index are ignored.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;

import com.branovex.utils.GameDownloadUtil;

/**
 * "Keep downloading" a game not adapted to this phone, from the gift detail.
 */
class GiftDownloadConfirmListener implements DialogInterface.OnClickListener {

	final EgameGiftDetailActivity activity;

	GiftDownloadConfirmListener(EgameGiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses the game stored by the gift detail callback, so it only works after the detail has
		// loaded.
		GameDownloadUtil.downloadGame(activity, activity.game);
	}
}
