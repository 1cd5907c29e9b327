// Stand-in for the WeChat open SDK (not served by any registry): the API factory
// (WXAPIFactory.createWXAPI). The stand-in API reads a response that WeChat would put in the
// intent: an int extra "_wxapi_baseresp_errcode" is handed to the handler as a response.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class n {

	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	public static e a(Context context, String appId, boolean checkSignature) {
		return new e() {
			@Override
			public boolean a(Intent intent, f handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				b resp = new b();
				resp.a = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.a(resp);
				return true;
			}

			@Override
			public boolean a(a req) {
				// No WeChat app runs on this machine, so nothing takes the request.
				return false;
			}
		};
	}
}
