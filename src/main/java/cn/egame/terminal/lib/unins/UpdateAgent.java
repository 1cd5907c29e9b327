/*
 * Calls UninsHelper once for each update call, with the activity and the URL. A missing or
 * unlinkable native library shows up as a LinkageError, such as UnsatisfiedLinkError, which is
 * logged as a warning instead of being thrown to the caller.
 */
package cn.egame.terminal.lib.unins;

import android.app.Activity;
import android.util.Log;

/**
 * Hands the feedback page of an uninstall to the native uninstall hook (libegame_unins, through
 * UninsHelper). Where the native library is absent the hook cannot start; that is logged.
 */
public class UpdateAgent {

    public static void update(Activity activity, String url) {
        try {
            UninsHelper.initProtocol(activity, url);
        } catch (LinkageError e) {
            Log.w("UpdateAgent", "egame_unins not loaded: " + e);
        }
    }
}
