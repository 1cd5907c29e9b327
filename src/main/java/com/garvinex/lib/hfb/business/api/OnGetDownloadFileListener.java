/*
 * Callback pair reporting either a PriAppDownloadBean result or a failure message.
 */
package com.garvinex.lib.hfb.business.api;

import com.garvinex.lib.hfb.business.api2.privact.bean.PriAppDownloadBean;

public interface OnGetDownloadFileListener {
    void onFailed(String msg);

    void onSuccess(PriAppDownloadBean bean);
}
