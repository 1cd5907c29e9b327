/*
 * Cacheable task that parses a game list reply into an ApiResult of AdContainer items and caches
 * the raw body on success. When the request fails, it falls back to loadData, which serves the
 * cached body if the device is offline.
 */
package com.branovex.app.task;

import android.content.Context;

import cn.egame.terminal.net.exception.ApiException;

import com.branovex.beans.AdContainer;
import com.branovex.beans.ApiResult;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameListTask extends CacheableTask
{

    public GameListTask(Context context, ResultCallback callback)
    {
        super(context, callback);
    }

    public ApiResult parseGameList(String body)
        throws JSONException
    {
        L.d("http", (new StringBuilder("http result:")).append(body).toString());
        ApiResult result = new ApiResult();
        JSONObject json = new JSONObject(body);
        result.code = json.optInt("code");
        // Only code 0 fills the list and writes the cache; a missing "code" reads as 0. Any other
        // code returns the result with that code and no added items.
        if (result.code == 0)
        {
            JSONArray ext = json.optJSONArray("ext");
            for (int i = 0; i < ext.length(); i++)
            {
                result.dataList.add(new AdContainer(context, ext.optJSONObject(i)));
            }
            saveCache(body);
            return result;
        }
        return result;
    }

    @Override
    public Object parse(Object response)
        throws JSONException
    {
        return parseGameList((String)response);
    }

    @Override
    public void onError(ApiException exception)
    {
        if (exception != null)
            exception.printStackTrace();
        // Fall back to the cached result when the request fails
        super.loadData();
    }
}
