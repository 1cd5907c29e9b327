/*
 * A plain record of one byte range of a download, linked to its parent by parentId.
 */
package cn.egame.terminal.download.model;

public class ChunkInfo {
    
    public long id;
    
    public long parentId;
    
    public long size;
    
    public long posStart;
    
    public long posEnd;
    
    public long flag;
    
}
