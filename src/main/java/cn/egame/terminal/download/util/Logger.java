/*
 * Only logError writes anything, to Android's error log with the current thread's name as a
 * prefix. The other levels take their arguments and do nothing.
 */
package cn.egame.terminal.download.util;

import android.util.Log;

public class Logger {
    
    public static void logVerbose(String msg) {
    }
    
    public static void logDebugTag(String tag, String msg) {
    }
    
    public static void logInfoTag(String tag, String msg) {
    }
    
    public static void logWarnTag(String tag, String msg) {
    }
    
    public static void logError(String tag, String msg) {
        // The call is skipped when either tag or msg is null.
        if (null != tag && null != msg) {
            Log.e(tag, Thread.currentThread().getName() + "-->" + msg);
        }
    }
    
}
