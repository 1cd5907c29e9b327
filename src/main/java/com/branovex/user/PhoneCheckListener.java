/*
 * Continues phone registration after the phone-number format check. An invalid number only shows a
 * hint. A valid one shows a progress dialog and asks the server whether the account exists,
 * passing the answer to SendCodeCallback.
 */
package com.branovex.user;

import com.branovex.R;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.DialogUtil;
import cn.egame.terminal.device.ToastUtils;
import com.branovex.utils.common.RegexChk;

class PhoneCheckListener implements RegexChk.CheckPhoneNumListener {
    
    /**
     * Gives access to the activity and to the phone number captured on the register click.
     */
    final RegisterClickListener parent;

    PhoneCheckListener(RegisterClickListener registerClickListener) {
        this.parent = registerClickListener;
    }

    @Override
    public void onResultFalse() {
        ToastUtils.showToast(this.parent.activity, R.string.egame_phone_edit_hint);
    }

    @Override
    public void onResultTrue() {
        DialogUtil.showDialog(this.parent.activity.progressDialog,
                this.parent.activity.getString(R.string.egame_register_dialog_vrifying_phone));
        // The check URL is built from the phone number stored by RegisterClickListener, so that
        // listener must set it before this runs.
        RequestHelper.requestWithCallback(this.parent.activity, ApiUrls.getCheckAccountUrl(this.parent.activity, this.parent.phone),
                new ServerResponseHandler(this.parent.activity, new SendCodeCallback(this), 62, -1, new String[] { "" }));
    }
}
