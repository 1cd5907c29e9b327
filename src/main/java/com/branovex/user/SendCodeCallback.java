/*
 * Acts on the server's account-existence check for the phone number entered. A failed request
 * shows a loading error. A free number starts the validation-code request for that phone, and a
 * taken number shows a phone-in-use toast.
 */
package com.branovex.user;

import com.branovex.R;
import com.branovex.callback.ResultCallback;
import cn.egame.terminal.device.ToastUtils;
import com.branovex.utils.common.DialogUtil;

import java.util.ArrayList;

class SendCodeCallback implements ResultCallback {
    
    /**
     * Reached through this listener's parent RegisterClickListener, which holds the activity and
     * the phone number.
     */
    final PhoneCheckListener parent;

    SendCodeCallback(PhoneCheckListener phoneCheckListener) {
        this.parent = phoneCheckListener;
    }

    @Override
    public void onResult(ArrayList arrayList, int code, Object... extras) {
        if (code == 0) {
            // Only runs when the request succeeded. extras[0] equal to 0 means the phone is free
            // and a code is requested. Any other value means the number is taken.
            if (((Integer) extras[0]).intValue() == 0) {
                // The progress dialog stays open here, because the code request that follows is
                // what closes it.
                DialogUtil.showDialog(this.parent.parent.activity.progressDialog,
                        this.parent.parent.activity.getString(R.string.egame_register_dialog_fetching_code));
                this.parent.parent.activity.requestValidateCode(this.parent.parent.phone);
                return;
            }
            DialogUtil.dismissDialog(this.parent.parent.activity.progressDialog);
            ToastUtils.showToast(this.parent.parent.activity,
                    this.parent.parent.activity.getString(R.string.egame_register_phone_has_used));
            return;
        }
        // A non-zero request code means the check itself failed, so no code is requested.
        DialogUtil.dismissDialog(this.parent.parent.activity.progressDialog);
        ToastUtils.showToast(this.parent.parent.activity, this.parent.parent.activity.getString(R.string.egame_loading_err2));
    }

}
