/*
 * Requests an SMS verification for a phone number as a blocking GET and posts the parsed
 * SmsCodeResponse to apiMgr.mHandler through VerifyMobileResultRunnable. The number is
 * RSA-encrypted with the saved public key, or with one from apiMgr.requestPublickey when none is
 * saved. It is sent with verifyType 1, and addMd5TkkParma runs last inside the same try.
 */
package com.mivatec.fc.api;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.LogUtil;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.common.RSAUtil;
import com.mivatec.common.network.HttpGetRequest;
import com.mivatec.common.network.HttpRequestParameters;
import com.mivatec.fc.api.rsp.SmsCodeResponse;

class VerifyMobileRunnable implements Runnable {
	final MainApiMgr apiMgr;
	private final String mobile;

	VerifyMobileRunnable(MainApiMgr mainApiMgr, String mobile) {
		super();
		apiMgr = mainApiMgr;
		this.mobile = mobile;
	}

	@Override
	public void run() {
		String url = "http://api.flow.example/v1/private/" + MainApiMgr.getDeviceId() + "/user/verifyMobile";
		HttpRequestParameters requestParameters = new HttpRequestParameters();
		try {
			String publickey = FSetSpref.getInstance().getSaveString("public_key");
			if (FunctionUtil.isEmpty(publickey)) {
				publickey = apiMgr.requestPublickey();
			}
			requestParameters.addParameters("mobile", RSAUtil.encryptByCertificate(mobile, publickey));
			requestParameters.addParameters("verifyType", "1");

			// Because this call sits inside the try, a failed encryption also skips verifyType and
			// addMd5TkkParma. The request then goes out with no parameters at all.
			apiMgr.addMd5TkkParma(requestParameters);
		} catch (Exception e) {
			LogUtil.e("ZZZ", "RSA加密出错" + e.getMessage());
		}
		HttpGetRequest request = new HttpGetRequest(requestParameters, url);
		final String urlString = request.getRequestUrl() + request.getRequestBody();
		LogUtil.e("ZZZ", "verifyMobile request=" + urlString);
		// The request uses a 15 s timeout; the result is parsed and posted even when it is empty.
		String result = NetworkUtilities.getDatabyHttpWithTimeOut(urlString, 15000);
		LogUtil.e("ZZZ", "verifyMobile,响应内容:" + result);
		final SmsCodeResponse leproductDetail = apiMgr.dParaseHelper.parseSmsCodeResponse(result);

		apiMgr.mHandler.post(new VerifyMobileResultRunnable(VerifyMobileRunnable.this, leproductDetail));
	}

}
