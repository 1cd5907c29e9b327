// Stand-in for the WeChat open SDK (not served by any registry): WeChat's answer to a request
// (BaseResp); field a is the error code (0 sent, -2 cancelled, -4 refused). Only what this app calls.
package com.tencent.mm.sdk.openapi;

public class b {

	public int a;
}
