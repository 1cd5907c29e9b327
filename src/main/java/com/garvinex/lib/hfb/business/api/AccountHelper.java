/*
 * Sends a login request through HfbApi1Impl and reports the outcome to the OnLoginListener given
 * to setOnLoginListener. login does nothing unless a listener is already set. The asynchronous
 * reply body is logged, parsed as JSON and wrapped in a LoginResponseBean. Bad JSON, a throwing
 * bean constructor or a transport exception all reach the listener as onFailed with an empty
 * message.
 */
package com.garvinex.lib.hfb.business.api;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;
import com.garvinex.lib.hfb.util.LogUtil;

import org.json.JSONObject;

public class AccountHelper {
    private static final String TAG = "AccountHelper";

    private final HfbApi1Impl api1 = new HfbApi1Impl();

    /**
     * Read by the callbacks when the reply arrives, so whichever listener is set at that moment
     * receives the result.
     */
    OnLoginListener mOnLoginListener;

    /**
     * @param mobile mobile phone
     * @param userName user name
     * @param clientCheck client check
     * @param password password
     * @param version version name for modules
     * @param iccid sim卡id序列号
     * @param deviceId device id
     */
    public void login(String mobile, String userName,
            String clientCheck,
            String password, String version, String versions, String iccid,
            String deviceId) {
        // With no listener set, login sends no request at all and returns silently.
        if (null != mOnLoginListener) {
            api1.login(mobile, userName,
                    clientCheck, password, version, versions, iccid,
                    deviceId, new HttpRequestCompletedListener() {
                        @Override
                        public void httprequestCompleted(
                                HttpResponseResultModel resultModel,
                                boolean networkIsavailable) {
                            LogUtil.d(TAG, "" + resultModel.getResult());
                            try {
                                // 解析与交互
                                JSONObject json = new JSONObject(
                                        resultModel.getResult());
                                // No result code is checked here, unlike the app requests; any
                                // body that parses as JSON and builds a bean reaches onSuccess.
                                LoginResponseBean bean = new LoginResponseBean(
                                        json);
                                mOnLoginListener.onSuccess(bean);

                            } catch (Exception e) {
                                LogUtil.e(TAG, "", e);
                                mOnLoginListener.onFailed("");
                            }
                        }

                        @Override
                        public void httprequestException(
                                HttpResponseResultModel exceptionModel) {
                            LogUtil.d(TAG, "" + exceptionModel.getException());
                            // Transport failures report the same empty message as parse failures,
                            // so the listener cannot tell them apart.
                            mOnLoginListener.onFailed("");
                        }

                    });
        }
    }


    public void setOnLoginListener(OnLoginListener listener){
        mOnLoginListener = listener;
    }

}
