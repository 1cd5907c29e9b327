/*
 * Builds a WeChat web-page message with a title, a description and an optional thumbnail, and
 * sends it through a new IWXAPI for the app id, either to a chat or to the timeline.
 */
package com.branovex.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares a web page through WeChat, to a chat or to the timeline; WeChat answers through
 * wxapi.WXEntryActivity.
 */
public class WeChatShare {

	private static final String APP_ID = "YOUR_WX_APP_ID";

	public static void shareWebpage(Activity activity, String url, String title, String description,
			Bitmap thumb, boolean toTimeline, boolean recycleThumb) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
		message.title = title;
		message.description = description;
		if (thumb != null) {
			message.setThumbImage(thumb);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond time gives each transaction a distinct id, so a reply can be matched to
		// its request.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		if (recycleThumb && thumb != null) {
			// The thumbnail is recycled only when asked and only after sendReq, so a caller
			// passing recycleThumb must not draw that bitmap again.
			thumb.recycle();
		}
	}
}
