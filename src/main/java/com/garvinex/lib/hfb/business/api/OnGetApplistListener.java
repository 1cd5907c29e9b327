/*
 * Receives the raw app list from AppInfoHelper.getAppList, or a failure message.
 */
package com.garvinex.lib.hfb.business.api;

import java.util.List;

public interface OnGetApplistListener {
    void onFailed(String msg);

    void onSuccess(List list);
}
