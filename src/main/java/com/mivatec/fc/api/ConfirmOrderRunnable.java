/*
 * Submits an order confirmation as a blocking GET and posts the parsed BaseResponse to
 * apiMgr.mHandler through ConfirmOrderResultRunnable. run builds the query from the access token,
 * class, product, verify id and buy count. It then adds the verify code encrypted with the saved
 * RSA public key, fetching a key from apiMgr when none is saved. addMd5TkkParma is called only
 * after every other parameter is in place.
 */
package com.mivatec.fc.api;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.LogUtil;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.common.RSAUtil;
import com.mivatec.common.network.HttpGetRequest;
import com.mivatec.common.network.HttpRequestParameters;
import com.mivatec.fc.api.rsp.BaseResponse;

class ConfirmOrderRunnable implements Runnable {
	final MainApiMgr apiMgr;
	private final  String classId;
	private final  String productId;
	private final  String verifyId;
	private final  int buyCount;
	private final  String verifyCode;
	private final String accessToken;

	ConfirmOrderRunnable(MainApiMgr mainApiMgr,String accessToken, String classId, String productId, String verifyId, int buyCount, String verifyCode) {
		super();
		apiMgr = mainApiMgr;
		this.accessToken = accessToken;
		this.classId = classId;
		this.productId = productId;
		this.verifyId = verifyId;
		this.buyCount = buyCount;
		this.verifyCode = verifyCode;
	}
	@Override
	public void run() {
	
				String url = "http://api.flow.example/v1/private/"+MainApiMgr.getDeviceId()+"/order/confirmOrder";
				HttpRequestParameters requestParameters = new HttpRequestParameters();
				requestParameters.addParameters("accessToken", accessToken);
				// The classId field is sent under the query key casId.
				requestParameters.addParameters("casId", classId);
				requestParameters.addParameters("productId", productId);
				requestParameters.addParameters("verifyId", verifyId);
				requestParameters.addParameters("buyCount", ""+buyCount);
				// If the key lookup or the encryption throws, the catch leaves verifyCode out of
				// the parameters and the order request is still sent.
				try {
					String publickey = FSetSpref.getInstance().getSaveString("public_key");
					if (FunctionUtil.isEmpty(publickey)) {
						publickey = apiMgr.requestPublickey();
					}
					requestParameters.addParameters("verifyCode", RSAUtil.encryptByCertificate(verifyCode, publickey));
				} catch (Exception e) {
				}
				apiMgr.addMd5TkkParma(requestParameters);
				HttpGetRequest request = new HttpGetRequest(requestParameters, url);
				final String urlString = request.getRequestUrl()+request.getRequestBody();
				// the query carries the access token, so only the base URL is logged
				LogUtil.e("ZZZ", "requestConfirmOrder request="+request.getRequestUrl());
				// This uses a 32 s timeout, longer than the 15 s used by the other blocking
				// requests in this package.
				String result = NetworkUtilities.getDatabyHttpWithTimeOut(urlString, 32000);
				LogUtil.e("ZZZ", "requestConfirmOrder,响应内容:" + result);
				final BaseResponse object = apiMgr.dParaseHelper.parseBaseResponse(result);
				// The parsed object is posted whether or not it is null, with this runnable as its
				// parent.
				apiMgr.mHandler.post(new ConfirmOrderResultRunnable(this, object));

			
	}

}
