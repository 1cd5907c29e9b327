/*
 * Stores cached market responses in a SQLite table with text columns for appcode, user and
 * content. saveOrUpdateDownData writes a row. quereDownData reads it back as a cursor. One helper
 * is created lazily and shared through getInstance.
 */
package com.dorrirel.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvinex.lib.hfb.HfbApplication;

/**
 * Keeps the last answers of the market (one content per appcode and user) in table
 * DownColums.TABLE_DOWN, so a page can be shown when the network fails.
 */
public class DBManager extends SQLiteOpenHelper {
	private static final String DB_NAME = "hfb_cache.db";
	/**
	 * Created on first use under the class lock in getInstance.
	 */
	private static DBManager instance;

	private DBManager() {
		// Uses the application's context, so the helper holds no activity; the schema version is
		// 1.
		super(HfbApplication.getInstance().getAppContext(), DB_NAME, null, 1);
	}

	public static synchronized DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key or unique constraint; a single row per appcode is kept only by
		// saveOrUpdateDownData.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + DownColums.TABLE_DOWN + "(" + DownColums.C_ID
				+ " text," + DownColums.C_USER + " text," + DownColums.C_CONTENT + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveOrUpdateDownData(String appcode, String user, String content) {
		ContentValues values = new ContentValues();
		values.put(DownColums.C_ID, appcode);
		values.put(DownColums.C_USER, user);
		values.put(DownColums.C_CONTENT, content);
		SQLiteDatabase db = getWritableDatabase();
		// The match is on appcode alone. A save for the same appcode under another user overwrites
		// that row, including its user; an insert happens only when no row matched.
		if (db.update(DownColums.TABLE_DOWN, values, DownColums.C_ID + "=?", new String[] { appcode }) == 0) {
			db.insert(DownColums.TABLE_DOWN, null, values);
		}
	}

	/** The stored row of appcode; the caller closes the cursor. */
	public Cursor quereDownData(String appcode) {
		// Returns every column of the matching rows; the cursor may be empty.
		return getReadableDatabase().query(DownColums.TABLE_DOWN, null, DownColums.C_ID + "=?",
				new String[] { appcode }, null, null, null);
	}
}
