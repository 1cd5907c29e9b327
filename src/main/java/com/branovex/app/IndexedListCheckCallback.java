/*
 * Callback for the popular-search request made at splash startup. On success it returns early when
 * the list is null or empty.
 */
package com.branovex.app;

import java.util.ArrayList;

import com.branovex.callback.ResultCallback;

class IndexedListCheckCallback implements ResultCallback {
	final FlashScreenActivity activity;

	IndexedListCheckCallback(FlashScreenActivity hostActivity) {
		activity = hostActivity;
	}

	@Override
	public void onResult(ArrayList resultList, int resultCode, Object... params) {

		if (resultCode == 0) {

			if (resultList == null || resultList.isEmpty())
				return;

		}

	}
}
