/*
 * Checks the download task provider for any task whose state is not 1000. If one exists, it
 * broadcasts a message to the registered handlers and stores the download tip flag as true.
 */
package com.branovex.app.activity;

import android.database.Cursor;

import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.PreferenceUtil;

class DownloadTipRunnable implements Runnable {

	final EgameHomeNewActivity activity;

	DownloadTipRunnable(EgameHomeNewActivity egameHomeNewActivity) {
		activity = egameHomeNewActivity;
	}

	public void run() {
		Cursor cursor = null;
		try {
			try {
				cursor = activity.getContentResolver().query(GameDownloadUtil.taskUri, null, "state !=1000", null, null);
				if (cursor != null && cursor.getCount() > 0) {
					HandlerRegistry.broadcast(0xca, 0xcc);
					PreferenceUtil.setDownloadTipState(activity.getApplicationContext(), true);
				}
			} catch (Exception exception) {
				// Query failures are only logged, and the stored flag is left as it was.
				exception.printStackTrace();
			}
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception closeException) {
				}
		}
	}
}
