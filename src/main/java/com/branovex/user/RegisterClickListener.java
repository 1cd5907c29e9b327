/*
 * Starts phone-number registration when the register button is tapped. It requires the terms
 * checkbox to be checked, stores the trimmed phone number and a device_no parameter on the shared
 * account info, then runs the phone format check through PhoneCheckListener.
 */
package com.branovex.user;

import android.view.View;

import com.branovex.R;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.ToastUtils;
import com.branovex.utils.common.RegexChk;
import com.branovex.utils.common.SourceUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class RegisterClickListener implements View.OnClickListener {
    
    final EgameRegisterActivity activity;
    /**
     * Set on each click and read later by PhoneCheckListener and SendCodeCallback.
     */
    String phone;

    RegisterClickListener(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void onClick(View view) {
        // The checkbox state is read from its view tag, so the tag must always be set; an
        // unchecked tag stops here with a toast.
        if (this.activity.treatyPhoneView.getTag().equals(EgameRegisterActivity.UNCHECKED)) {
            ToastUtils.showToast(this.activity, "请阅读并同意注册条款");
            return;
        }
        this.phone = this.activity.phoneEdit.getText().toString().trim();
        // The phone number becomes the account user name, which SendCodeClickListener and the
        // login step read later.
        this.activity.apiClient.getAccountInfo().userName = this.phone;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("device_no", SourceUtils.meid));
        this.activity.apiClient.getAccountInfo().params = arrayList;
        // Only when DeviceUtil.isSandbox returns true does the flow continue; otherwise a
        // loading-error toast is shown.
        if (DeviceUtil.isSandbox(this.activity)) {
            RegexChk.checkPhoneNum(this.activity, this.phone, new PhoneCheckListener(this));
        } else {
            ToastUtils.showToast(this.activity, R.string.egame_loading_err2);
        }
    }
}
