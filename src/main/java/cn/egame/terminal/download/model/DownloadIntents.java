/*
 * Builds broadcast Intents that report download state changes under one action string. Every
 * intent carries the key name, the new state and the source from DownloadConfig. The path and
 * error variants start from the state intent and add their own extras.
 */
package cn.egame.terminal.download.model;

import android.content.Intent;

import cn.egame.terminal.download.DownloadConfig;

public class DownloadIntents {
    
    public static Intent createStateIntent(String keyName, int newState) {
        Intent intent = new Intent("cn.egame.terminal.download.statechanged");
        intent.putExtra("extra_changed_key", keyName);
        intent.putExtra("extra_changed_status", newState);
        intent.putExtra("extra_source", DownloadConfig.getSource());
        return intent;
    }
    
    /**
     * Same as the state intent, plus the file location in "extra_changed_path".
     */
    public static Intent createPathIntent(String keyName, int newState,
            String location) {
        Intent intent = createStateIntent(keyName, newState);
        intent.putExtra("extra_changed_path", location);
        return intent;
    }
    
    public static Intent createErrorIntent(String keyName, int code, String msg) {
        // The state is always 1040 here, whatever the caller wants to report. The code and message
        // go in separate extras.
        Intent intent = createStateIntent(keyName, 1040);
        intent.putExtra("extra_changed_code", code);
        intent.putExtra("extra_changed_msg", msg);
        return intent;
    }
    
}
