/*
 * Click handler that closes the dialog and starts the password-recovery activity through
 * InstallChecker.startActivity, passing null as its extras bundle.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.branovex.user.EgameFindPswActivity;

import cn.egame.terminal.device.InstallChecker;

class FindPasswordClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    FindPasswordClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        InstallChecker.startActivity(activity, EgameFindPswActivity.class, null);
    }
}
