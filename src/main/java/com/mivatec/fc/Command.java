/*
 * Builds the POST requests sent to the service. The command name goes into the query string, and
 * the caller's parameters are copied into a UTF-8 form body. The stored mobile number and the
 * device IMEI are added when the caller did not supply them. Every overload funnels into the
 * three-argument getHttpPost, which falls back to SERVER_URL when the URL is null or empty.
 */
package com.mivatec.fc;

import android.text.TextUtils;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.LogUtil;
import com.mivatec.common.MD5;
import com.mivatec.common.PhoneUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * 处理公共命令，和req数据
 * 
 */
public class Command {
	private static final String SERVER_URL = "http://api.flowservice.example/city-service/service";
	public static final String PARAMS_CMD = "cmd";
	public static final String PARAMS_MOBILE_NUMBER = "mobilenum";
	public static final String PARAMS_NEW_MOBILE_NUMBER = "newmobilenum";
	public static final String PARAMS_MOBILE_DEVICEID = "deviceid";
	public static final String PARAMS_T1 = "t1";
	public static final String TOKEN = "YOUR_TOKEN_HERE";

	/**
	 * The t1 signature is the MD5 of TOKEN followed by the command; a null command yields null
	 * rather than a hash.
	 */
	public static String getCommandT1(String mmCmd) {
		if (mmCmd == null)
			return null;
		return MD5.getMD5(TOKEN+mmCmd);
	}

	public static HttpPost getHttpPost(String cmd) {
		return getHttpPost(null, cmd, null);
	}

	public static HttpPost getHttpPost(String url, String cmd) {
		return getHttpPost(url, cmd, null);
	}

	public static HttpPost getHttpPost(String url, String cmd, List params) {
		// The IMEI is read first, from the context held by FlowCenterMgr, so that manager must be
		// set up before any request is built.
		String deviceId = PhoneUtil.getImei(FlowCenterMgr.instance().getContent());
		if (TextUtils.isEmpty(url)) {
			url = SERVER_URL;
		}

		// 拼接发送的URL
		url = url + "?" + PARAMS_CMD + "=" + cmd;
		HttpPost mmHttpPost = new HttpPost(url);

		// The caller's list is copied, so adding the default fields never changes it.
		List mnp = new ArrayList();
		if (params != null) {
			mnp.addAll(params);
		}
		
		boolean hasMobileNum = false;
		boolean hasDeviceId = false;
		// Finds any mobile number or device id the caller passed, so caller values win and no
		// field is sent twice.
		for(NameValuePair nv:(List<NameValuePair>)mnp){
			if(nv.getName().equals(PARAMS_MOBILE_NUMBER)){
				hasMobileNum = true;
			}else if(nv.getName().equals(PARAMS_MOBILE_DEVICEID)){
				hasDeviceId = true;
			}
		}
		
		String mobile = FSetSpref.getInstance().getMobileNumber();
		// The mobile number is added only when one has been saved, but the device id is added
		// whenever it is missing, with no check on its value.
		if(!hasMobileNum && !TextUtils.isEmpty(mobile))
			mnp.add(new BasicNameValuePair(PARAMS_MOBILE_NUMBER, mobile));
		if(!hasDeviceId)
			mnp.add(new BasicNameValuePair(PARAMS_MOBILE_DEVICEID, deviceId));

		try {
			mmHttpPost.setEntity(new UrlEncodedFormEntity(mnp, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
LogUtil.d(FcConstant.APP_TAG, "===================================================");
		LogUtil.d(FcConstant.APP_TAG, mmHttpPost.getURI().toString());

		// The read timeout and the connect timeout are both 25000 ms, that is 25 seconds.
		mmHttpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 25000);
		mmHttpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 25000);
		return mmHttpPost;
	}

	public static HttpPost getHttpPost(String cmd, List params) {
		return getHttpPost(null, cmd, params);
	}
}
