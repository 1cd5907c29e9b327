/*
 * Wraps the egamedown database with insert, update, delete and query calls on the task and
 * sub_task tables. open() must run before any other call, since database stays null until then.
 * close() releases the helper's connection and clears the field, so a later open() reconnects.
 * Writes share one lock and report an SQLException as -1 after logging it, while queries run
 * unlocked and let exceptions propagate.
 */
package cn.egame.terminal.download.server.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.egame.terminal.download.util.Logger;

public class TaskStore {
	//对象锁
	private Object lock = new Object();
    private SQLiteDatabase database;
    private final Context context;
    private DatabaseHelper helper;
    
    public TaskStore(Context ctx){
        context = ctx;
        helper = new DatabaseHelper(context);
    }

    public int updateTask(ContentValues values, String selection, String[] selectionArgs){
    	synchronized (lock) {
    		try {
    			return database.update("task", values, selection, selectionArgs);
			} 
    		catch (SQLException e) {
    			Logger.logInfoTag("DownEngine", e.getMessage());
			}
    		return -1;
		}
    }
        
    public int deleteTask(String selection, String[] selectionArgs){
    	synchronized (lock) {
    		try {
    			return database.delete("task", selection, selectionArgs);
			} 
    		catch (SQLException e) {
    			Logger.logInfoTag("DownEngine", e.getMessage());
			}
    		return -1;
		}
    }
        
    public long insertTask(ContentValues values){
    	synchronized (lock) {
    		try {
    			// Passing s_name as the null-column hack lets an empty ContentValues still insert
    			// a row, with s_name left null. The new row id is returned.
    			return database.insert("task", "s_name", values);
			} 
    		catch (SQLException e) {
    			Logger.logInfoTag("DownEngine", e.getMessage());
			}
    		return -1;
		}
    }
    
    public Cursor queryTask(String[] projection, String selection, String[] selectionArgs, String orderBy) {
    	// The caller owns the returned Cursor and should close it.
    	return database.query("task", projection, selection, selectionArgs, null, null, orderBy);
    }

    public void open() {
        if (database == null) {
            // close() leaves helper set, so reopening reuses it and only calls getWritableDatabase
            // again.
            if (helper == null) {
                helper = new DatabaseHelper(context);
            }
            database = helper.getWritableDatabase();
        }
    }

    
    public int updateSubTask(ContentValues values, String selection, String[] selectionArgs){
    	synchronized (lock) {
    		try {
    			return database.update("sub_task", values, selection, selectionArgs);
			} 
    		catch (SQLException e) {
    			Logger.logInfoTag("DownEngine", e.getMessage());
			}
    		return -1;
		}
    }
    
    public long insertSubTask(ContentValues values){
    	synchronized (lock) {
    		try {
    			return database.insert("sub_task", "parent_id", values);
			} 
    		catch (SQLException e) {
    			Logger.logInfoTag("DownEngine", e.getMessage());
			}
    		return -1;
		}
    	
    }
    
    public Cursor querySubTask(String[] projection, String selection, String[] selectionArgs, String orderBy) {
    	return database.query("sub_task", projection, selection, selectionArgs, null, null, orderBy);
    }
    
    public void close() {
        helper.close();
        database = null;
    }
}
