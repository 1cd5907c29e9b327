/*
 * Order button handler: while the order state is still unknown, it first queries it with the
 * silent flag set, and then it always refreshes the package info.
 */
package com.branovex.app.activity;

import android.view.View;

class OrderClickListener implements View.OnClickListener {

	final EgamePackageDetailActivity activity;

	OrderClickListener(EgamePackageDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!activity.initFinished) {
			activity.requestOrderState(Boolean.TRUE);
		}

		activity.refreshPackageInfo();
	}
}
