/*
 * Declares the native init call and loads the "egame_unins" library when the class loads.
 */
package cn.egame.terminal.lib.unins;

import android.content.Context;

public class EgameUninsProtocol {
    protected static native int init(Context context, String userId, String userSerial);

    static {
        System.loadLibrary("egame_unins");
    }
}
