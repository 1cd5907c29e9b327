/*
 * Plain holder filled by the gift detail and read by the gift list's handler; apart from the
 * activity, its fields are set after construction.
 */
package com.branovex.app.activity;

import android.app.Activity;

import com.branovex.beans.GiftResultBean;

/**
 * A gift request's answer as handed from the gift detail to the gift list (key 207): the result and
 * the id of the gift it belongs to.
 */
class GiftRequestHolder {

	final Activity activity;
	GiftResultBean gift;
	int status;

	GiftRequestHolder(Activity activity) {
		this.activity = activity;
	}
}
