/*
 * Handles the reply to saving the account's nickname. Every reply shows a success or failure toast
 * and logs the account. Only a zero code sends the shared broadcast, closes the nickname dialog
 * and finishes the activity.
 */
package com.branovex.user;

import com.branovex.R;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.storage.SessionManager;

import java.util.ArrayList;

class SaveInfoCallback implements ResultCallback {
    
    final EgameRegisterActivity activity;

    SaveInfoCallback(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void onResult(ArrayList arrayList, int code, Object... extras) {
        ToastUtils.showToast(this.activity, code == 0 ? R.string.egame_myinfo_save_success : R.string.egame_myinfo_save_failed);
        L.d("user", "完善账号后" + SessionManager.getAccount(this.activity).toString());
        // On failure the nickname dialog stays open so the user can try again.
        if (code == 0) {
            HandlerRegistry.broadcast(108, 1203);
            CommonUtil.dismissDialog(this.activity.nicknameDialog);
            this.activity.finish();
        }
    }

}
