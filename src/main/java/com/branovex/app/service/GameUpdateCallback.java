/*
 * Handles a game update result. On status 0 it saves the last update time and shows one update
 * notification per AdvertBean through GameUpdateService. Other statuses do nothing, and the
 * service is not stopped here.
 */
package com.branovex.app.service;

import com.branovex.beans.AdvertBean;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;

class GameUpdateCallback implements ResultCallback {

	final GameUpdateService service;

	GameUpdateCallback(GameUpdateService service) {
		this.service = service;
	}

	@Override
	public void onResult(ArrayList ads, int status, Object... objects) {
		if (status == 0) {
			// The time is saved on status 0 even when the list is empty.
			PreferenceUtil.setLastSingleUpdateTime(service);
			if (!ads.isEmpty()) {
				// Each entry must be an AdvertBean, or the cast fails during iteration.
				for (AdvertBean ad : (ArrayList<AdvertBean>) ads) {
					service.showUpdateNotification(ad);
				}
			}
		}
	}

}
