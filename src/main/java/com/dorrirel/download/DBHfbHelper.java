/*
 * Creates and versions the SQLite file hfb_down.db holding the hfb_downinfo, hfb_appinfo and
 * hfb_appupdate tables. onCreate builds all three tables. hfb_appupdate has the same app columns
 * as hfb_appinfo except isupdate and isautodown. Any version increase drops all three tables and
 * recreates them empty, so stored records are lost on upgrade.
 */
package com.dorrirel.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHfbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "hfb_down.db";
	/**
	 * When this exceeds the version stored in the file, SQLiteOpenHelper calls onUpgrade on the
	 * next open. A lower stored version goes to the default onDowngrade instead, which throws.
	 */
	private static final int DB_VERSION = 3;
	private static final String CREATE_DOWNINFO = "CREATE TABLE IF NOT EXISTS hfb_downinfo(_id integer primary key autoincrement,thread_id integer,start_pos integer,end_pos integer,complete_size integer,app_id integer,app_vercode integer,app_vername text,url text)";
	/**
	 * Must contain every column that DBAppinfoDao reads with getColumnIndexOrThrow, or those reads
	 * throw.
	 */
	private static final String CREATE_APPINFO = "CREATE TABLE IF NOT EXISTS hfb_appinfo(_id integer primary key autoincrement,appid integer,appcode text,appname text,appicon text,income integer,activationnum integer,isactivation integer,star integer,size text,intro text,tag text,cate text,apk text,url text,versionCode integer,versionName text,orderid integer,isSpecialHint integer,specialHint text,isBackFillInfo integer,down_status integer,percent integer,isupdate integer,isautodown integer)";
	private static final String CREATE_APPUPDATE = "CREATE TABLE IF NOT EXISTS hfb_appupdate(_id integer primary key autoincrement,appid integer,appcode text,appname text,appicon text,income integer,activationnum integer,isactivation integer,star integer,size text,intro text,tag text,cate text,apk text,url text,versionCode integer,versionName text,orderid integer,isSpecialHint integer,specialHint text,isBackFillInfo integer,down_status integer,percent integer)";

	public DBHfbHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_DOWNINFO);
		db.execSQL(CREATE_APPINFO);
		db.execSQL(CREATE_APPUPDATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all three tables regardless of oldVersion, so every upgrade path ends in the same
		// fresh schema with no data kept.
		db.execSQL("DROP TABLE IF EXISTS hfb_downinfo");
		db.execSQL("DROP TABLE IF EXISTS hfb_appinfo");
		db.execSQL("DROP TABLE IF EXISTS hfb_appupdate");
		onCreate(db);
	}
}
