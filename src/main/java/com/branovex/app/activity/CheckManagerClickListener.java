/*
 * Dialog button handler that dismisses the dialog, starts a download of this app's own package and
 * shows a toast. The download uses retry, text, icon and time settings from AppConfig together
 * with the app name.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;

import cn.egame.terminal.device.ToastUtils;
import com.branovex.R;
import com.branovex.config.AppConfig;
import com.branovex.utils.GameDownloadUtil;

class CheckManagerClickListener implements DialogInterface.OnClickListener {
    final EgameHomeNewActivity activity;
    CheckManagerClickListener(EgameHomeNewActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(DialogInterface pDialogInterface, int pInt) {
        pDialogInterface.dismiss();
        // The download targets the running app's own package name; the trailing arguments are
        // fixed values.
        GameDownloadUtil
                .startDownload(activity, AppConfig.maxRetry, activity.getPackageName(), AppConfig.emptyText, activity.getResources().getString(R.string.app_name),
                        AppConfig.iconUrl, AppConfig.lastUpdateTime, "", "", "",
                        "801", false);
        ToastUtils.showToast(activity.getApplicationContext(),
                R.string.egame_client_check_manager);
    }
}
