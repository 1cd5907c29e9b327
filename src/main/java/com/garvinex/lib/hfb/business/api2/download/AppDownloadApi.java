/*
 * Reports to the server that an app download or install has finished, through
 * HfbApi1Impl.logAppDown. The device id and a millisecond timestamp are added to the request. A
 * reply whose "result" is 1 gives onSuccess(""); any other result gives onError with the reply's
 * message.
 */
package com.garvinex.lib.hfb.business.api2.download;

import android.text.TextUtils;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;

public class AppDownloadApi {
	
	final HttpRequestListener mHttpRequestListener;
	private final HfbApi1Impl hfbApiImpl = new HfbApi1Impl();

	public AppDownloadApi(HttpRequestListener mHttpRequestListener) {
		super();
		this.mHttpRequestListener = mHttpRequestListener;
	}
	
	/**
	 * Maps each log kind to the string sent as the event type: down sends "down_complete" and
	 * instal sends "install_complete".
	 */
	public static enum LOG_TYPE {
		
		/** 下载日志. **/
		down("down_complete"),
		
		/** 安装日志. **/
		instal("install_complete");

		private String type="";
		
		private LOG_TYPE(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}
	
	/** 记录下载/安装日志 **/
	public void logAppDown(String code,LOG_TYPE type, String versioncode,String success,String termtype,String extra) {
		
		if(mHttpRequestListener==null || hfbApiImpl==null) {
			return;
		}
		
		String deviceId=HfbAccountManager.getDeviceId();
		String timestamp=System.currentTimeMillis()+"";
		// type must not be null, because getType() is called on it before the request is built;
		// extra is passed after the listener, as this overload of logAppDown expects.
		hfbApiImpl.logAppDown(code,deviceId,timestamp,type.getType(),"1",versioncode,success,termtype,new HttpRequestCompletedListener() {
			
			@Override
			public void httprequestException(HttpResponseResultModel rrm) {
				mHttpRequestListener.onError("");
			}
			
			@Override
			public void httprequestCompleted(HttpResponseResultModel httpResponseData,
					boolean isNetworkRequestSucceed) {
				// Only a non-empty body leads to a callback from this method.
				if(httpResponseData!=null && !TextUtils.isEmpty(httpResponseData.getResult())) {
					AppDownloadBean bean = new AppDownloadBean(httpResponseData.getResult());
					if(bean!=null && bean.getResult()==1 ) {
						// Success carries an empty string rather than the parsed bean.
						mHttpRequestListener.onSuccess("");
					}else {
						mHttpRequestListener.onError(bean==null?"":bean.getMsg());
					}
					
				}
			}
		},extra);
	}
}
