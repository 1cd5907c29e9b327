/*
 * Wraps four HfbApi1 requests (check-in, full index, index modules and subject info) and turns
 * each asynchronous reply into one onSuccess or onError call on the listener given at
 * construction. Every public method does nothing when that listener is null, so no request is
 * sent. Each reply body is parsed as JSON into a bean, and only a result code of 1 counts as
 * success; otherwise the bean's message, an empty string or a fixed message goes to onError. The
 * full index request also stores its last good body in the local database and replays it when the
 * request itself fails.
 */
package com.garvinex.lib.hfb.business.api.index;

import android.database.Cursor;
import android.text.TextUtils;

import com.dorrirel.app.db.DBManager;
import com.dorrirel.version.Config;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;
import com.garvinex.lib.hfb.business.api2.account.CheckinBean;

import org.json.JSONObject;

public class IndexApi {

	protected HttpRequestListener mHttpRequestListener;
	/**
	 * Protected, so a subclass can swap in another HfbApi1 implementation.
	 */
	protected HfbApi1 mHfbApi = new HfbApi1Impl();
	
	public IndexApi(HttpRequestListener listener) {
		mHttpRequestListener = listener;
	}
	
	/**
	 * Sends the mobile, this device's id and the password. On result 1 it passes the check-in
	 * object to the listener and also stores it on the application singleton; the listener runs
	 * before that store, so reading HfbApplication's field inside onSuccess still gives the
	 * previous value.
	 */
	public void getCheckIn(String mobile, String password){
		if(mHttpRequestListener != null){
			String deviceid =HfbAccountManager.getDeviceId();
			mHfbApi.getCheckIn(mobile, deviceid, password, new HttpRequestCompletedListener() {
				
				@Override
				public void httprequestException(HttpResponseResultModel response) {
					mHttpRequestListener.onError("");
				}
				
				@Override
				public void httprequestCompleted(HttpResponseResultModel response, boolean isFriedRequest) {
					CheckinBean bean = null;
					try{
						// A failed or empty response leaves bean null, which the check below
						// reports with a fixed message.
						if(response.isIsSucess() && !TextUtils.isEmpty(response.getResult())){
							JSONObject jsonObj = new JSONObject(response.getResult());
							bean = new CheckinBean(jsonObj);
						}
						if(bean != null){
							if(bean.getResult() == 1){
								mHttpRequestListener.onSuccess(bean.getObject());
								HfbApplication.getInstance().mCheckinBean = bean.getObject();
							}else{
								mHttpRequestListener.onError(bean.getMsg());
							}
						}else{
							mHttpRequestListener.onError("数据处理出错");
						}
					}catch(Exception e){
						// Malformed JSON ends up here and is reported with the same fixed message
						// as an empty reply.
						e.printStackTrace();
						mHttpRequestListener.onError("数据处理出错");
					}
				}
			});
		}
	}

	/**
	 * An empty version_code is sent as "0". The market tag from Config is sent in the osversion
	 * slot, next to two fixed "0" arguments.
	 */
	public void getIndexAll(String version_code) {
		if (mHttpRequestListener != null) {
			version_code = TextUtils.isEmpty(version_code) ? "0" : version_code;
			
			String deviceid =HfbAccountManager.getDeviceId();
			String osversion = Config.TAG_MARKET;
			mHfbApi.getIndexAll(version_code, "0", deviceid, osversion, "0", new HttpRequestCompletedListener() {

				@Override
				public void httprequestCompleted(HttpResponseResultModel response, boolean isFriedRequest) {

					try {
						if (response != null && !TextUtils.isEmpty(response.getResult())) {
							JSONObject jsonObj = new JSONObject(response.getResult());
							IndexAllBean bean = new IndexAllBean(jsonObj);
							// Only a good body is cached, for the fallback below to replay.
							if (bean.getResult() == 1) {
								// The raw body, not the parsed bean, is saved under one fixed key,
								// so the fallback can parse it again later.
								DBManager.getInstance().saveOrUpdateDownData(
										"com.dorrirel.app.db.index.urlversion", "com.dorrirel.app.db.index.urlversion", response.getResult());
								mHttpRequestListener.onSuccess(bean.getObject());
							} else {
								mHttpRequestListener.onError(bean.getMsg());
							}
							
							// This return skips the generic onError below, so only null, empty or
							// unparsable bodies reach it.
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					mHttpRequestListener.onError("");
				}

				@Override
				public void httprequestException(HttpResponseResultModel response) {
					// fall back to the last cached index response
					Cursor cursor = DBManager.getInstance().quereDownData("com.dorrirel.app.db.index.urlversion");
					// A null cursor or an empty result skips straight to the error path.
					if (cursor != null && cursor.moveToFirst()) {
						
						try {
							// Holds the whole JSON body saved by the completed handler.
							String last_version_id = cursor.getString(cursor
									.getColumnIndexOrThrow("content"));
							if (!TextUtils.isEmpty(last_version_id)) {
								JSONObject jsonObj = new JSONObject(last_version_id);
								IndexAllBean bean = new IndexAllBean(jsonObj);
								// A cached body whose result is not 1 is not replayed; control
								// falls through to onError with an empty message.
								if (bean.getResult() == 1) {
									// Closed before returning, because the close below is skipped
									// on this path.
									cursor.close();
									mHttpRequestListener.onSuccess(bean.getObject());
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (cursor != null) {
						cursor.close();
					}
					mHttpRequestListener.onError("");
				}
			});
		}
	}

	/**
	 * Follows the pattern of getIndexAll but without caching: an empty updatetime becomes "0", and
	 * a failed request reports an empty message at once.
	 */
	public void getIndexModule(String updatetime) {

		if (mHttpRequestListener != null) {
			updatetime = TextUtils.isEmpty(updatetime) ? "0" : updatetime;
			String deviceid =HfbAccountManager.getDeviceId();
			String osversion = Config.TAG_MARKET;
			mHfbApi.getIndexModule(updatetime, deviceid, osversion, new HttpRequestCompletedListener() {

				@Override
				public void httprequestCompleted(HttpResponseResultModel response, boolean isFriedRequest) {

					try {
						if (response != null && !TextUtils.isEmpty(response.getResult())) {
							JSONObject jsonObj = new JSONObject(response.getResult());
							IndexModuleBean bean = new IndexModuleBean(jsonObj);
							if (bean.getResult() == 1) {
								mHttpRequestListener.onSuccess(bean.getObject());
							} else {
								mHttpRequestListener.onError(bean.getMsg());
							}
							
							// Any parsed body ends the handler here; only a null or empty
							// response, or a parse error, reaches the empty onError.
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					mHttpRequestListener.onError("");
				}

				@Override
				public void httprequestException(HttpResponseResultModel response) {
					mHttpRequestListener.onError("");
				}
			});
		}
	}
	
	
	/**
	 * Unlike the other methods, this one also requires mHfbApi to be non-null before it sends a
	 * request.
	 */
	public void subjectinfo(String id) {
		if (mHttpRequestListener != null && mHfbApi != null) {
			
			String deviceid =HfbAccountManager.getDeviceId();
			mHfbApi.subjectInfo(deviceid,id,new HttpRequestCompletedListener() {
				
				@Override
				public void httprequestException(HttpResponseResultModel response) {
					mHttpRequestListener.onError("");
				}
				
				@Override
				public void httprequestCompleted(HttpResponseResultModel response, boolean isSession) {
					try {
						if (response != null && !TextUtils.isEmpty(response.getResult())) {
							JSONObject jsonObj = new JSONObject(response.getResult());
							SubjectInfoBean  bean = new SubjectInfoBean (jsonObj);
							if (bean != null && bean.getResult() == 1) {
								mHttpRequestListener.onSuccess(bean.getObject());
							} else{
								// When the reply had no "msg" key, getMsg is null, so an empty
								// string is sent instead.
								if (bean.getMsg() != null) {
									mHttpRequestListener.onError(bean.getMsg());
								}else {
									mHttpRequestListener.onError("");
								}
							}
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					mHttpRequestListener.onError("");
				}
			}); 
		}
	}
}
