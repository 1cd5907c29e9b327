/*
 * Refresh button handler that issues the package list request again.
 */
package com.branovex.app.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final EgamePackageGameList activity;

	RefreshClickListener(EgamePackageGameList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.requestPackageList();
	}
}
