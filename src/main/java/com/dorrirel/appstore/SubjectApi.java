/*
 * Fetches a page of subject entries for a soft category and reports the parsed list, or an error
 * message, to the one HttpRequestListener given at construction. The device id from
 * HfbAccountManager is sent with each request. The JSON reply is turned into an AppListResultBean,
 * and its result code decides which callback runs.
 */
package com.dorrirel.appstore;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;
import com.garvinex.lib.hfb.business.api.bean.AppListResultBean;

import org.json.JSONObject;

public class SubjectApi {
	private final HttpRequestListener mHttpRequestListener;
	private final HfbApi1 mHfbApi = new HfbApi1Impl();

	public SubjectApi(final HttpRequestListener requestListener) {
		mHttpRequestListener = requestListener;
	}

	public void getSubjectList(final String softcateid, final String index,
			final String pagesize) {
		// With no listener the request is never sent.
		if (mHttpRequestListener != null) {
			final String deviceID = HfbAccountManager.getDeviceId();
			mHfbApi.getSubjectList(deviceID, softcateid, index, pagesize,
					new HttpRequestCompletedListener() {

						@Override
						public void httprequestCompleted(
								final HttpResponseResultModel result,
								final boolean bIsIgnore) {
							try {
								final JSONObject json = new JSONObject(result
										.getResult());
								final AppListResultBean bean = new AppListResultBean(
										json);

								// A result code of 1 counts as success and passes the bean's
								// objects on. Any other code reports the server message when there
								// is one.
								if (bean != null && bean.getResult() == 1) {
									mHttpRequestListener
											.onSuccess(bean.getObjects());
									return;
								} else {
									if (bean.getMsg() != null) {
										mHttpRequestListener
												.onError(bean.getMsg());
										return;
									}
								}
							} catch (final Exception e) {
								e.printStackTrace();
							}
							// Reached for a failure with no message and for any parse error. If
							// the listener itself throws inside onSuccess or onError, the catch
							// above brings control here as well, and onError("") follows.
							mHttpRequestListener.onError("");
						}

						@Override
						public void httprequestException(
								final HttpResponseResultModel result) {
							// Transport failures carry no message.
							mHttpRequestListener.onError("");
						}
					});
		}
	}
}
