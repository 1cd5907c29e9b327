/*
 * Stores the per-thread segments of each download in hfb_downinfo. Rows are keyed by app_id (the
 * downloadType parameters), thread_id and url. One shared instance from getInstance uses the
 * inherited dbHelper. saveInfos replaces all segments for one app, updataInfos sets complete_size
 * on one segment, and getInfos and getDownUrl read rows back.
 */
package com.dorrirel.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DBDownloadDao extends DBDao implements DownColumns.DOWNINFO_COLUMNS{
	private static DBDownloadDao INSTANCE = null;
	private DBDownloadDao(Context ctx) {
		super(ctx);
	}
	
	/**
	 * The downloadType value is compared with the app_id column.
	 */
	private void delete(SQLiteDatabase db,int downloadType) {
		db.delete("hfb_downinfo", "app_id"+"=?",new String[] {downloadType + "" });
	}
	
	public static DBDownloadDao getInstance(Context ctx){
		if(INSTANCE==null){
			synchronized (DBDownloadDao.class) {
				if(INSTANCE==null)
					INSTANCE = new DBDownloadDao(ctx);
			}
		}
		return INSTANCE;
	}
	
	/**
	 * Closes the helper. SQLiteOpenHelper reopens the database on the next getReadableDatabase or
	 * getWritableDatabase call.
	 */
	public void closeDb(){
		dbHelper.close();
	}
	
	public void delete(int downloadType){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		delete(db,downloadType);
	}
	
	public void delete(String url){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("hfb_downinfo", "url"+"=?",new String[] {url });
	}
	


	/**
	 * Returns the url of the first matching row, or null when none matches.
	 */
	public String getDownUrl(String appId, String appVerCode, String appVerName){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("select "+"url"+ " from "
				+ "hfb_downinfo" + " where " + "app_id" + "=?" + " and "
				+ "app_vercode" + "=?" + " and "
				+ "app_vername" + "=?",
				new String[] { appId, appVerCode, appVerName });
		String data = null;
		if(c !=null && c.moveToFirst()){
			data = c.getString(0);
		}
		if(c!=null)
			c.close();
		return data;
	}
	/**
	 * Never returns null; the list is empty when no segment matches both url and app_id.
	 */
	public List getInfos(String url,int downloadType) {
		List infos = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Columns are then read by position in the order of the inherited columns array: ints at 0
		// to 3, 5 and 6, and strings at 4 and 7.
		Cursor cursor = db.query("hfb_downinfo", columns,
				"url" + "=? and " + "app_id" + "=?",
				new String[] { url,downloadType+"" }, null, null,null);
		while (cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo(cursor.getInt(0),
					cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
					cursor.getString(4),
					cursor.getInt(5), cursor.getInt(6),
					cursor.getString(7));
			infos.add(info);
		}
		cursor.close();
		return infos;
	}
	/**
	 * count(*) always yields one row, so the result is true only when at least one segment matches
	 * all three values.
	 */
	public boolean isHasInfors(String appId, String appVerCode, String appVerName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) " + " from "
				+ "hfb_downinfo" + " where " + "app_id" + "=?" + " and "
				+ "app_vercode" + "=?" + " and "
				+ "app_vername" + "=?",
				new String[] { appId, appVerCode, appVerName });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count == 0 ? false : true;
	}
	/**
	 * A null or empty list leaves the table unchanged. Otherwise the existing segments are deleted
	 * only for the app id of the first element, and all elements are then inserted.
	 */
	public void saveInfos(List infos) {
		if(infos==null||infos.size()==0)return;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		delete(db,((DownloadInfo)infos.get(0)).getAppid());
			for(Iterator it = infos.iterator(); it.hasNext();){
				DownloadInfo info = (DownloadInfo) it.next();
				ContentValues cv = new ContentValues();
				cv.put("thread_id", info.getThreadId());
				cv.put("start_pos", info.getStartPos());
				cv.put("end_pos", info.getEndPos());
				cv.put("complete_size", info.getCompleteSize());
				cv.put("url", info.getUrl());
				cv.put("app_id", info.getAppid());
				cv.put("app_vercode", info.getAppverid());
				cv.put("app_vername", info.getAppvername());
				String nullColumnHack = "thread_id";//ContentValues为空时使用的列
				db.insert("hfb_downinfo", nullColumnHack, cv);
			}
	}
	/**
	 * Changes complete_size only on the row matching app id, thread id and url. All values are
	 * bound as strings.
	 */
	public void updataInfos(int threadId, int completeSize, String url,int downloadType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("update " + "hfb_downinfo" + " set " + "complete_size"
				+ "=?" + " where " + "app_id" + "=? and " + "thread_id"+ "=? and "+"url" + "=?",
				new String[] { completeSize + "",downloadType+"", threadId + "", url });
	}
}
