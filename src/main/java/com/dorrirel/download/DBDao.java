/*
 * Gives each DAO subclass its own DBHfbHelper, opened on the application context.
 */
package com.dorrirel.download;

import android.content.Context;

/**
 * Base of the download DAOs: each opens the market's download database through its own helper.
 */
public class DBDao {
	protected DBHfbHelper dbHelper;

	protected DBDao(Context context) {
		// The application context keeps the helper from holding the activity that created the DAO.
		dbHelper = new DBHfbHelper(context.getApplicationContext());
	}
}
