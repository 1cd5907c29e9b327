/*
 * Fetches the auto-binding URL supplied by the caller, parses the reply with parseAndSaveUserInfo
 * and routes the result back through apiMgr.mHandler. Operator code 0 first tries an HTTP proxy on
 * port 80 with a 10 s timeout, taking the host from the FcConstant.CTWAP_PROXY_PROPERTY system
 * property. If that reply is empty it retries directly with 15 s; every other operator goes
 * direct. A parsed code of 90001 leads to a phone-number lookup by imsi and a hand-off to
 * AutoBindingMobileRunnable. Anything else, including a null parse, goes to
 * AutoBindingResultRunnable.
 */
package com.mivatec.fc.api;

import com.mivatec.common.FunctionUtil;
import com.mivatec.common.LogUtil;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.fc.FcConstant;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;
import com.mivatec.fc.api.rsp.TelePhoneBean;

import java.net.InetSocketAddress;
import java.net.Proxy;

class AutoBindingRunnable implements Runnable {
	final MainApiMgr apiMgr;
	private final String imsi;
	private final String url;
	private final int operatorCode;
	private final String recNo;

	AutoBindingRunnable(MainApiMgr mainApiMgr, int operator_code, String urlJoint, String imsi, String recommendcode) {
		super();
		apiMgr = mainApiMgr;
		operatorCode = operator_code;
		url = urlJoint;
		this.imsi = imsi;
		recNo = recommendcode;
	}

	@Override
	public void run() {

		String strResult;
		// operator 0 first goes through an HTTP proxy and falls back to a direct request
		if (operatorCode == 0) {
			String proxyHost = System.getProperty(FcConstant.CTWAP_PROXY_PROPERTY, "10.0.0.200");
			Proxy mProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, 80));
			strResult = NetworkUtilities.getDatabyHttp1(url, mProxy, 10000);
			if (FunctionUtil.isEmpty(strResult)) {
				strResult = NetworkUtilities.getDatabyHttpWithTimeOut(url, 15000);
			}
		} else {
			strResult = NetworkUtilities.getDatabyHttpWithTimeOut(url, 15000);
		}
		LogUtil.e("ZZZ", "autoBinding,响应内容:" + strResult);
		RegisterInfoResponse object = apiMgr.dParaseHelper.parseAndSaveUserInfo(strResult);
		if (object != null && "90001".equals(object.getCode())) {
			// The lookup runs here on the worker before posting, so the handler only receives the
			// finished TelePhoneBean.
			TelePhoneBean telBean = apiMgr.autoGetMobileNo(imsi);
			apiMgr.mHandler.post(new AutoBindingMobileRunnable(AutoBindingRunnable.this, telBean, recNo, object));
		} else {
			apiMgr.mHandler.post(new AutoBindingResultRunnable(AutoBindingRunnable.this, object));
		}

	}

}
