/*
 * Sends four account requests through an HfbApi1 instance (auto login, binding a temporary user's
 * mobile, fetching the phone number and merging income) and reports each outcome to the listener
 * passed to the constructor. Each method stamps its request with the device id and the current
 * epoch time in milliseconds, then parses the asynchronous response into a bean. Only a result
 * field of 1 counts as success and hands the bean's nested object to onSuccess. Other results pass
 * the server message to onError, while a missing body, a parse failure or a transport exception
 * calls onError with an empty string.
 */
package com.garvinex.lib.hfb.business.api2.account;

import android.text.TextUtils;

import com.dorrirel.version.Config;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;

import org.json.JSONObject;

public class AccountBaseApi{
	
	/**
	 * Every callback reports here, and each request method returns without sending anything while
	 * it is null.
	 */
	final HttpRequestListener mHttpRequestListener;
	private final HfbApi1   mHfbApi = new HfbApi1Impl();
	
	public AccountBaseApi(HttpRequestListener httpRequestListener){
		mHttpRequestListener = httpRequestListener;
	}
	
	public void autoLogin(String uid , String key , String pubKey){
		
		// With no listener there is nowhere to report the outcome, so the request is skipped
		// entirely.
		if(mHttpRequestListener == null || mHfbApi == null){
			return ;
		}
		
		
		String deviceId = HfbAccountManager.getDeviceId();
		// The time goes out as the decimal string of the epoch millisecond count.
		String time = System.currentTimeMillis() + "";
		// Argument order differs per endpoint; here it is uid, deviceId, time, key, pubKey.
		mHfbApi.autoLogin(uid, deviceId, time, key, pubKey, new HttpRequestCompletedListener(){

			@Override
			public void httprequestCompleted(HttpResponseResultModel result , boolean realTime) {
				try {
					// A null result or an empty body skips the parsing and falls through to
					// onError("") at the bottom.
					if (result != null && !TextUtils.isEmpty(result.getResult())) {
						JSONObject json = new JSONObject(result.getResult());
						LoginResponseBean bean = new LoginResponseBean(json);
			
						if(bean.getResult() == 1){
							mHttpRequestListener.onSuccess(bean.getObject());
							
							// The application is marked logged in only after onSuccess has
							// returned, so the listener runs while the old login state is still
							// set.
							HfbApplication.getInstance().setLogin(true);
							HfbApplication.getInstance().setLoginResponseBean(bean.getObject());
						} else {
							mHttpRequestListener.onError(bean.getMsg());
						}
						
						// Returning here keeps the fallback onError("") below from firing after a
						// success or server error has already been reported.
						return ;
					}
				} catch (Exception e) {
					// Exceptions thrown by the listener calls inside the try also land here, so an
					// onSuccess that throws is followed by onError("").
					e.printStackTrace();
				}
				mHttpRequestListener.onError("");
			}

			@Override
			public void httprequestException(
					HttpResponseResultModel result) {
				// Transport-level failures report an empty message, because no server text is
				// available.
				mHttpRequestListener.onError("");
			}
			
		});
		
		
	}

	
	public void tempUserBindMobile(String uid , String key , String pubKey){
		
		if(mHttpRequestListener == null || mHfbApi == null){
			return ;
		}
		
		
		String deviceId = HfbAccountManager.getDeviceId();
		String time = System.currentTimeMillis() + "";
		// The build's market tag is sent along with the bind request.
		String market = Config.TAG_MARKET;
		// Unlike autoLogin, the order here is uid, key, pubKey, deviceId, time, market.
		mHfbApi.tempUserBindMobile(uid, key, pubKey, deviceId, time, market, new HttpRequestCompletedListener(){

			@Override
			public void httprequestCompleted(HttpResponseResultModel result, boolean realtime) {
				try {
					if (result != null && !TextUtils.isEmpty(result.getResult())) {
						JSONObject json = new JSONObject(result.getResult());
						UserBindBean bean = new UserBindBean(json);
			
						// Both branches return at once, so only an exception or an empty body
						// reaches the fallback below.
						if(bean != null && bean.getResult() == 1){
							mHttpRequestListener.onSuccess(bean.getObject());
							return ;
						} else {
							mHttpRequestListener.onError(bean.getMsg());
							return ;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHttpRequestListener.onError("");
			}

			@Override
			public void httprequestException(HttpResponseResultModel result) {
				mHttpRequestListener.onError("");
			}
			
		});
		
		
	}
	
	
	public void getTel(String uid , String key , String pubKey){
		
		if(mHttpRequestListener == null || mHfbApi == null){
			return ;
		}
		
		String deviceId = HfbAccountManager.getDeviceId();
		String time = System.currentTimeMillis() + "";
		// The order for this endpoint is deviceId, time, uid, key, pubKey.
		mHfbApi.getTel(deviceId, time, uid, key, pubKey, new HttpRequestCompletedListener(){

			@Override
			public void httprequestCompleted(HttpResponseResultModel result, boolean realtime) {
				try {
					if (result != null && !TextUtils.isEmpty(result.getResult())) {
						JSONObject json = new JSONObject(result.getResult());
						TelModel bean = new TelModel(json);
			
						// On success the listener gets the nested TelModel, and the number is read
						// from its getTel.
						if(bean.getResult() == 1){
							mHttpRequestListener.onSuccess(bean.getObject());
						} else {
							mHttpRequestListener.onError(bean.getMsg());
						}
						
						return ;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHttpRequestListener.onError("");
			}

			@Override
			public void httprequestException(
					HttpResponseResultModel result) {
				mHttpRequestListener.onError("");
			}
			
		});
		
		
	}
	
	/**
	 * Unlike the other requests, this one sends no public key.
	 */
	public void mergeIncome(String uid , String key){
		
		if(mHttpRequestListener == null || mHfbApi == null){
			return ;
		}
		
		String deviceId = HfbAccountManager.getDeviceId();
		String time = System.currentTimeMillis() + "";
		// The order for this endpoint is deviceId, uid, time, key.
		mHfbApi.mergeIncome(deviceId, uid, time, key, new HttpRequestCompletedListener() {

			@Override
			public void httprequestCompleted(HttpResponseResultModel result, boolean realTime) {
				try {
					if (result != null && !TextUtils.isEmpty(result.getResult())) {
						JSONObject json = new JSONObject(result.getResult());
						// Only result == 1 counts as success; any other value goes to onError
						// with the server message.
						MergeIncomBean bean = new MergeIncomBean(json);
			
						if(bean.getResult() == 1){
							mHttpRequestListener.onSuccess(bean.getObject());
						} else {
							mHttpRequestListener.onError(bean.getMsg());
						}
						
						return ;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHttpRequestListener.onError("");
			}

			@Override
			public void httprequestException(
					HttpResponseResultModel result) {
				mHttpRequestListener.onError("");
			}
			
		});
		
		
	}
	
}
