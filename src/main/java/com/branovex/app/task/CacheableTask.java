/*
 * Base for network callbacks that pass an ApiResult to a ResultCallback, with the raw JSON reply
 * cached in preferences under a per-task key. Subclasses parse the reply and call saveCache.
 * Parsed results go through onSuccess and then onResult. loadData serves the cached copy when the
 * device is offline. Set the key with setCacheKey first, or both saveCache and loadData skip the
 * cache.
 */
package com.branovex.app.task;

import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.net.callback.BytesCallback;

import com.branovex.beans.ApiResult;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.PreferenceUtil;

public abstract class CacheableTask
    implements BytesCallback
{

    public ResultCallback callback;
    public Context context;
    /**
     * Preference key for the cached reply; null or empty turns off both reading and writing the
     * cache.
     */
    private String cacheKey;

    public CacheableTask(Context ctx, ResultCallback resultCallback)
    {
        context = ctx;
        callback = resultCallback;
    }

    public String getCacheKey()
    {
        return cacheKey;
    }

    /**
     * Unpacks the result into the callback's three arguments. An exception thrown by the callback
     * is printed and swallowed, so the calling thread keeps running.
     */
    public void onResult(ApiResult result)
    {
        try
        {
            callback.onResult(result.dataList, result.code, result.message);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void loadData()
    {
        ApiResult result = new ApiResult();
        // This result is reported whenever no cached copy can be served.
        result.code = -999;
        // Without network, serve the cached response if one exists
        if (!DeviceUtil.isNetworkAvailable(context) && !TextUtils.isEmpty(getCacheKey()))
        {
            // The key is used unchanged, so this read matches what saveCache wrote.
            String cachedJson = PreferenceUtil.getCacheJson(context, (new StringBuilder(String.valueOf(getCacheKey()))).toString());
            if (!TextUtils.isEmpty(cachedJson))
            {
                try
                {
                    // The cached JSON goes through the subclass's parse, just like a fresh reply.
                    // If parsing fails, the error is printed and no callback is made.
                    onResult((ApiResult)parse(cachedJson));
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            } else
            {
                try
                {
                    Thread.sleep(500L);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                onResult(result);
            }
        } else
        {
            // With the network up, or with no key set, loadData only reports the -999 result; it
            // does not start a request.
            onResult(result);
        }
    }

    @Override
    public void onSuccess(Object response)
    {
        // The cast assumes parse returned an ApiResult.
        onResult((ApiResult)response);
    }

    public void setCacheKey(String key)
    {
        cacheKey = key;
    }

    public void saveCache(String json)
    {
        if (!TextUtils.isEmpty(cacheKey))
            PreferenceUtil.setCacheJson(context, (new StringBuilder(String.valueOf(cacheKey))).toString(), json);
    }
}
