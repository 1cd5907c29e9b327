/*
 * Callback for the hot-words request made at splash startup. On success it returns early when the
 * result list is null or empty.
 */
package com.branovex.app;

import java.util.ArrayList;

import com.branovex.callback.ResultCallback;

class ListCheckCallback implements ResultCallback {
    final FlashScreenActivity activity;
    ListCheckCallback(FlashScreenActivity hostActivity) {
        activity = hostActivity;
    }
    @Override
    public void onResult(ArrayList resultList, int resultCode, Object... params) {

        if (resultCode == 0) {
            if (resultList == null || resultList.isEmpty())
                return;

        }

    }
}
