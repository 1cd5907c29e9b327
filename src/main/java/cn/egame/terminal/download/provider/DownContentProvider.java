/*
 * Exposes download task rows through a content URI whose authority ends with
 * DownloadConfig.getSource(), and passes every call to the DownDao singleton. The UriMatcher maps
 * the bare task path to code 1 (all matching rows) and task/<number> to code 2 (one row by id).
 * Any other URI throws IllegalArgumentException. Delete, insert and update notify the
 * ContentResolver of the URI they were given so that observers can requery, while query sends no
 * notification.
 */
package cn.egame.terminal.download.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.server.database.DownDao;
import cn.egame.terminal.download.util.Logger;

public class DownContentProvider extends ContentProvider {
	
	/**
	 * 任务表 URI：
	 * content://{authority}/task 表示任务目录
	 * content://{authority}/task/# 表示单个任务
	 */
	private static final String authority = "cn.egame.terminal.download." + DownloadConfig.getSource();
	public static final Uri contentUri = Uri.withAppendedPath(Uri.parse("content://" + authority), "task");
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(authority, "task", 1);
		// The # wildcard only matches a numeric segment, so task/abc falls to NO_MATCH and is
		// rejected.
		uriMatcher.addURI(authority, "task/#", 2);
	}

	private void notifyUriChanged(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	/**
	 * 删除数据
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int number = 0;
		long id = 0;
		switch (uriMatcher.match(uri)) {

		/**
		 * 删除目录
		 */
		case 1:
			number = DownDao.getInstance(getContext()).delete2(selection, selectionArgs);
			break;

		/**
		 * 删除根据id
		 */
		case 2:
			// For .../task/7 this yields 7, which DownDao receives together with the caller's own
			// selection.
			id = ContentUris.parseId(uri);
			number = DownDao.getInstance(getContext()).deleteById(id, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		// Runs after either branch, even when no rows were removed; an unmatched URI throws before
		// it gets here.
		notifyUriChanged(uri);
		return number;
	}

	/**
	 * 根据Uri返回一个MIME类型 
	 */
	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			/* 返回一个目录类型 */
			type = "vnd.android.cursor.dir/task";
			break;
		case 2:
			/* 返回一个条目类型 */
			type = "vnd.android.cursor.item/task";
			break;
		default:
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		return type;
	}

	/**
	 * 向数据库中插入数据并返回新建条目的Uri对象 
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = 0;
		Uri insertUri = null;
		switch (uriMatcher.match(uri)) {
		// Only the directory form accepts inserts, so posting to task/7 throws.
		case 1:
			id = DownDao.getInstance(getContext()).insert2(values);
			notifyUriChanged(uri);
			// Builds the new row's URI from the id returned by insert2; for example, id 12 gives
			// .../task/12.
			insertUri = ContentUris.withAppendedId(uri, id);
			break;
		default:
			throw new IllegalArgumentException("Unknow Uri:" + uri);
		}
		return insertUri;
	}

	/**
	 * 初始化或者打开提供者的数据库
	 */
	@Override
	public boolean onCreate() {
		// The boolean from initDb tells the system whether the provider started.
		return DownDao.getInstance(getContext()).initDb();
	}

	/**
	 * 返回给定Uri的Cursor对象，由ContentResolver对象的query方法调用
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		long id = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			cursor = DownDao.getInstance(getContext()).query2Safe(projection, selection, selectionArgs, sortOrder);
			break;
		case 2:
			id = ContentUris.parseId(uri);
			cursor = DownDao.getInstance(getContext()).queryById(id, projection, selection, selectionArgs, sortOrder);
			break;
		default:
			// Logs the authority this provider expects, so it can be compared with the rejected
			// URI.
			Logger.logError("DCP", authority);
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		}
		return cursor;
	}

	/**
	 * 更新数据
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int number = 0;
		long id = 0;
		switch (uriMatcher.match(uri)) {
		/* 更新一个目录 */
		case 1:
			number = DownDao.getInstance(getContext()).update2(values, selection, selectionArgs);
			break;
		case 2:
			/* 更新一个id */
			id = ContentUris.parseId(uri);
			number = DownDao.getInstance(getContext()).updateById(id, values, selection, selectionArgs);
			break;
		default:
			Logger.logError("DCP", authority);
			throw new IllegalArgumentException("Unknow Uri" + uri);
		}
		notifyUriChanged(uri);
		return number;
	}
}
