/*
 * Callback for a gift request made on the gift detail; which view gets the result depends only on
 * the status of the gift as loaded, with 0 taking the code branch.
 */
package com.branovex.app.activity;

import com.branovex.beans.GiftResultBean;
import com.branovex.utils.GiftCallback;

/**
 * Answer of getting a gift: a gift not yet taken shows its code, a taken one counts one more
 * search. Errors are told by the gift helper itself.
 */
class GiftDetailActionListener implements GiftCallback {

	final EgameGiftDetailActivity activity;

	GiftDetailActionListener(EgameGiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GiftResultBean result) {
		if (activity.gift.status == 0) {
			activity.showGiftResult(result);
		} else {
			activity.showTakenCount(result);
		}
	}

	@Override
	public void onError(int errorcode) {
	}
}
