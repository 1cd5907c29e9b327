/*
 * Lets startup continue without an update when the optional-upgrade dialog is cancelled, by
 * marking loading as finished on the activity.
 */
package com.branovex.app;

import android.content.DialogInterface;

/**
 * 取消更新游戏的监听
 */
class SkipUpdateListener implements DialogInterface.OnClickListener{

    final UpgradeCheckTask checkTask;

    SkipUpdateListener(UpgradeCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checkTask.activity.setLoadFinished(true);
    }

}
