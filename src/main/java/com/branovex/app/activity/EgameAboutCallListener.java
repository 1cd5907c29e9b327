/*
 * Dialog button handler that starts a phone call to a fixed number through the owning activity
 * when any button it is attached to is clicked.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class EgameAboutCallListener implements DialogInterface.OnClickListener {
	final EgameAboutActivity activity;

	EgameAboutCallListener(EgameAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
	}
}
