/*
 * Share title, link and text; the two success messages each contain one %s placeholder to be
 * filled with a value.
 */
package com.garvinex.lib.hfb;

public class ShareMessageConstant {

	// 分享
	public static final String SHARE_TITLE = "话费宝";
	public static final String SHARE_URL = "http://share.example/s";
	public static final String SHARE_CONTENT = "这款抢应用送流量、送话费的神器真不错，你试试把，赚了流量和话费用不了就送给我，反正不花钱";

	// 分享得流量后默认的分享内容，%s 为填充字段
	public static final String SHARE_ACTIVITED_SUCCESS = "我又赚了%s了，马上就有流量和话费送了，好期待。";
	// 默认的分享内容，%s 为填充字段
	public static final String SHARE_RECHARGE_SUCCESS = "我在话费宝中赚到了%s，你也想要么，快一起来把！";

}
