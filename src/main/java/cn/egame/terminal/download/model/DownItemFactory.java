/*
 * Creates DownItem instances in two ways: by mapping a database row column by column, or by
 * building new items from key names and URLs. The creating methods that validate their input
 * reject empty keys or URLs with IllegalArgumentException and set state to 1020. createDetailed
 * builds on createWithKeyAndUrl, so it gets the same checks and state.
 */
package cn.egame.terminal.download.model;

import android.database.Cursor;
import android.text.TextUtils;

public class DownItemFactory {
    
    /**
     * Each field is read from a fixed column name. A row without one of these columns throws
     * IllegalArgumentException, which reaches the caller.
     */
    public static DownItem fromCursor(Cursor cursor) {
        DownItem downItem = new DownItem();
        try {
            downItem.id = cursor.getLong(cursor
                    .getColumnIndexOrThrow("_id"));
            
            downItem.name = cursor.getString(cursor
                    .getColumnIndexOrThrow("s_name"));
            
            downItem.keyName = cursor.getString(cursor
                    .getColumnIndexOrThrow("k_name"));
            
            downItem.suffix = cursor.getString(cursor
                    .getColumnIndexOrThrow("suffix"));
            
            downItem.sort = cursor.getString(cursor
                    .getColumnIndexOrThrow("sort"));
            
            downItem.mimeType = cursor.getString(cursor
                    .getColumnIndexOrThrow("mime_type"));
            
            downItem.iconPath = cursor.getString(cursor
                    .getColumnIndexOrThrow("icon_path"));
            
            downItem.downUrl = cursor.getString(cursor
                    .getColumnIndexOrThrow("down_url"));
            
            downItem.lcCode = cursor.getInt(cursor
                    .getColumnIndexOrThrow("lc_code"));
            
            downItem.storePath = cursor.getString(cursor
                    .getColumnIndexOrThrow("store_path"));
            
            downItem.source = cursor.getString(cursor
                    .getColumnIndexOrThrow("source"));
            
            // Progress comes from "size_d" and the total from "size_t", which keeps these two long
            // columns apart.
            downItem.downloadedSize = cursor.getLong(cursor
                    .getColumnIndexOrThrow("size_d"));
            
            downItem.totalSize = cursor.getLong(cursor
                    .getColumnIndexOrThrow("size_t"));
            
            downItem.md5 = cursor.getString(cursor
                    .getColumnIndexOrThrow("md5"));
            
            downItem.state = cursor.getInt(cursor
                    .getColumnIndexOrThrow("state"));
            
            downItem.method = cursor.getInt(cursor
                    .getColumnIndexOrThrow("method"));
            
            downItem.errorCode = cursor.getInt(cursor
                    .getColumnIndexOrThrow("error_code"));
            
            // The backup field is stored in the "bak" column.
            downItem.backup = cursor.getString(cursor
                    .getColumnIndexOrThrow("bak"));
            
        } catch (IllegalArgumentException e) {
            throw e;
        }
        
        return downItem;
    }
    
    public static DownItem createWithKeyName(String keyName) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one throws.
        if (TextUtils.isEmpty(keyName)) {
            throw new IllegalArgumentException("The keyName is empty or null!");
        }
        DownItem downItem = new DownItem();
        downItem.keyName = keyName;
        downItem.state = 1020;
        return downItem;
    }
    
    public static DownItem createWithKeyAndUrl(String keyName, String downUrl) {
        if (TextUtils.isEmpty(keyName) || TextUtils.isEmpty(downUrl)) {
            throw new IllegalArgumentException(
                    "The keyName or downUrl is empty or null!");
        }
        DownItem downItem = new DownItem();
        downItem.keyName = keyName;
        downItem.downUrl = downUrl;
        downItem.state = 1020;
        return downItem;
    }
    
    public static DownItem createDetailed(String keyName, String downUrl,
            String softName, String iconPath, String storePath, String md5,
            long totalSize, String suffix, String sort, String mimeType) {
        // This call checks keyName and downUrl and sets state to 1020 before the remaining fields
        // are copied in.
        DownItem downItem = DownItemFactory.createWithKeyAndUrl(keyName,
                downUrl);
        downItem.suffix = suffix;
        downItem.sort = sort;
        downItem.mimeType = mimeType;
        downItem.name = softName;
        downItem.iconPath = iconPath;
        downItem.storePath = storePath;
        downItem.md5 = md5;
        downItem.totalSize = totalSize;
        // With a non-empty storePath, lcCode becomes 2. With a null or empty storePath, it keeps
        // its default of 1.
        if (!TextUtils.isEmpty(storePath)) {
            downItem.lcCode = 2;
        }
        return downItem;
    }
    
    /**
     * Does no validation, so keyName may be null and state stays 0. createKeyed gives the same
     * result.
     */
    public static DownItem createNamed(String keyName) {
        DownItem downItem = new DownItem();
        downItem.keyName = keyName;
        return downItem;
    }

    public static DownItem createKeyed(String keyName) {
        DownItem downItem = new DownItem();
        downItem.keyName = keyName;
        return downItem;
    }
    
}
