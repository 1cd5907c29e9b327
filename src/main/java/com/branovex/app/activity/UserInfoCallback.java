/*
 * Result callback that always dismisses the progress, then either shows the error view or stores
 * the first list item as userInfo and shows the filled list.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.beans.ActivityItem;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

/**
 * The logged-in user's profile (type 50) fills the user centre header.
 */
class UserInfoCallback implements ResultCallback {

	final EgameTabMycenterActivity activity;

	UserInfoCallback(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		activity.dismissProgress();
		// A non-zero code, a null list or an empty list all count as failure. On success only
		// list.get(0) is used and any other items are ignored.
		if (code != 0 || list == null || list.isEmpty()) {
			activity.listView.setVisibility(View.GONE);
			activity.refreshView.showError();
			return;
		}
		activity.userInfo = (ActivityItem) list.get(0);
		activity.updateUserInfo(activity.userInfo);
		activity.refreshView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}
}
