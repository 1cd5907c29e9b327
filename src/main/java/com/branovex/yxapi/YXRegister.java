/*
 * Broadcast receiver whose only job is to return the app identifier string to the SDK.
 */
package com.branovex.yxapi;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

/**
 * 注册易信APPID的类
 * 
 */
public class YXRegister extends YXAPIBaseBroadcastReceiver
{

	/**
	 * 返回易信APPID
	 */
	@Override
	protected String getAppId()
	{
		return "YOUR_YX_APP_ID";
	}

}
