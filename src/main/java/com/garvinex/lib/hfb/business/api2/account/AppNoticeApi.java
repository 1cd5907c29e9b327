/*
 * Requests the notice for a given aid, stamped with the device id and the current time, and
 * reports to the listener passed to the constructor. A result of 1 passes the parsed NoticeBean's
 * nested object to onSuccess. Every other outcome calls onError with an empty string, including
 * server errors, whose message is not passed on.
 */
package com.garvinex.lib.hfb.business.api2.account;

import android.text.TextUtils;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;

import org.json.JSONObject;

public class AppNoticeApi {
final HttpRequestListener mHttpRequestListener;
	
	private final HfbApi1   mHfbApi = new HfbApi1Impl();
	
	public AppNoticeApi(HttpRequestListener mHttpRequestListener){
			this.mHttpRequestListener = mHttpRequestListener;
	}
	
	public void getNotice(String aid){
		// With no listener the request is never sent.
		if(mHttpRequestListener != null){
			String deviceId = HfbAccountManager.getDeviceId();
			String time = System.currentTimeMillis() + "";
			mHfbApi.getNotice(deviceId, time, aid, new HttpRequestCompletedListener(){

				@Override
				public void httprequestCompleted(HttpResponseResultModel result, boolean realTime) {
					if(!TextUtils.isEmpty(result.getResult() )) {
						try {
							JSONObject json = new JSONObject(result.getResult());
							NoticeBean bean = new NoticeBean(json);
							// A result other than 1 does not return here, so it falls through to
							// onError("") below.
							if(bean.getResult() == 1){
								mHttpRequestListener.onSuccess(bean.getObject());
								return ;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
					mHttpRequestListener.onError("");
				}

				@Override
				public void httprequestException(HttpResponseResultModel result) {
					mHttpRequestListener.onError("");
				}
				
			});
		}
		
	}
}
