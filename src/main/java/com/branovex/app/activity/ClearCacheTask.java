/*
 * Clears the cache off the UI thread and reports how much memory became available. onPreExecute
 * samples available memory, doInBackground clears the cache and samples again, and onPostExecute
 * toasts the difference.
 */
package com.branovex.app.activity;

import android.os.AsyncTask;
import android.text.format.Formatter;

import com.branovex.R;
import com.branovex.utils.common.CommonUtil;
import cn.egame.terminal.device.MemoryUtils;
import cn.egame.terminal.device.ToastUtils;

class ClearCacheTask extends AsyncTask {

	final EgameHomeActivity activity;
	private long sizeBefore;
	private long sizeAfter;

	ClearCacheTask(EgameHomeActivity egameHomeActivity) {
		sizeBefore = 0L;
		sizeAfter = 0L;
		activity = egameHomeActivity;
	}

	protected String clearAndMeasure(String params[]) {
		CommonUtil.clear(activity);
		sizeAfter = MemoryUtils.getAvailableMemory(activity);
		return null;
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		long freedBytes = sizeAfter - sizeBefore;
		// Only a gain above 1 MiB is reported with its size. For example, 200 MB before and 203 MB
		// after gives about 3 MB and the clear_tip message, while a smaller, zero or negative gain
		// shows clear_ok.
		if (freedBytes > 0x100000L) {
			String freedSize = Formatter.formatFileSize(activity, freedBytes);
			ToastUtils.showLongToast(activity, String.format(activity.getResources().getString(R.string.clear_tip), new Object[] { freedSize }));
		} else {
			ToastUtils.showLongToast(activity, R.string.clear_ok);
		}
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return clearAndMeasure((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		sizeBefore = MemoryUtils.getAvailableMemory(activity);
	}
}
