/*
 * Runs the verify-code request: it RSA-encrypts the mobile number, the code and a JSON of device
 * details with the server public key, then sends them as a GET to a URL that embeds the device id.
 * It then parses and saves the returned user info. The parsed result is handed back by posting a
 * VerifyCodeResultRunnable to the MainApiMgr handler, so the caller sees the outcome on that
 * handler's thread.
 */
package com.mivatec.fc.api;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.LogUtil;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.common.PhoneUtil;
import com.mivatec.common.RSAUtil;
import com.mivatec.common.network.HttpGetRequest;
import com.mivatec.common.network.HttpRequestParameters;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;

/**
 *验证 验证码
 */
class VerifyCodeRunnable implements Runnable {
	private final String mobile;
	private final String verifyCode;
	private final String recNo;
	private final String verifyId;

	final MainApiMgr mainApiMgr;

	VerifyCodeRunnable(MainApiMgr mainApiMgr, String mobile, String verifyCode,
			String recNo, String verifyId) {
		this.mainApiMgr = mainApiMgr;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.recNo = recNo;
		this.verifyId = verifyId;
	}

	public void run() {
		String baseUrl = "http://api.service.example/v1/private/";
		String api = "/user/verifyCode";

		final String url = baseUrl + MainApiMgr.getDeviceId() + api;

		HttpRequestParameters mParams = new HttpRequestParameters();
		try {
			// 公钥
			String pubkey = FSetSpref.getInstance().getSaveString(
					"public_key");
			// The key cached under public_key is used first, and it is fetched through MainApiMgr
			// only when that cached value is empty.
			if (FunctionUtil.isEmpty(pubkey)) {
				pubkey = mainApiMgr.requestPublickey();
			}
			// These locals shadow the fields, so the fields keep the plain values and only the
			// encrypted copies are sent.
			String mobile = RSAUtil.encryptByCertificate(this.mobile, pubkey);
			String verifyCode = RSAUtil.encryptByCertificate(
					this.verifyCode, pubkey);
			String data = "{\"appCode\":\"flowcircle\",\"imsi\":\""
					+ PhoneUtil.getImsi(mainApiMgr.mContext)
					+ "\",\"simCode\":\""
					+ PhoneUtil.getSimSerialNumber(mainApiMgr.mContext)
					+ "\",\"operatorCode\":\""
					+ PhoneUtil.getProvidersCode(mainApiMgr.mContext)
					+ "\",\"recNo\":\"" + recNo + "\"}";
			data = RSAUtil.encryptByCertificate(data, pubkey);

			mParams.addParameters("verifyId", this.verifyId);
			mParams.addParameters("mobile", mobile);
			mParams.addParameters("verifyCode", verifyCode);
			mParams.addParameters("data", data);

			mainApiMgr.addMd5TkkParma(mParams);
		} catch (Exception e) {
			LogUtil.e("ZZZ", "RSA加密出错" + e.getMessage());
		}
		HttpGetRequest mRequest = new HttpGetRequest(mParams, url);

		LogUtil.e("ZZZ", "verifyCode" + " request="
				+ mRequest.getRequestUrl() + mRequest.getRequestBody());

		String requestUrl = mRequest.getRequestUrl() + mRequest.getRequestBody();

		LogUtil.e("ZZZ", "verifyCode" + " request=" + requestUrl);
		// This call blocks until a response arrives or 32000 ms pass, so run should be started on
		// a background thread.
		String str_info = NetworkUtilities.getDatabyHttpWithTimeOut(requestUrl, 32000);// 发送请求

		LogUtil.e("ZZZ",
				( "verifyCode" + ",响应内容:" + str_info));

		final RegisterInfoResponse res = mainApiMgr.dParaseHelper
				.parseAndSaveUserInfo(str_info);
		mainApiMgr.mHandler.post(new VerifyCodeResultRunnable(this, res));
	}
}
