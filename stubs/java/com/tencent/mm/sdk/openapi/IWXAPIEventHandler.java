// Stand-in for the WeChat open SDK (not served by any registry): the app's handler for what
// WeChat sends back. Only what this app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
