// Stand-in for the WeChat open SDK (not served by any registry): WeChat's answer to a request
// (0 sent, -2 cancelled, -4 refused). Only what this app calls.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public int errCode;
}
