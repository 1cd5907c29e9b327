/*
 * Starts DownloadService on a background thread. It builds an explicit service intent that copies
 * the received broadcast's action and extras.
 */
package cn.egame.terminal.download.server.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

class StartServiceTask extends AsyncTask<Void, Void, Void> {
	final DownloadReceiver receiver;
	private final Context context;
	private final Intent intent;

	StartServiceTask(DownloadReceiver downloadReceiver, Context context, Intent intent) {
		this.receiver = downloadReceiver;
		this.context = context;
		this.intent = intent;
	}

	protected Void startDownloadService(Void... params) {
		final Intent serviceIntent = new Intent(context, DownloadService.class);
		serviceIntent.setAction(intent.getAction());
		// Copying every extra carries "extra_source" across, so the service's own source check
		// passes.
		serviceIntent.putExtras(intent);
		context.startService(serviceIntent);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return startDownloadService(params);
	}
}
