// Stand-in for the WeChat open SDK (not served by any registry): the app's handler for what
// WeChat sends back (IWXAPIEventHandler: a(a) = onReq, a(b) = onResp). Only what this app calls.
package com.tencent.mm.sdk.openapi;

public interface f {

	void a(a req);

	void a(b resp);
}
