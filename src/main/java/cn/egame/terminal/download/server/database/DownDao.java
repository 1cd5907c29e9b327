/*
 * Stores and reads download tasks, one row per download keyed by k_name, and their blocks, which
 * are rows linked by parent_id with start and end positions. Writes go two ways: through the
 * ContentResolver on DownContentProvider.contentUri, or straight to TaskStore, which skips the
 * provider. Only some of the provider-based state updates also send a broadcast intent. One
 * instance is shared, and getInstance reopens the store on every call, so get the instance before
 * calling anything else; closeDb and initDb form the reopen pair that query2Safe uses.
 */
package cn.egame.terminal.download.server.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import cn.egame.terminal.download.model.ChunkInfo;
import cn.egame.terminal.download.model.ChunkInfoFactory;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;
import cn.egame.terminal.download.model.DownloadIntents;
import cn.egame.terminal.download.provider.DownContentProvider;
import cn.egame.terminal.download.util.FileUtils;
import cn.egame.terminal.download.util.Logger;

import java.util.ArrayList;

public class DownDao {

	/**
	 * Created on the first getInstance call; the Context given later is ignored, so the first
	 * caller's Context is kept.
	 */
	private static DownDao instance = null;
	private Context context = null;
	/**
	 * Opened by initDb and closed by closeDb; every direct-store method below needs it open.
	 */
	private TaskStore dbHelper;

	private DownDao(Context context) {
		this.context = context;
		if (dbHelper == null)
			dbHelper = new TaskStore(this.context);
	}

	/**
	 * initDb runs on every call and its result is thrown away, so a failed open is only logged and
	 * later store calls meet the unopened helper.
	 */
	public static DownDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownDao(context);
		}
		instance.initDb();
		return instance;
	}

	private void notifyChange2(Uri uri) {
		context.getContentResolver().notifyChange(uri, null);
	}

	/**
	 * Writes to a block row, not a task row, and rejects a negative size with -1 before touching
	 * the store; observers of the task URI are still notified afterwards.
	 */
	public int updateDownSize(long rowId, long downSize) {
		if (downSize < 0)
			return -1;
		String where = "_id=" + rowId;
		ContentValues values = new ContentValues(1);
		values.put("size_d", downSize);
		int rows = dbHelper.updateSubTask(values, where, null);
		notifyChange2(DownContentProvider.contentUri);
		return rows;
	}

	/**
	 * Always limits the update to one _id and joins any extra clause with "and": rowId 7 and where
	 * "state = ?" give "_id=7 and state = ?", and the selection fills only the caller's
	 * placeholders. No notification or broadcast follows.
	 */
	public int updateById(long rowId,
			ContentValues values, String where, String[] selection) {
		String whereNew = "_id=" + rowId;
		if (!TextUtils.isEmpty(where)) {
			whereNew += " and " + where;
		}
		return dbHelper.updateTask(values, whereNew, selection);
	}

	/**
	 * Builds the same _id-limited clause as updateById, then deletes directly in the store without
	 * notifying observers.
	 */
	public int deleteById(long rowId, String where, String[] selection) {
		String whereNew = "_id=" + rowId;
		if (!TextUtils.isEmpty(where)) {
			whereNew += " and " + where;
		}
		return dbHelper.deleteTask(whereNew, selection);
	}
	
	/**
	 * Passes the clause through unchanged, with no _id limit, so the caller's where decides how
	 * many rows change.
	 */
	public int update2(ContentValues values,
			String where, String[] selection) {
		return dbHelper.updateTask(values, where, selection);
	}
	
	public int delete2(String where, String[] selection) {
		return dbHelper.deleteTask(where, selection);
	}
	
	/**
	 * An empty key returns -1 with no broadcast; otherwise the state broadcast is sent even when
	 * no row matched.
	 */
	public int updateState(String keyName, int state) {
		if (TextUtils.isEmpty(keyName))
			return -1;
		String where = "k_name = ?";
		ContentValues values = new ContentValues(1);
		values.put("state", state);
		int rows = context.getContentResolver().update(
				DownContentProvider.contentUri, values, where,
				new String[] { keyName });
		context.sendBroadcast(DownloadIntents.createStateIntent(
				keyName, state), null);
		return rows;
	}

	/**
	 * Both key and path must be non-empty; one update sets both columns, and one intent carries
	 * the state and the path.
	 */
	public int updateStateAndPath(String keyName, int state, String storePath) {
		if (TextUtils.isEmpty(keyName) || TextUtils.isEmpty(storePath))
			return -1;
		String where = "k_name = ?";
		ContentValues values = new ContentValues(2);
		values.put("store_path", storePath);
		values.put("state", state);
		int rows = context.getContentResolver().update(
				DownContentProvider.contentUri, values, where,
				new String[] { keyName });
		context.sendBroadcast(DownloadIntents.createPathIntent(
				keyName, state, storePath), null);
		return rows;
	}

	/**
	 * Same size column as updateDownSize but on the task row found by key, and with no broadcast.
	 */
	public int updateSize(String keyName, long downSize) {
		if (TextUtils.isEmpty(keyName) || downSize < 0)
			return -1;
		String where = "k_name = ?";
		ContentValues values = new ContentValues(1);
		values.put("size_d", downSize);
		int rows = context
				.getContentResolver().update(DownContentProvider.contentUri,
						values, where, new String[] { keyName });
		return rows;
	}

	public int updatePath(String keyName, String storePath) {
		if (TextUtils.isEmpty(keyName) || TextUtils.isEmpty(storePath))
			return -1;
		String where = "k_name = ?";
		ContentValues values = new ContentValues(2);
		values.put("store_path", storePath);
		// Adds lc_code only when the location lookup gives something other than -1, so an
		// unresolved path leaves the stored lc_code as it was.
		int lcCode = FileUtils.getLocation(context, storePath);
		if (lcCode != -1)
			values.put("lc_code", lcCode);
		int rows = context.getContentResolver().update(
				DownContentProvider.contentUri, values, where,
				new String[] { keyName });
		return rows;
	}

	public long insert2(ContentValues values) {
		return dbHelper.insertTask(values);
	}
	
	/**
	 * Copies every DownItem field into its column and inserts through the provider; returns -1 for
	 * a null item or a null result Uri.
	 */
	public long insertItem(DownItem item) {
		if (item != null) {
			ContentValues values = new ContentValues();
			values.put("s_name", item.name);
			values.put("k_name", item.keyName);
			values.put("suffix", item.suffix);
			values.put("sort", item.sort);
			values.put("mime_type", item.mimeType);
			values.put("icon_path", item.iconPath);
			values.put("down_url", item.downUrl);
			values.put("lc_code", item.lcCode);
			values.put("store_path", item.storePath);
			values.put("source", item.source);
			values.put("size_d", item.downloadedSize);
			values.put("size_t", item.totalSize);
			values.put("md5", item.md5);
			values.put("state", item.state);
			values.put("method", item.method);
			values.put("error_code", item.errorCode);
			values.put("bak", item.backup);
			Uri resultUri = context.getContentResolver().insert(
					DownContentProvider.contentUri, values);
			if (resultUri != null) {
				// The new row id is the last Uri segment, so ".../12" gives 12; a non-numeric
				// segment makes parseLong throw NumberFormatException.
				long rowId = Long.parseLong(resultUri.getLastPathSegment());
				// Only an item inserted with state 1020 is broadcast at insert time.
				if (item.state == 1020)
					context.sendBroadcast(DownloadIntents
							.createStateIntent(item.keyName, item.state), null);
				return rowId;
			} else
				return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Goes straight to the store; chunk.size lands in size_d, the column updateDownSize later
	 * overwrites for this block.
	 */
	public long insertBlock(ChunkInfo chunk) {
		if (chunk != null) {
			ContentValues values = new ContentValues();
			values.put("parent_id", chunk.parentId);
			values.put("size_d", chunk.size);
			values.put("pos_s", chunk.posStart);
			values.put("pos_e", chunk.posEnd);
			return dbHelper.insertSubTask(values);
		} else
			return -1;
	}

	/**
	 * Uses the same _id-plus-clause form as updateById; the caller owns the returned Cursor and
	 * must close it.
	 */
	public Cursor queryById(long rowId, String[] columns,
			String where, String[] selection, String orderBy) {
		String whereNew = "_id=" + rowId;
		if (!TextUtils.isEmpty(where)) {
			whereNew += " and " + where;
		}
		return dbHelper.queryTask(columns, whereNew, selection, orderBy);
	}

	// on failure the database is reopened and the query tried once more
	public Cursor query2Safe(String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		try {
			return dbHelper.queryTask(columns, selection, selectionArgs, orderBy);
		} catch (SQLException e) {
			// The close comes before the reopen so initDb gets a fresh handle; a second failure is
			// not caught and reaches the caller.
			closeDb();
			initDb();
			return dbHelper.queryTask(columns, selection, selectionArgs, orderBy);
		}
	}

	/**
	 * Reads only the first matching row; null means an empty key, no match or a logged
	 * SQLException alike.
	 */
	public DownItem getItem(String keyName) {
		if (TextUtils.isEmpty(keyName))
			return null;
		String where = "k_name = ?";
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					DownContentProvider.contentUri, null, where, new String[] { keyName }, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return DownItemFactory.fromCursor(cursor);
			} else
				return null;
		} catch (SQLException e) {
			Logger.logError("DownEngine",e.getMessage());
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * parentId is joined into the selection as a number; returns null rather than an empty list
	 * when there are no blocks or any exception occurs.
	 */
	public ArrayList getBlocks(long parentId) {
		final String selection = "parent_id=" + parentId;
		ArrayList blocks = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper.querySubTask(null, selection, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				blocks = new ArrayList();
				do {
					blocks.add(ChunkInfoFactory.chunkFromCursor(cursor));
				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
			Logger.logError("DownEngine",e.getMessage());
		} catch (Exception e) {
			Logger.logError("DownEngine",e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return blocks;
	}

	/**
	 * Turns an SQLException into false plus a log line instead of throwing.
	 */
	public boolean initDb() {
		try {
			dbHelper.open();
			return true;
		} catch (SQLException e) {
			Logger.logError("DownEngine", e.getMessage());
			return false;
		}
	}

	/**
	 * An empty key returns 0, the same as a delete that matched nothing.
	 */
	public int deleteByName(String keyName) {
		if (TextUtils.isEmpty(keyName))
			return 0;
		String where = "k_name = ?";
		return context.getContentResolver().delete(
				DownContentProvider.contentUri, where, new String[] { keyName });
	}

	public void closeDb() {
		dbHelper.close();
	}

	/**
	 * Every row with a state code above 1000 is returned; no match gives null.
	 */
	public ArrayList getActiveItems() {
		Cursor cursor = null;
		ArrayList items = null;
		try {
			cursor = context.getContentResolver().query(
					DownContentProvider.contentUri, null,
					"state > 1000", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				items = new ArrayList();
				do {
					items.add(DownItemFactory.fromCursor(cursor));
				} while (cursor.moveToNext());
				return items;
			} else
				return null;
		} catch (SQLException e) {
			Logger.logError("DownEngine", e.getMessage());
			// items is still null unless the exception came during the loop, in which case the
			// rows read so far are returned.
			return items;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Counts rows in states 1010, 1005 or 1015; a null cursor or an SQLException both give 0.
	 */
	public int countWaiting() {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					DownContentProvider.contentUri, null,
					"state = 1010 OR state = 1005 OR state = 1015", null, null);
			if (cursor != null)
				return cursor.getCount();
			else
				return 0;
		} catch (SQLException e) {
			Logger.logError("DownEngine", e.getMessage());
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Every row in states 1010, 1020, 1005 or 1015 is moved to 1030 one key at a time, so each
	 * reset row also sends its own state broadcast. Returns 1 if at least one row was found and -1
	 * if none was found or the query failed.
	 */
	public int resetUnfinished() {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					DownContentProvider.contentUri,
					new String[] { "k_name" },
					"state = 1010 OR state = 1020 OR state = 1005 OR state = 1015",
					null, null);
			if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
				do {
					// Runs while the query cursor is still open; each call does its own provider
					// update, so a partial run leaves earlier rows already changed.
					updateState(cursor.getString(0),
							1030);
				} while (cursor.moveToNext());
				return 1;
			} else
				return -1;
		} catch (SQLException e) {
			Logger.logError("DownEngine", e.getMessage());
			return -1;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

}
