// Stand-in for the WeChat open SDK (not served by any registry): a message with title,
// description, thumbnail and the shared object. Only what this app calls.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {

	public Object mediaObject;
	public String title;
	public String description;
	public Bitmap thumb;

	public WXMediaMessage(Object mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * Keeps the Bitmap itself, where the SDK stores it as compressed thumbData bytes.
	 */
	public void setThumbImage(Bitmap thumb) {
		this.thumb = thumb;
	}
}
