/*
 * Runs on a background thread at splash startup. It reads every row of the download-task provider,
 * collects each key name that is non-empty and contains no dot, and then cancels the download for
 * each collected name.
 */
package com.branovex.app;

import android.database.Cursor;
import android.text.TextUtils;

import cn.egame.terminal.download.model.DownItemFactory;

import com.branovex.utils.GameDownloadUtil;

import java.util.ArrayList;
import java.util.List;

class LoadPackageListRunnable implements Runnable {
    final FlashScreenActivity activity;
    LoadPackageListRunnable(FlashScreenActivity hostActivity) {
        activity = hostActivity;
    }
    @Override
    public void run() {
        Cursor result = null;

        try {

            String mPackageName;
            List<String> taskPkgList = new ArrayList<String>();
            // A null cursor, zero rows or a failed move to the first row all return early; the
            // finally block still runs.
            result = activity.getContentResolver().query(GameDownloadUtil.taskUri, null, null, null, null);

            if (result == null || result.getCount() <= 0 || !result.moveToFirst())
                return;

            do {

                mPackageName = DownItemFactory.fromCursor(result).keyName;
                // 将不是包名的屏蔽掉
                if (TextUtils.isEmpty(mPackageName) || mPackageName.contains("."))
                    continue;
                taskPkgList.add(mPackageName);
            } while (result.moveToNext());

            // Cancelling starts only after the cursor has been fully read.
            for (String pkgName : taskPkgList) {
                GameDownloadUtil.cancelDownload(activity.getApplicationContext(), pkgName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including early return and exceptions; a failure
            // while closing is only printed.
            if (result != null) {
                try {
                    result.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
