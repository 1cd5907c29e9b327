/*
 * Keeps the list of available app updates in hfb_appupdate. saveUpInfos replaces the whole table
 * with the given list, saveUpInfo replaces the row for one appid, and query returns all rows as
 * AppInfoBean through the inherited createBean. One shared instance from getInstance uses the
 * inherited dbHelper.
 */
package com.dorrirel.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DBUpdateDao extends DBApp {
	private static DBUpdateDao INSTANCE = null;
	protected DBUpdateDao(Context ctx) {
		super(ctx);
	}

	
	private void closeCursor(Cursor cursor) {
		if(cursor!=null)
		cursor.close();
	}

	/**
	 * Double-checked locking creates the instance once, and later Context arguments are ignored.
	 */
	public static DBUpdateDao getInstance(Context ctx) {
		if (INSTANCE == null) {
			synchronized (DBUpdateDao.class) {
				if (INSTANCE == null)
					INSTANCE = new DBUpdateDao(ctx);
			}
		}

		return INSTANCE;
	}

	// 按appid删除更新数据
	public void deleteById(int appid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("hfb_appupdate", "appid" + "=?", new String[] { appid + "" });
	}

	// 按包名删除更新数据，保留installin状态的记录
	public void deleteByPkg(String pkg) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("hfb_appupdate", "apk" + "=? and "+"down_status"+"!=?", new String[] { pkg ,OnDownloadFlag.DOWN_STATE.installin.ordinal()+""});
	}

	/**
	 * 查询全部更新数据
	 * 
	 * @return
	 */
	public List query() {
		// Returns null, not an empty list, when the table has no rows.
		List<AppInfoBean> infors = null;
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appupdate", null,null,null,null,null,null);
		if(c !=null && c.moveToFirst()){
			infors = new ArrayList<AppInfoBean>();
			do {
				AppInfoBean bean = createBean(c);
				infors.add(bean);
			} while (c.moveToNext());
		}
		closeCursor(c);
		return infors;
	}

	/**
	 * Deleting by appid before inserting gives replace-by-appid behaviour. If the insert fails,
	 * db.insert returns -1 and the old row is already gone.
	 */
	public void saveUpInfo(AppInfoBean bean) {
		deleteById(bean.getAppid());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = create(bean);
		String nullColumnHack = null;
		db.insert("hfb_appupdate", nullColumnHack, cv);
	}
	
	public void saveUpInfos(List<AppInfoBean> infors) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Runs before and outside the transaction, so the table is emptied even when infors is
		// null or empty.
		db.delete("hfb_appupdate", null, null);
		int size = infors == null ? 0 : infors.size();
		if(infors!=null&&infors.size() > 0){
			db.beginTransaction();
			try {
				for(int i=0;i<size;i++){
					AppInfoBean bean = infors.get(i);
					ContentValues cv = create(bean);
					// insertOrThrow throws on failure. endTransaction then runs without
					// setTransactionSuccessful, so every insert is rolled back, while the earlier
					// delete stays committed.
					db.insertOrThrow("hfb_appupdate", null, cv);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
}
