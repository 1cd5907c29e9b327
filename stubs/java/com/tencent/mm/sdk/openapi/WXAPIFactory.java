// Stand-in for the WeChat open SDK (not served by any registry): the API factory. The stand-in
// API reads a response that WeChat would put in the intent: an int extra
// "_wxapi_baseresp_errcode" is handed to the handler as a response.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	/**
	 * appId and checkSignature are ignored here, while the SDK uses them to register the app with
	 * WeChat and to check WeChat's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// No WeChat app runs on this machine, so nothing takes the request.
				return false;
			}
		};
	}
}
