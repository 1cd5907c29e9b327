/*
 * Result callback for the province list. It closes the progress dialog, stores the list in the
 * activity and then opens either the school dialog or the city dialog, as chosen at construction.
 */
package com.branovex.app.activity;

import android.app.ProgressDialog;

import cn.egame.terminal.device.ToastUtils;
import com.branovex.R;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.DialogUtil;

import java.util.ArrayList;

class DataLoadCallback implements ResultCallback {
    private final ProgressDialog progressDialog;
    private final boolean loadThenShow;
    final EgameMyInfoActivity activity;
    DataLoadCallback(EgameMyInfoActivity activity, ProgressDialog dialog, boolean pLoadThenShow) {
        this.activity = activity;
        progressDialog = dialog;
        loadThenShow = pLoadThenShow;
    }

    @Override
    public void onResult(ArrayList list, int statusCode,
                         Object[] args) {
        DialogUtil.dismissDialog(progressDialog);
        // On failure it only shows a toast, and provinces keeps its old value.
        if ((statusCode != 0) || (list == null)) {
            ToastUtils.showToast(activity, R.string.egame_get_data_fail);
            return;
        }
        // A fresh list replaces any earlier one, so repeated loads do not add up.
        activity.provinces = new ArrayList<>();
        activity.provinces.addAll(list);
        if (loadThenShow) {
            activity.showSchoolDialog();
            return;
        }
        activity.showCityDialog();
    }
}
