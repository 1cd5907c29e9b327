/*
 * Runs on a background thread after an install and counts rows in GameDownloadUtil.taskUri whose
 * state is not 1000. When no such row remains, it broadcasts 205 to handler slot 202 and sets the
 * download-tip preference to false.
 */
package com.branovex.app.receivers;

import android.content.Context;
import android.database.Cursor;

import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.PreferenceUtil;

class DownloadTipChecker implements Runnable {

    private final Context context;

    DownloadTipChecker(EgamePackageReceiver egamePackageReceiver,
            Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    GameDownloadUtil.taskUri, null,
                    "state !=1000", null, null);
            // A null cursor or a non-zero count leaves both the handlers and the preference
            // unchanged.
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    HandlerRegistry.broadcast(
                            202, 205);
                    PreferenceUtil.setDownloadTipState(context, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor in finally even after a query error; errors from close itself are
            // ignored.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
