/*
 * Saves the find-game time in preferences when the result is not a failure and has items, and
 * stops FindGameService whatever the outcome.
 */
package com.branovex.app.service;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;

class FindGameCallback implements ResultCallback {

	final FindGameService service;

	FindGameCallback(FindGameService service) {
		this.service = service;
	}

	@Override
	public void onResult(ArrayList ads, int status, Object... values) {
		// Status -1 or an empty list leaves the saved time unchanged.
		if (status != -1 && !ads.isEmpty()) {
			PreferenceUtil.setFindGameTime(service, System.currentTimeMillis());

		}
		this.service.stopSelf();
	}

}
