/*
 * Sends one app's package name, name, version and package value through a fresh HfbApi1Impl. It
 * turns the reply into one of two callbacks on the UploadResultListener set beforehand.
 */
package com.garvinex.lib.hfb.business.api2.applist;

import android.text.TextUtils;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAppApi {
	
	public interface UploadResultListener {
		void OnUploadSuccess();
		void OnUploadError(String result);
	}
	
	/**
	 * Must be set through setUploadResultListener before a reply arrives, because every callback
	 * path calls it directly.
	 */
	UploadResultListener listener;
	
	public void setUploadResultListener(UploadResultListener listener) {
		this.listener = listener;
	}
	
	HfbApi1Impl api1Impl = new HfbApi1Impl();
	
	public void doUpload(String packageName, String appName, String version, String appPackage) {
		api1Impl.uploadPackageName(packageName, appName, version, appPackage, new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel mResponseResult) {
				listener.OnUploadError("");
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel mResponseResult, boolean isSuccess) {
				// Both the response's own success flag and a non-empty body are needed before the
				// JSON is read. Any other reply goes to OnUploadError("").
				if (mResponseResult.isIsSucess() && !TextUtils.isEmpty(mResponseResult.getResult())) {
					try {
						JSONObject jObj = new JSONObject(mResponseResult.getResult());
						// optInt gives 0 for a missing or non-numeric "result", so such a reply is
						// treated as failure.
						int result = jObj.optInt("result");
						if (result == 1) {
							listener.OnUploadSuccess();
							return;
						} else {
							// A failure with an empty or missing "msg" skips this branch and
							// reports the generic empty message below.
							if (!TextUtils.isEmpty(jObj.optString("msg"))) {
								listener.OnUploadError(jObj.optString("msg"));
								return;
							} 
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				listener.OnUploadError("");
			}
		});
	}
	
	
	
	
}
