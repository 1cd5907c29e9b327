/*
 * Asks for a new validation code from the code dialog, unless the resend timer has not run out. It
 * reuses the phone number stored as the account user name and shows a progress dialog while the
 * request runs.
 */
package com.branovex.user;

import android.view.View;

import com.branovex.R;
import cn.egame.terminal.device.ToastUtils;
import com.branovex.utils.common.DialogUtil;

class SendCodeClickListener implements View.OnClickListener {
    
    final EgameRegisterActivity activity;

    SendCodeClickListener(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void onClick(View view) {
        // Below 60 the resend is refused, which matches CountdownThread still counting at those
        // values; 60 or more allows a new request.
        if (this.activity.getRemainingSeconds() < 60) {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.egame_register_send_code_later));
            return;
        }
        DialogUtil
                .showDialog(this.activity.progressDialog, this.activity.getString(R.string.egame_register_dialog_fetching_code));
        this.activity.requestValidateCode(this.activity.apiClient.getAccountInfo().userName);
    }
}
