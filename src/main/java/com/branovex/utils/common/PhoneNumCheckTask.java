/*
 * Runnable that asks the phone-format service whether a number is valid and reports the answer
 * through its handler. It sends message 0 only when the JSON reply has code 0 and ext.is_valid 1.
 * It sends message 1 in every other case, including HTTP or parse errors.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.os.Handler;

import com.branovex.config.ApiUrls;

import org.json.JSONObject;

class PhoneNumCheckTask implements Runnable {

    private final Context context;
    private final String phoneNum;
    private final Handler handler;

    PhoneNumCheckTask(Context context, String phoneNum, Handler handler) {
        this.context = context;
        this.phoneNum = phoneNum;
        this.handler = handler;
    }

    @Override
    public void run() {

        String result;
        try {
            result = HttpConnect
                    .getHttpString(ApiUrls.getPhoneFormatUrl(context, phoneNum));
            L.d("http", "检查手机号码接口返回值:" + String.valueOf(result));
            // Example: {"code":0,"ext":{"is_valid":1}} sends 0. Code 0 with is_valid 0, or any
            // nonzero code, sends 1. A reply missing ext throws, and the catch sends 1.
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            if (code == 0) {
                int isValid = object.getJSONObject("ext").getInt("is_valid");
                if (isValid == 1) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1);
            e.printStackTrace();
        }
    }

}
