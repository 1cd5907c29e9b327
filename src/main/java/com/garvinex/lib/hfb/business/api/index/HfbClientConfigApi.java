/*
 * Requests client configuration from the server and saves every returned name/value pair as an
 * application string, then reports the outcome to an HttpRequestListener. clientConfig sends the
 * device id, the app source type, the literal "0" and the given version through HfbApi1, and the
 * callback parses the body with ClientConfigBean. Only a result of 1 counts as success, and eight
 * fixed keys are reset before the new pairs are written.
 */
package com.garvinex.lib.hfb.business.api.index;

import android.text.TextUtils;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;

import java.util.List;

import org.json.JSONObject;

public class HfbClientConfigApi
{
    final HttpRequestListener mHttpRequestListener;
    private final HfbApi1 mHfbApi;

    public HfbClientConfigApi(HttpRequestListener httpRequestListener)
    {
        // Each instance creates its own HfbApi1Impl. The listener is the only dependency the
        // caller supplies.
        mHfbApi = new HfbApi1Impl();
        mHttpRequestListener = httpRequestListener;
    }

    public void clientConfig(String clientVersion)
    {
        // mHfbApi is always set in the constructor, so only a null listener makes this return, and
        // then no callback is ever made.
        if (mHfbApi == null || mHttpRequestListener == null)
            return;

        String deviceId = HfbAccountManager.getDeviceId();
        String appSourceType = HfbApplication.appSourceType;

        mHfbApi.clientConfig(deviceId, appSourceType, "0", clientVersion,
                new HttpRequestCompletedListener()
                {
                    @Override
                    public void httprequestCompleted(HttpResponseResultModel result, boolean isSession)
                    {
                        try
                        {
                            // A null model or empty body is reported as onError with an empty
                            // message.
                            if (result != null && !TextUtils.isEmpty(result.getResult()))
                            {
                                JSONObject jo = new JSONObject(result.getResult());

                                ClientConfigBean config = new ClientConfigBean(jo);

                                // Any other result, including 0 when the key is missing, passes
                                // the server's msg to onError. That msg may be null.
                                if (config.getResult() == 1)
                                {
                                    List configValuesArray = config.getObjects();

                                    // clear previously saved values before storing the new configuration
                                    HfbApplication.getInstance().setSaveString("cc.app.is.auto.update", "");
                                    // Only these eight keys are reset. Other keys saved by an
                                    // earlier response keep their old values unless the new list
                                    // writes them again.
                                    HfbApplication.getInstance().setSaveString("cc.app.remind.update.interval.time", "");
                                    HfbApplication.getInstance().setSaveString("cc.app.is.remind.update", "");
                                    HfbApplication.getInstance().setSaveString("cc.app.remind.update.time", "");
                                    HfbApplication.getInstance().setSaveString("gulit", "");
                                    HfbApplication.getInstance().setSaveString("pilit", "");
                                    HfbApplication.getInstance().setSaveString("swit", "");
                                    HfbApplication.getInstance().setSaveString("ruit", "");

                                    if(configValuesArray!=null)
                                    {
                                        // The cast relies on ClientConfigBean filling the list
                                        // only with ClientConfig. If a configName appears twice,
                                        // the later pair is saved last and wins.
                                        for (ClientConfigBean.ClientConfig cc: (List<ClientConfigBean.ClientConfig>)configValuesArray)
                                        {
                                            HfbApplication.getInstance().setSaveString(cc.getConfigName(), cc.getConfigValue());
                                        }
                                    }

                                    // Also reached when "objects" is absent, in which case only
                                    // the resets were applied.
                                    mHttpRequestListener.onSuccess(true);
                                } else
                                {
                                    mHttpRequestListener.onError(config.getMsg());
                                }
                            } else
                            {
                                mHttpRequestListener.onError("");
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            // An invalid JSON body throws here and is reported as an empty error
                            // message.
                            mHttpRequestListener.onError("");
                        }
                    }

                    @Override
                    public void httprequestException(HttpResponseResultModel exception)
                    {
                        // Transport failures also report an empty message, so the listener cannot
                        // tell them from an empty body.
                        mHttpRequestListener.onError("");
                    }
                });
    }
}
