// Stand-in for the WeChat open SDK (not served by any registry): a web page to share. Only what
// this app calls.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;

	public WXWebpageObject(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}
}
