/*
 * Closes the current recommendation when its view is clicked.
 */
package com.branovex.app.activity;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

	final EgameHomeActivity activity;

	HomeClickListener(EgameHomeActivity egameHomeActivity) {
		activity = egameHomeActivity;
	}

	public void onClick(View view) {
		activity.dismissCurrentRecommend();
	}
}
