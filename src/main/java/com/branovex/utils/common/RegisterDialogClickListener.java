/*
 * Register button handler. It chooses a registration type from the SIM subscriber id and the login
 * state, closes the dialog, and opens the register activity with that type in the extras bundle.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.branovex.user.EgameRegisterActivity;

import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.storage.SessionManager;

class RegisterDialogClickListener implements View.OnClickListener {

    private final Activity activity;
    private final Dialog dialog;

    RegisterDialogClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        String imsi = CommonUtil.getImsi(activity);
        // registrType is 0 when the imsi is empty, is the literal string "null", or
        // SessionManager.isLoginTypeTwo holds. Only a present imsi without that login type gives
        // 1.
        if (TextUtils.isEmpty(imsi) || "null".equals(imsi)
                || SessionManager.isLoginTypeTwo(activity)) {
            bundle.putInt("registrType", 0);
        } else {
            bundle.putInt("registrType", 1);
        }
        dialog.dismiss();
        InstallChecker.startActivity(activity, EgameRegisterActivity.class, bundle);
    }

}
