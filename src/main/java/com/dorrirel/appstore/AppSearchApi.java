/*
 * Sends two search requests through HfbApi1: a search-check request from one parameter, and a
 * paged keyword search that also carries the device id. Both parse the response body as JSON into
 * a result bean and call onSuccess with its objects when the result code is 1. Otherwise they pass
 * the bean's message to onError, or an empty string when there is no message, the parse throws or
 * the request fails. Nothing is sent when no listener was given.
 */
package com.dorrirel.appstore;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;
import com.garvinex.lib.hfb.business.api.bean.AppListResultBean;
import com.garvinex.lib.hfb.business.api.bean.AppListResultCheckBean;

import org.json.JSONObject;

public class AppSearchApi {
	/**
	 * Receives exactly one onSuccess or onError call for each request sent.
	 */
	final HttpRequestListener mHttpRequestListener;
	private final HfbApi1 mHfbApi = new HfbApi1Impl();

	public AppSearchApi(HttpRequestListener l) {
		mHttpRequestListener = l;
	}

	public void getSerrchCheck(String param) {
		// With no listener the request is never sent, so no callback can reach a null listener.
		if (mHttpRequestListener != null) {

			mHfbApi.gerSearchCheck(param, new HttpRequestCompletedListener() {

                @Override
                public void httprequestCompleted(
                        HttpResponseResultModel model, boolean isSession) {
                    model.getResult();
                    try {
                        // A body that is not valid JSON throws here and ends up in the generic
                        // onError("").
                        JSONObject json = new JSONObject(model.getResult());
                        AppListResultCheckBean response = new AppListResultCheckBean(
                                json);
                        // Only a result code of 1 counts as success; any other code goes to the
                        // message check below.
                        if (response != null && response.getResult() == 1) {
                            mHttpRequestListener.onSuccess(response
                                    .getObjects());
                            return;

                        } else {
                            // A null message falls through to the empty-string error after the try
                            // block.
                            if (response.getMsg() != null) {
                                mHttpRequestListener
                                        .onError(response.getMsg());
                                return;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Reached after a caught exception or a failure with no message, so every
                    // completed response produces one callback.
                    mHttpRequestListener.onError("");
                }

                @Override
                public void httprequestException(HttpResponseResultModel model) {
                    // Transport failures carry no message, only an empty string.
                    mHttpRequestListener.onError("");

                }

            });
        }
    }

	/**
	 * Runs the search with the device id from HfbAccountManager placed between cate and pageSize.
	 * The response is handled the same way as in getSerrchCheck but is parsed as an
	 * AppListResultBean.
	 */
	public void getSoftcateall(String keyword, String cate, String pageSize, String pageIndex) {
		if (mHttpRequestListener != null) {
		    // The device id is read again on each call and sent between cate and pageSize.
		    String imei = HfbAccountManager.getDeviceId();
			mHfbApi.gerSearch(keyword, cate, imei, pageSize,
                    pageIndex, new HttpRequestCompletedListener() {

								@Override
								public void httprequestCompleted(
										HttpResponseResultModel model, boolean isSession) {
									model.getResult();
									try {
										JSONObject json = new JSONObject(
												model.getResult());
										AppListResultBean response = new AppListResultBean(
												json);
										// Same success rule as the check request: only result code
										// 1 calls onSuccess.
										if (response != null
												&& response.getResult() == 1) {
											mHttpRequestListener
													.onSuccess(response
															.getObjects());
											return;

										} else {
											if (response.getMsg() != null) {
												mHttpRequestListener
														.onError(response
																.getMsg());
												return;
											}

										}
									} catch (Exception e) {
										e.printStackTrace();

									}
									// Catches parse errors and failures that have no message, as
									// in getSerrchCheck.
									mHttpRequestListener.onError("");
								}

								@Override
								public void httprequestException(
										HttpResponseResultModel model) {
									// Request-level failures report an empty message, the same as
									// a failed parse.
									mHttpRequestListener.onError("");

								}
							});
		}

	}

}
