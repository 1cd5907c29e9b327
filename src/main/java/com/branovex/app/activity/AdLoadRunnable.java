/*
 * Background job that waits one second, then requests the startup popup list for this terminal's
 * ID. The parsed result goes through GameListTask to AdResponseHandler.
 */
package com.branovex.app.activity;

import com.branovex.app.task.GameListTask;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;

class AdLoadRunnable implements Runnable {
    final EgameHomeNewActivity activity;
    AdLoadRunnable(EgameHomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the exception is printed and the request is still sent.
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestHelper.requestWithCallback(activity.getApplicationContext(), ApiUrls.getStartupPopupUrl(CommonUtil.getTerminalId(activity.getApplicationContext())), new GameListTask(activity.getApplicationContext(), new AdResponseHandler(this)));
    }
}
