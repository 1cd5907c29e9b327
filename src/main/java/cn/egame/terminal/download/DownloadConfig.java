/*
 * Holds the downloader's global settings as static fields. The storage paths are computed once,
 * when the class loads, from the external storage directory; the tuning values are mutable ints.
 * getSource creates one private instance on its first call and returns that instance's fixed
 * source name, which DownloadIntents puts on every broadcast.
 */
package cn.egame.terminal.download;

import android.os.Environment;

import java.util.HashMap;

public class DownloadConfig {
    
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    /**
     * FileUtils compares paths against this directory in getLocation and returns it from
     * getStorageDir when external storage is mounted.
     */
    public static final String downloadDir = externalStoragePath + "/egame/downloader";
    
    public static int threadCount = 2;
    
    public static int maxRetries = 2;
    
    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes.
     */
    public static int chunkSize = 1024 * 1024 * 2;
    
    public static int maxConnections = 16;
    
    private static DownloadConfig instance = null;
    
    private static HashMap cache = null;
    
    private static String sourceLabel = null;
    
    private static int defaultState = -1;
    
    private DownloadConfig() {
    }
    
    public static String getSource() {
        if (null == instance) {
            instance = new DownloadConfig();
        }
        return instance.sourceName();
    }
    
    private String sourceName() {
        return "egameclient";
    }
    
}
