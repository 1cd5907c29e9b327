/*
 * Handles the reverse IMSI lookup. On success it saves the returned phone number, and on failure
 * it saves null. Either way it then re-initialises the log parameters so they are rebuilt after
 * the number is saved.
 */
package com.branovex.app;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.SourceUtils;

import java.util.ArrayList;

class PhoneNumberCallback implements ResultCallback {
    final FlashScreenActivity activity;
    PhoneNumberCallback(FlashScreenActivity hostActivity) {
        activity = hostActivity;
    }
    @Override
    public void onResult(ArrayList resultList, int resultCode, Object... params) {
        if (resultCode == 0) {
            // The number is read from the first extra parameter. Concatenation turns a null value
            // into the text "null".
            String resultStr = params[0] + "";
            
            L.d("phone", "反查成功，手机号码=" + resultStr);

            CommonUtil.savePhoneNum(activity, resultStr);
        } else {
            L.d("phone", "反查失败resultCode=" + resultCode);

            CommonUtil.savePhoneNum(activity, null);
        }

        SourceUtils.initLogParams(activity.getApplicationContext());
    }
}
