/*
 * Callback receiving a download's state, its URL and extra Bundle data.
 */
package com.dorrirel.download;

import android.os.Bundle;

public interface OnDownloadListener {
	void onDownload(OnDownloadFlag.DOWN_STATE state, String url, Bundle data);
}
