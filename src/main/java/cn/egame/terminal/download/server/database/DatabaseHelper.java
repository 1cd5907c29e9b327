/*
 * Creates and migrates the SQLite database egamedown at schema version 4, which holds a task table
 * and a sub_task table linked by parent_id. A fresh install runs onCreate, which builds the
 * current schema directly. Existing databases go through onUpgrade, whose steps are cumulative and
 * run in order. Two triggers keep the tables consistent: updating a sub_task's size_d rewrites its
 * parent task's size_d as the sum over all its sub_tasks, and deleting a task deletes its
 * sub_tasks.
 */
package cn.egame.terminal.download.server.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.egame.terminal.download.util.Logger;

/**
 * 数据库操作类
 */
class DatabaseHelper extends SQLiteOpenHelper {
    DatabaseHelper(Context context) {
        // Raising this version number is what makes SQLiteOpenHelper call onUpgrade on existing
        // installs.
        super(context, "egamedown", null, 4);
    }

    private void migrateToV2(SQLiteDatabase db) {
        // Shifts every stored state by 100. Combined with the version 4 step, a state of 5 from
        // version 1 becomes 105 and then 1050.
        db.execSQL("update task set state = state + 100");
    }

    private void createSubTasks(SQLiteDatabase db) {
        db.execSQL("create table if not exists sub_task (_id integer primary key autoincrement, parent_id integer, " +
        		           "size_d integer, " + "pos_s integer, pos_e integer);");
        // Only updates of size_d fire this trigger, so inserting a sub_task does not recompute the
        // parent total.
        db.execSQL("CREATE TRIGGER sub_task_update_task_on_update_size_d " +
        		          "AFTER UPDATE OF size_d ON sub_task " + "BEGIN UPDATE task SET size_d = (SELECT sum(size_d) FROM sub_task WHERE parent_id = task._id) " + "WHERE _id = new.parent_id;" + "END;");
        db.execSQL("CREATE TRIGGER sub_task_cleanup DELETE ON task " + "BEGIN " + "DELETE FROM sub_task WHERE parent_id=old._id;" + "END;");
    }

    private void migrateToV4(SQLiteDatabase db) {
        db.execSQL("update task set state = state * 10");
    }

    
    /**
     * 创建 task、sub_task 表及触发器
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists task (_id integer primary key autoincrement, " 
        	         + "s_name text, " 
                     + "k_name text," 
        	         + "suffix text," 
                     + "sort text,"
        	         + "mime_type text,"
                     + "icon_path text, " 
                     + "down_url text, "
        	         + "lc_code integer, "
                     + "store_path text, " 
        	         + "source text, "
                     + "size_d text, " 
                     + "size_t text," 
        	         + "md5 text,"
                     + "state integer," 
                     + "method integer," 
        	         + "error_code integer," 
                     + "bak text);");
       
        db.execSQL("create table if not exists sub_task (_id integer primary key autoincrement, " 
        	         + "parent_id integer, " 
        	         + "size_d integer, "
                     + "pos_s integer, " 
        	         + "pos_e integer);");
        
        db.execSQL("CREATE TRIGGER sub_task_update_task_on_update_size_d "
                + "AFTER UPDATE OF size_d ON sub_task " 
        		+ "BEGIN UPDATE task SET size_d = (SELECT sum(size_d) FROM sub_task WHERE parent_id = task._id) " 
        		+ "WHERE _id = new.parent_id;" 
        		+ "END;");
        db.execSQL("CREATE TRIGGER sub_task_cleanup DELETE ON task " 
        		+ "BEGIN " 
        		+ "DELETE FROM sub_task WHERE parent_id=old._id;" 
        		+ "END;");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // The checks are not exclusive, so a version 1 database gets all three steps in order,
        // while a version 3 database gets only the state scaling.
        if (oldV < 2) {
            migrateToV2(db);
        }

        if (oldV < 3) {
            createSubTasks(db);
        }

        if (oldV < 4) {
            migrateToV4(db);
        }
        Logger.logInfoTag("DownEngine", "Upgrading database from version "
                + oldV + " to " + newV + ", which will destroy all old data");        
    }
}
