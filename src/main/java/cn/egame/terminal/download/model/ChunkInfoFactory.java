/*
 * Builds ChunkInfo records, either from given range values or from the current row of a database
 * cursor.
 */
package cn.egame.terminal.download.model;

import android.database.Cursor;

public class ChunkInfoFactory {
    
    /**
     * Sets only the parent and range fields, so id and flag stay 0 until the caller assigns them.
     */
    public static ChunkInfo createChunk(long parentId, long size, long posStart,
            long posEnd) {
        ChunkInfo info = new ChunkInfo();
        info.parentId = parentId;
        info.size = size;
        info.posStart = posStart;
        info.posEnd = posEnd;
        return info;
    }
    
    /**
     * Reads the current row without moving the cursor. A missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException, which reaches the caller. flag is
     * never read.
     */
    public static ChunkInfo chunkFromCursor(Cursor cursor) {
        ChunkInfo info = new ChunkInfo();
        
        try {
            info.id = cursor.getLong(cursor
                    .getColumnIndexOrThrow("_id"));
            
            info.parentId = cursor.getLong(cursor
                    .getColumnIndexOrThrow("parent_id"));
            
            // The chunk size comes from the "size_d" column.
            info.size = cursor.getLong(cursor
                    .getColumnIndexOrThrow("size_d"));
            
            info.posStart = cursor.getLong(cursor
                    .getColumnIndexOrThrow("pos_s"));
            
            info.posEnd = cursor.getLong(cursor
                    .getColumnIndexOrThrow("pos_e"));
            
        } catch (IllegalArgumentException e) {
            throw e;
        }
        
        return info;
    }
    
}
