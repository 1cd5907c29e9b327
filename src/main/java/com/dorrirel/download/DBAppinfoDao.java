/*
 * Stores app download records in hfb_appinfo and reads them back as DownloadResult, AppIdCode or
 * AppInfoBean objects. One shared instance comes from getInstance and uses the inherited dbHelper
 * for all reads and writes. The reading methods map rows with the private create and createIdCode
 * helpers or the inherited createBean, and close their cursor before returning. Writes through
 * saveInfo delete any row with the same appid before inserting. Lookups that find a complete or
 * installin row check through ApkUtility that the APK is still present and delete the record if it
 * is not; deleteByPkg can also clear the matching hfb_downinfo rows through DBDownloadDao.
 */
package com.dorrirel.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.util.ArrayList;
import java.util.List;

public class DBAppinfoDao extends DBApp {
	/**
	 * Lazily created shared instance. It is set once under the class lock, and the Context passed
	 * on any later getInstance call is ignored.
	 */
	private static DBAppinfoDao INSTANCE = null;

	private DBAppinfoDao(Context ctx) {
		super(ctx);
	}

	/**
	 * Tolerates null because every rdb.query result here is null-checked before use.
	 */
	private void closeCursor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Maps the row under the cursor to a DownloadResult, so the cursor must already be positioned
	 * on a row. getColumnIndexOrThrow throws IllegalArgumentException if any of the nine columns
	 * is absent, so callers query with a null projection (all columns).
	 */
	private DownloadResult create(Cursor cursor) {
		DownloadResult dr = new DownloadResult();
		dr.setStatus(cursor.getInt(cursor
				.getColumnIndexOrThrow("down_status")));
		dr.setPercent(cursor.getInt(cursor
				.getColumnIndexOrThrow("percent")));
		dr.setvCode(cursor.getInt(cursor
				.getColumnIndexOrThrow("versionCode")));
		dr.setvName(cursor.getString(cursor
				.getColumnIndexOrThrow("versionName")));
		dr.setAppcode(cursor.getString(cursor
				.getColumnIndexOrThrow("appcode")));
		dr.setIsupdate(cursor.getInt(cursor
				.getColumnIndexOrThrow("isupdate")));
		dr.setIsauto(cursor.getInt(cursor
				.getColumnIndexOrThrow("isautodown")));
		dr.setAppid(cursor.getInt(cursor.getColumnIndexOrThrow("appid")));
		dr.setAppname(cursor.getString(cursor
				.getColumnIndexOrThrow("appname")));
		return dr;
	}
	
	/**
	 * Maps the current row to an AppIdCode. The apk column is looked up with getColumnIndex, which
	 * returns -1 instead of throwing when the column is missing.
	 */
	private AppIdCode createIdCode(Cursor cursor) {
		AppIdCode dr = new AppIdCode();
		dr.setAppid(cursor.getInt(cursor.getColumnIndexOrThrow("appid")));
		dr.setAppcode(cursor.getString(cursor.getColumnIndexOrThrow("appcode")));
		dr.setIsactivation(cursor.getInt(cursor.getColumnIndexOrThrow("isactivation")));
		dr.setIsupdate(cursor.getInt(cursor.getColumnIndexOrThrow("isupdate")));
		dr.setIsauto(cursor.getInt(cursor.getColumnIndexOrThrow("isautodown")));
		dr.setPkg(cursor.getString(cursor.getColumnIndex("apk")));
		return dr;
	}

	private void delete(SQLiteDatabase db, String whereClause, String[] whereArgs) {
		db.delete("hfb_appinfo", whereClause, whereArgs);
	}

	/**
	 * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
	 * the second test inside the lock stops two threads from both constructing it.
	 */
	public static DBAppinfoDao getInstance(Context ctx) {
		if (INSTANCE == null) {
			synchronized (DBAppinfoDao.class) {
				if (INSTANCE == null)
					INSTANCE = new DBAppinfoDao(ctx);
			}
		}
		return INSTANCE;
	}

	/**
	 * Deleting first and then inserting gives replace-by-appid behaviour. If the insert then
	 * fails, the old row is already gone; db.insert reports that failure by returning -1 rather
	 * than throwing.
	 */
	private void insert(SQLiteDatabase db, ContentValues cv, int appid) {
		delete(db, "appid=?", new String[] { appid+"" });
		String nullColumnHack = "appid";// ContentValues为空时使用的列
		db.insert("hfb_appinfo", nullColumnHack, cv);
	}
	
	/**
	 * Removes only hfb_appinfo rows for this appid. Download segments in hfb_downinfo are left in
	 * place.
	 */
	public void deleteById(int appid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		delete(db, "appid=?", new String[] {""+appid});
	}
	
	/**
	 * Reads the appids for the package first, so that with isAll the hfb_downinfo segments can be
	 * removed per appid. If no row has this apk value, nothing is deleted in either table.
	 */
	public void deleteByPkg(Context ctx,boolean isAll,String pkg){
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appinfo", new String[]{"appid"}, "apk=?", new String[] { pkg }, null, null,null);
		SQLiteDatabase wdb ;
		if(c!=null&&c.moveToFirst()){
			wdb = dbHelper.getWritableDatabase();
			//isAll时连同下载记录全部删除，否则保留installin状态的记录
			if(isAll){
				do {
					int aid = c.getInt(0);
					// DBDownloadDao.delete(int) removes the hfb_downinfo rows whose app_id equals
					// aid.
					DBDownloadDao.getInstance(ctx).delete(aid);
					delete(wdb, "apk=?", new String[] { pkg });
				} while (c.moveToNext());
			}else{
				// The state is bound as the ordinal's decimal string, so a row whose down_status
				// equals installin's ordinal survives this delete.
				delete(wdb, "apk=? and down_status!=?", new String[] { pkg,OnDownloadFlag.DOWN_STATE.installin.ordinal()+"" });
			}
		}
		closeCursor(c);
	}
	
	/**
	 * Returns the first row for the package, or null if there is none. No order is given, so when
	 * several rows share an apk value, which one comes first is not defined here.
	 */
	public AppIdCode getAppIdCode(String pkg){
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appinfo", null, "apk=?", new String[] { pkg }, null, null,null);
		AppIdCode dbBean = null;
		if (c != null && c.moveToFirst()) {
			dbBean = createIdCode(c);
		}
		closeCursor(c);
		return dbBean;
	}
	
	/**
	 * Same mapping as getAppIdCode, but matched on the appcode column.
	 */
	public AppIdCode getAppIdCodeByCode(String appCode) {
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appinfo", null, "appcode=?", new String[] { appCode }, null, null,null);
		AppIdCode dbBean = null;
		if (c != null && c.moveToFirst()) {
			dbBean = createIdCode(c);
		}
		closeCursor(c);
		return dbBean;
	}
	
	/**
	 * The first argument is compared with the apk column. count(*) always yields exactly one row,
	 * so moveToFirst cannot fail here, and any count above zero gives true.
	 */
	public boolean isHasInfos(String appId, String appVerCode, String appVerName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) " + " from "
				+ "hfb_appinfo" + " where " + "apk" + "=?" + " and "
				+ "versionCode" + "=?" + " and "
				+ "versionName" + "=?",
				new String[] { appId, appVerCode, appVerName + "" });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count != 0;
	}

	/**
	 * Applies two filters before returning. A complete or installin row whose APK is gone is
	 * deleted, and null is returned. A row with both isauto and isupdate equal to 1 is returned
	 * only in the states checked below. For example, such a row in the download state yields null,
	 * while the same row in the canupdate state is returned.
	 */
	public DownloadResult query(int appid){
		DownloadResult dr = null;
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appinfo", null, "appid=?", new String[] { appid+"" }, null, null,null);
		if (c != null && c.moveToFirst()) {
			dr = create(c);
			// 下载完成或安装状态时，判断APK是否存在
			if (dr.getStatus() == OnDownloadFlag.DOWN_STATE.complete.ordinal()
					|| dr.getStatus() == OnDownloadFlag.DOWN_STATE.installin
							.ordinal()) {
				boolean b = ApkUtility.isAPKExists2(dr.getAppcode(),
						dr.getvCode(), dr.getvName());
				if (!b) {
					// Only the hfb_appinfo row is removed here, whereas query(Context, String)
					// also clears the download segments through deleteByPkg with isAll true.
					deleteById(appid);
					closeCursor(c);
					return null;
				}
			}
			
			/*******
			 * 自动更新的记录，只在完成、安装、激活、可更新或打开状态时返回
			 */
			if(dr.getIsauto()==1&&dr.getIsupdate()==1){
				// Rows in complete, installin, installout, activatein or activateout skip this
				// block and reach the final return. Canupdate and inopen are returned inside it,
				// and every other state yields null.
				if (dr.getStatus() != OnDownloadFlag.DOWN_STATE.complete.ordinal()
					&& dr.getStatus() != OnDownloadFlag.DOWN_STATE.installin
							.ordinal()
					&& dr.getStatus() != OnDownloadFlag.DOWN_STATE.installout.ordinal()
					&& dr.getStatus() != OnDownloadFlag.DOWN_STATE.activatein
							.ordinal()
					&& dr.getStatus() != OnDownloadFlag.DOWN_STATE.activateout
							.ordinal()) {
					if(dr.getStatus()==OnDownloadFlag.DOWN_STATE.canupdate.ordinal()){
						closeCursor(c);
						return dr;
					}
					if(dr.getStatus()==OnDownloadFlag.DOWN_STATE.inopen.ordinal()){
						closeCursor(c);
						return dr;
					}
					closeCursor(c);
					return null;
				}
			}
		}
		closeCursor(c);
		return dr;
	}
	
	/**
	 * Same APK check as query(int), but without the auto-update state filter, and a missing APK
	 * removes every row for the package along with its hfb_downinfo segments.
	 */
	public DownloadResult query(Context ctx,String pkg) {
		DownloadResult dr = null;
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appinfo", null, "apk=?", new String[] { pkg }, null, null,null);
		if (c != null && c.moveToFirst()) {
			dr = create(c);
			// 下载完成或安装状态时，判断APK是否存在
			if (dr.getStatus() == OnDownloadFlag.DOWN_STATE.complete.ordinal()
					|| dr.getStatus() == OnDownloadFlag.DOWN_STATE.installin
							.ordinal()) {
				boolean b = ApkUtility.isAPKExists2(dr.getAppcode(),
						dr.getvCode(), dr.getvName());
				if (!b) {
					deleteByPkg(ctx,true,pkg);
					closeCursor(c);
					return null;
				}
			}
		}
		closeCursor(c);
		return dr;
	}

	/**
	 * 查询非自动下载或处于完成、安装、激活、可更新、打开状态的记录
	 * 
	 * @return
	 */
	public List query() {
		// Returns null, not an empty list, when no row matches.
		List<AppInfoBean> infors = null;
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		// Binds "0" for isautodown followed by seven state ordinals, all as strings. The eight
		// array entries must match the eight placeholders.
		Cursor c = rdb.query("hfb_appinfo", null, "isautodown" + "=? or "+"down_status"+" in(?,?,?,?,?,?,?)", new String[] { "0", OnDownloadFlag.DOWN_STATE.complete.ordinal()+"",OnDownloadFlag.DOWN_STATE.installin.ordinal()+"",OnDownloadFlag.DOWN_STATE.installout.ordinal()+"",OnDownloadFlag.DOWN_STATE.activatein.ordinal()+"",OnDownloadFlag.DOWN_STATE.activateout.ordinal()+"",OnDownloadFlag.DOWN_STATE.canupdate.ordinal()+"",OnDownloadFlag.DOWN_STATE.inopen.ordinal()+"" }, null, null,null);
		if (c != null && c.moveToFirst()) {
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
	 * 查询非自动下载或处于完成、安装、激活、可更新、打开状态的记录
	 * 
	 * @return
	 */
	public List queryD() {
		// Same selection as query(), but rows are mapped to DownloadResult. Returns null when
		// nothing matches.
		List<DownloadResult> infors = null;
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appinfo", null, "isautodown" + "=? or "+"down_status"+" in(?,?,?,?,?,?,?)", new String[] { "0", OnDownloadFlag.DOWN_STATE.complete.ordinal()+"",OnDownloadFlag.DOWN_STATE.installin.ordinal()+"",OnDownloadFlag.DOWN_STATE.installout.ordinal()+"",OnDownloadFlag.DOWN_STATE.activatein.ordinal()+"",OnDownloadFlag.DOWN_STATE.activateout.ordinal()+"",OnDownloadFlag.DOWN_STATE.canupdate.ordinal()+"",OnDownloadFlag.DOWN_STATE.inopen.ordinal()+"" }, null, null,null);
		if (c != null && c.moveToFirst()) {
			infors = new ArrayList<DownloadResult>();
			do {
				DownloadResult dr = create(c);
				infors.add(dr);
			} while (c.moveToNext());
		}
		closeCursor(c);
		return infors;
	}

	/**
	 * Returns complete and installin rows as AppInfoBean, or null when there are none. Unlike the
	 * single-row lookups, no APK existence check is made.
	 */
	public List queryDownComplete() {
		List infors = null;
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appinfo", null, "down_status"
				+ " in(?,?)", new String[] {
				OnDownloadFlag.DOWN_STATE.complete.ordinal() + "",
				OnDownloadFlag.DOWN_STATE.installin.ordinal() + "" }, null, null,
				null);
		if (c != null && c.moveToFirst()) {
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
	 * Like query(int) but without the auto-update state filter, so an auto-update row in any state
	 * is returned, provided the APK check passes.
	 */
	public DownloadResult queryUpdate(int appid) {
		DownloadResult dr = null;
		SQLiteDatabase rdb = dbHelper.getReadableDatabase();
		Cursor c = rdb.query("hfb_appinfo", null, "appid=?",
				new String[] { appid + "" }, null, null, null);
		if (c != null && c.moveToFirst()) {
			dr = create(c);
			// 下载完成或安装状态时，判断APK是否存在
			if (dr.getStatus() == OnDownloadFlag.DOWN_STATE.complete.ordinal()
					|| dr.getStatus() == OnDownloadFlag.DOWN_STATE.installin
							.ordinal()) {
				boolean b = ApkUtility.isAPKExists2(dr.getAppcode(),
						dr.getvCode(), dr.getvName());
				if (!b) {
					deleteById(appid);
					closeCursor(c);
					return null;
				}
			}
		}
		closeCursor(c);
		return dr;
	}
	

	/**
	 * Stores both flags as 1 or 0 on top of the bean's columns. Exceptions from the replace are
	 * printed and swallowed, so the caller gets no failure signal.
	 */
	public void saveInfo(AppInfoBean infos,boolean isupdate,boolean isautodown) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = create(infos);
		cv.put("isupdate", isupdate?1:0);
		cv.put("isautodown",isautodown?1:0);
		try {
			insert(db, cv, infos.getAppid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves every row in start, download, wait or init to pause. Rows in any other state keep
	 * their status.
	 */
	public void stopAll(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("update "+"hfb_appinfo" +" set "+"down_status"+"=? where "+"down_status" +" in(?,?,?,?)" , 
				new Object[] {OnDownloadFlag.DOWN_STATE.pause.ordinal(),
						OnDownloadFlag.DOWN_STATE.start.ordinal(),
						OnDownloadFlag.DOWN_STATE.download.ordinal(),
						OnDownloadFlag.DOWN_STATE.wait.ordinal(),
						OnDownloadFlag.DOWN_STATE.init.ordinal()});
	}

	/**
	 * 修改下载状态
	 * 
	 * @param pkg
	 * @param status
	 */
	public void updateState(String pkg,OnDownloadFlag.DOWN_STATE status) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Affects every row with this apk value, and does nothing if none match.
		db.execSQL(
				"update " + "hfb_appinfo" + " set " + "down_status"
						+ "=?" + " where " + "apk" + "=?",
				new Object[] { status.ordinal(), pkg });
	}

	/**
	 * 修改下载状态和进度
	 * 
	 * @param bean
	 */
	public void updateInfo(AppInfoBean bean) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Matches on both appid and versionCode, so a row saved for another version is
			// untouched. For example, a bean with appid 7 and versionCode 3 does not update a
			// stored row with appid 7 and versionCode 2.
			db.execSQL("update " + "hfb_appinfo" + " set "
					+ "down_status" + "=?," + "percent" + "=?"
					+ " where " + "appid" + "=?" + " and "
					+ "versionCode" + "=?", new Object[] {
					bean.dstatus, bean.percent, bean.getAppid() + "",bean.getVersionCode() + ""});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新自动更新
	 * 
	 * @param appid
	 * @param isupdate
	 * @param isautodown
	 */
	public void updateAutoUpdate(int appid,int isupdate,int isautodown) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Failures are printed and ignored. The flags are bound as the decimal strings of the
			// given ints.
			db.execSQL("update " + "hfb_appinfo" + " set "
					+ "isupdate" + "=?," + "isautodown" + "=?"
					+ " where " + "appid" + "=?", new String[] {
					isupdate+"", isautodown + "",appid + "" });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
