/*
 * Builds the share text on the background thread, then on the main thread sends it as a plain-text
 * ACTION_SEND intent aimed at one explicit app component.
 */
package com.branovex.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;

import com.branovex.beans.ShareTarget;

/**
 * Hands the game's share text and address to the chosen app.
 */
class ShareGameTask extends AsyncTask {

	final EgameShareGameActivity activity;
	private final ShareTarget target;

	ShareGameTask(EgameShareGameActivity activity, ShareTarget target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Joins the edited input and the game address with one space, so an empty input still
		// yields " " followed by the address.
		return activity.contentInput.getText().toString() + " " + activity.gameAddress;
	}

	@Override
	protected void onPostExecute(Object text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, (String) text);
		intent.setComponent(new ComponentName(target.packageName, target.activityName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
