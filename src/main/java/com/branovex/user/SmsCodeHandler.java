/*
 * Shows staged progress text during quick registration on the UI thread. Messages 0, 1 and 2 show
 * three tips in turn, message 3 closes the dialog, and any other value is ignored.
 */
package com.branovex.user;

import android.os.Handler;
import android.os.Message;

import com.branovex.R;
import com.branovex.utils.common.DialogUtil;

class SmsCodeHandler extends Handler {
    
    final EgameRegisterActivity activity;

    SmsCodeHandler(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 0:
                    DialogUtil.showDialog(this.activity.progressDialog, this.activity.getString(R.string.egame_register_sms_tip0));
                    return;
                case 1:
                    DialogUtil.dismissDialog(this.activity.progressDialog);
                    // The dialog is dismissed before being shown again so the new tip replaces the
                    // old one.
                    DialogUtil.showDialog(this.activity.progressDialog, this.activity.getString(R.string.egame_register_sms_tip1));
                    return;
                case 2:
                    DialogUtil.dismissDialog(this.activity.progressDialog);
                    DialogUtil.showDialog(this.activity.progressDialog, this.activity.getString(R.string.egame_register_sms_tip2));
                    return;
                case 3:
                    // Message 3 comes from RegisterCallback once the result arrives and ends the
                    // progress display; the fall-through into default only returns.
                    DialogUtil.dismissDialog(this.activity.progressDialog);
                default:
                    return;
            }
        }
    }
}
