/*
 * Receives package statistics from the platform's stats callback and reports an app's total size
 * to a CommonUtil.AppSizeListener.
 */
package com.branovex.utils.common;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

class AppSizeStatsObserver extends IPackageStatsObserver.Stub {
    private CommonUtil.AppSizeListener listener = null;

    public AppSizeStatsObserver(CommonUtil.AppSizeListener handler) {
        listener = handler;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean complete) {
        // The total is cache plus data plus code bytes, and the complete flag is not checked.
        long size = stats.cacheSize + stats.dataSize + stats.codeSize;
        listener.onComputeSizeSuccess(size);
    }

}
