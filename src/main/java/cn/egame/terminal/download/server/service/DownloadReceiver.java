/*
 * Forwards download broadcasts to the download service. It hands each accepted intent to a
 * StartServiceTask, which starts the service off the main thread.
 */
package cn.egame.terminal.download.server.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.egame.terminal.download.DownloadConfig;

public class DownloadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String source = intent.getStringExtra("extra_source");
		// only forward broadcasts that come from our own download client
		if (!TextUtils.isEmpty(source) && source.equals(DownloadConfig.getSource())) {
			// The receiver itself is passed along with the context and the original intent, so the
			// task can copy that intent's action and extras.
			new StartServiceTask(this, context, intent).execute();
		}
	}
}
