/*
 * Sends an init-account request for a uid and hands the parsed LoginResponseBean to the
 * OnLoginListener. setOnLoginListener must be called before initAccount, otherwise no request is
 * sent. A null result, an unparsable body or a transport exception calls onFailed with an empty
 * string.
 */
package com.garvinex.lib.hfb.business.api2.account;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;
import com.garvinex.lib.hfb.business.api.OnLoginListener;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;

import org.json.JSONObject;

public class InitAccountApi{

	HfbApi1Impl api1 = new HfbApi1Impl();
	
	OnLoginListener mOnLoginListener;
	
	public void initAccount(String uid){

		if (mOnLoginListener != null) {
			HttpRequestCompletedListener l = new HttpRequestCompletedListener() {

						@Override
						public void httprequestCompleted(HttpResponseResultModel result, boolean realTime) {
							try {
								// A null result throws NullPointerException and an empty body
								// throws JSONException, and both are caught below and reported as
								// onFailed("").
								JSONObject json = new JSONObject(result.getResult());
								LoginResponseBean bean = new LoginResponseBean(json);
								// The whole bean is passed, not its nested object, and its result
								// field is not checked, so a result other than 1 also reaches
								// onSuccess.
								mOnLoginListener.onSuccess(bean);
							} catch (Exception e) {
								e.printStackTrace();
								mOnLoginListener.onFailed("");
							}
						}

						@Override
						public void httprequestException(HttpResponseResultModel result) {
							mOnLoginListener.onFailed("");
						}

					};

			api1.initAccount(uid,  l );
		}

	}

	public void setOnLoginListener(OnLoginListener listener){
		this.mOnLoginListener = listener;
	}
	
}
