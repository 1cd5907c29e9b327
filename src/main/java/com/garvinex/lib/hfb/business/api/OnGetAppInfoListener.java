/*
 * Callback pair through which AppInfoHelper.getAppInfo reports a parsed app detail or a failure.
 */
package com.garvinex.lib.hfb.business.api;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppDetailInfoBean;

public interface OnGetAppInfoListener {
    void onFailed(String err);

    void onSuccess(AppDetailInfoBean bean);
}
