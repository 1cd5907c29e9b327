/*
 * Callback pair through which AccountHelper.login reports a LoginResponseBean or a failure
 * message.
 */
package com.garvinex.lib.hfb.business.api;

import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;

public interface OnLoginListener {
    void onFailed(String err);

    void onSuccess(LoginResponseBean bean);
}
