/*
 * Finishes the activity when the quit button is pressed on the download dialog that
 * UpgradeCheckTask shows for upgrade status 2.
 */
package com.branovex.app;

import android.content.DialogInterface;

/**
 * 退出应用-监听
 */
class ExitAppListener2 implements DialogInterface.OnClickListener{


    final UpgradeCheckTask checkTask;

    ExitAppListener2(UpgradeCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checkTask.activity.finish();
    }

}
