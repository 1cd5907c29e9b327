/*
 * Asks the server for an app's download address and turns the reply into one listener callback.
 * getDownloadFileInfo maps its two boolean flags to "1" or "0" and hands everything to
 * HfbApi1Impl.getPriFile. The completion handler parses the JSON body into a
 * PriAppDownloadResultBean. Result code 1 goes to onSuccess with the bean's object; any other
 * code, parse error or request exception goes to onFailed with an empty message.
 */
package com.dorrirel.download;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;
import com.garvinex.lib.hfb.business.api.OnGetDownloadFileListener;
import com.garvinex.lib.hfb.util.LogUtil;

import org.json.JSONObject;

/**
 * 下载相关API
 */
public class AppDownloadApi
{

	private final HfbApi1 api;

	final OnGetDownloadFileListener mOnGetDownloadFileListener;

	private final String TAG = "AppDownloadApi";

	public AppDownloadApi(OnGetDownloadFileListener l)
	{
		this.mOnGetDownloadFileListener = l;
		api = new HfbApi1Impl();
	}

	/**
	 * 获取应用下载地址
	 * 
	 * @param access_token
	 *            用户接口调用凭证
	 * @param app_id
	 *            应用编号
	 * @param device_id
	 *            设备唯一标识ID
	 * @param vendorStr
	 *            厂商渠道及应用商店ID
	 * @param versionName
	 *            应用版本名称
	 * @param versionCode
	 *            应用版本号码
	 * @param isupdate
	 *            是否更新版本
	 * @param isAuto
	 *            是否自动下载
	 * @param buyUrlType
	 *            购买所需要的网址类型
	 */
	public void getDownloadFileInfo(String access_token, String app_id,
			String device_id, String vendorStr, String versionName,
			String versionCode, boolean isupdate, boolean isAuto,
			String buyUrlType)
	{
		// With a null listener no request is made at all, so nothing is reported.
		if (null != mOnGetDownloadFileListener && null != api)
		{
			api.getPriFile(access_token, app_id, device_id, vendorStr,
					versionName, versionCode, isupdate ? "1" : "0", isAuto?"1":"0",
					new HttpRequestCompletedListener()
					{

						@Override
						public void httprequestCompleted(
								HttpResponseResultModel result, boolean isCache)
						{
							try
							{
								String json = result.getResult();
								LogUtil.e(TAG, "result:" + json);
								JSONObject data = new JSONObject(json);
								PriAppDownloadResultBean responeResult = new PriAppDownloadResultBean(
										data);

								if (responeResult.getResult() == 1)
									mOnGetDownloadFileListener
											.onSuccess(responeResult
													.getObject());
								else 
								{
								
										// Result 0 with code E20003 on an automatic request also
										// stores the saved flag AUTO_E20003 as true; in every case
										// the caller then gets onFailed.
										if(responeResult.getResult()==0 && "E20003".equals(responeResult.getCode()))
											//把自动下载存在的失败状态设置
										{
											if(isAuto){
											HfbApplication.getInstance().setSaveBoolean("AUTO_E20003", true);
											}
										}
										mOnGetDownloadFileListener
										.onFailed("");
								}
									
							} catch (Exception e)
							{
								// A null result, malformed JSON or a throwing bean constructor
								// lands here, so the caller still receives a failure instead of no
								// callback.
								LogUtil.e(TAG, "",e);
								mOnGetDownloadFileListener.onFailed("");
							}

						}

						@Override
						public void httprequestException(
								HttpResponseResultModel model)
						{
							mOnGetDownloadFileListener.onFailed("");
						}
					}, buyUrlType);
		}
	}

}
