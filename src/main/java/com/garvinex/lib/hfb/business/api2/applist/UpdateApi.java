/*
 * Wraps the HfbApi1 app-list requests, and each one reports back through the single
 * HttpRequestListener given to the constructor. Every request method follows the same path: it
 * skips the call when the listener is null, takes the device id from HfbAccountManager, and sends
 * the request. It then maps the response to onSuccess when the JSON "result" is 1 and to onError
 * otherwise. Network exceptions always end in onError(""). deviceUpdateAppList also keeps a
 * per-instance failure counter and stores the time of the last check under "hfb_checkupdate".
 */
package com.garvinex.lib.hfb.business.api2.applist;

import android.text.TextUtils;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateApi {
	
	final HttpRequestListener mHttpRequestListener; 
	
	private final HfbApi1 mHfbApi;
	
	public UpdateApi (HttpRequestListener httpRequestListener) {
		this.mHttpRequestListener = httpRequestListener;
		// Each UpdateApi builds its own HfbApi1Impl, so mHfbApi is set for the life of the object.
		this.mHfbApi = new HfbApi1Impl();
	}

	// 不用的状态码都写死为0
	public void delPackage(String packageName, String appName) {
		// With a null listener the method returns at once, no request is sent, and no callback
		// ever fires.
		if (mHfbApi == null || mHttpRequestListener == null) {
			return;
		}
		
		String id = HfbAccountManager.getDeviceId();
		String deviceId = id;
		String clientId = "0";
		// The app name goes to the server as the info argument, and the package name is sent as
		// given.
		String info = appName;
		mHfbApi.delPackage(packageName, deviceId, clientId, info, new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel mResponseResult) {
				mHttpRequestListener.onError("");
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel mResponseResult, boolean isSuccess) {
				try {
					// Success needs a non-empty body that parses as JSON with result equal to 1.
					// Any other body, or a parse error, falls through to onError("") at the end.
					if (mResponseResult != null && !TextUtils.isEmpty(mResponseResult.getResult())) {
						JSONObject resultJSONObject;
						try {
							resultJSONObject = new JSONObject(mResponseResult.getResult());
							if (resultJSONObject.has("result") && resultJSONObject.getInt("result") == 1) {
								mHttpRequestListener.onSuccess("");
								// The return keeps the trailing onError from firing after
								// onSuccess, so each response gets exactly one callback.
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHttpRequestListener.onError("");
			}
		});
	}
	

	
	
	
	
	
	/**
	 * Counts back-to-back network exceptions from deviceUpdateAppList and is shared by all calls
	 * on this instance. Any completed response sets it back to 0.
	 */
	int fCheck = 0;
	
	
	
	
	/**
	 * 用户请求获取升级应用的APP列表
	 */
	public void deviceUpdateAppList() {
		if (mHfbApi == null || mHttpRequestListener == null) {
			return;
		}
		String deviceId = HfbAccountManager.getDeviceId();
		mHfbApi.deviceUpdateAppList(deviceId, new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel mResponseResult) {
				// The first exception only raises the count to 1. The second raises it to 2,
				// resets it to 0 and stores the time, so the check time is recorded after every
				// second consecutive failure.
				fCheck ++;
				if (fCheck >= 2) {
					fCheck = 0;
					HfbApplication.getInstance().setSaveString("hfb_checkupdate",
							System.currentTimeMillis() + "");
				}
				// onError still fires on every exception, whether or not the time was stored.
				mHttpRequestListener.onError("");
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel mResponseResult, boolean isSuccess) {
				// Any completed response, even one that reports failure, clears the counter and
				// records the check time.
				fCheck = 0;
				HfbApplication.getInstance().setSaveString("hfb_checkupdate",
						System.currentTimeMillis() + "");
				try {
					// A parse failure or any other exception lands in the catch and ends in
					// onError("").
					JSONObject resultJSONObject = new JSONObject(mResponseResult.getResult());
					if (mResponseResult != null && !TextUtils.isEmpty(mResponseResult.getResult())) {
						UpdateBean responseBean = new UpdateBean(resultJSONObject);
						if (responseBean != null && responseBean.getResult() == 1) {
							// The list holds AppInfoBean items and is null when the response had
							// no "objects" key.
							mHttpRequestListener.onSuccess(responseBean.getObjects());
							return;
						}
						// When the response has no "msg", the concatenation passes the text "null"
						// rather than a null reference.
						mHttpRequestListener.onError(responseBean.getMsg() + "");
						return;
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHttpRequestListener.onError("");
			}
		});
	}
	
	/**
	 * Uses the same success rule as deviceUpdateAppList for a single package, but leaves fCheck
	 * and the stored check time alone.
	 */
	public void deviceUpdateAppListPackage(String packageName) {
		if (mHfbApi == null || mHttpRequestListener == null) {
			return;
		}
		String deviceId = HfbAccountManager.getDeviceId();
		mHfbApi.deviceUpdateAppListPackage(deviceId, packageName, new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel mResponseResult) {
				mHttpRequestListener.onError("");
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel mResponseResult, boolean isSuccess) {
				try {
				if (mResponseResult != null && !TextUtils.isEmpty(mResponseResult.getResult())) {
				
					JSONObject resultJSONObject = new JSONObject(mResponseResult.getResult());
					UpdateBean responseBean = new UpdateBean(resultJSONObject);
						if (responseBean != null && responseBean.getResult() == 1) {
							mHttpRequestListener.onSuccess(responseBean.getObjects());
						} else {
							mHttpRequestListener.onError(responseBean.getMsg() + "");
						}
					} else {
						mHttpRequestListener.onError("");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Here the catch reports onError("") itself, because no fallback call follows
					// the try.
					mHttpRequestListener.onError("");
				}
			}
		});
	}
	
	public void ignoreAppList(String packageName , String info, String tag) {
		if (mHfbApi == null || mHttpRequestListener == null) {
			return;
		}
		String deviceId = HfbAccountManager.getDeviceId();
		mHfbApi.ignoreAppList(deviceId, packageName, info, tag, new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel mResponseResult) {
				mHttpRequestListener.onError("");
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel mResponseResult, boolean isSuccess) {
				try {
					if (mResponseResult != null && !TextUtils.isEmpty(mResponseResult.getResult())) {
						try {
							JSONObject resultJSONObject = new JSONObject(mResponseResult.getResult());
							// The response is parsed with IgnoreAppList, and its getResult and
							// getObjects decide the callback the same way as the update list.
							IgnoreAppList responseBean = new IgnoreAppList(resultJSONObject);
							if (responseBean != null && responseBean.getResult() == 1) {
								mHttpRequestListener.onSuccess(responseBean.getObjects());
								return;
							}
							mHttpRequestListener.onError(responseBean.getMsg() + "");
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHttpRequestListener.onError("");
			}
		});
	}
	
	public void uploadIgnoreApp(String packageName , String info, 
			String tag, String deviceInfo) {
		if (mHfbApi == null || mHttpRequestListener == null) {
			return;
		}
		String deviceId = HfbAccountManager.getDeviceId();
		// The current time in milliseconds is sent as a decimal string, for example
		// "1700000000000".
		String timestamp = System.currentTimeMillis() + "";
		mHfbApi.uploadIgnoreApp(deviceId, timestamp, packageName, info, tag, deviceInfo, new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel mResponseResult) {
				mHttpRequestListener.onError("");
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel mResponseResult, boolean isSuccess) {
				try {
					if (mResponseResult != null && !TextUtils.isEmpty(mResponseResult.getResult())) {
						JSONObject resultJSONObject;
						try {
							resultJSONObject = new JSONObject(mResponseResult.getResult());
							// Only the "result" value decides success, and onSuccess gets an empty
							// string rather than any parsed data.
							if (resultJSONObject.has("result") && resultJSONObject.getInt("result") == 1) {
								mHttpRequestListener.onSuccess("");
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHttpRequestListener.onError("");
			}
		});
	}
	
}
