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

/**
 * Network callback that parses a game list response and, on success, stores the raw body under the
 * cache key so a later offline load can replay it.
 */
public class GameListTask extends CacheableTask
{

    public GameListTask(Context context1, ResultCallback resultcallback)
    {
        super(context1, resultcallback);
    }

    public ApiResult parseGameList(String s)
        throws JSONException
    {
        L.d("http", (new StringBuilder("http result:")).append(s).toString());
        ApiResult apiresult = new ApiResult();
        JSONObject jsonobject = new JSONObject(s);
        apiresult.code = jsonobject.optInt("code");
        if (apiresult.code == 0)
        {
            JSONArray jsonarray = jsonobject.optJSONArray("ext");
            // Only a code of 0 reaches here, and the body is then expected to carry an "ext"
            // array; without it the array is null and this loop throws.
            for (int i = 0; i < jsonarray.length(); i++)
            {
                apiresult.dataList.add(new AdContainer(context, jsonarray.optJSONObject(i)));
            }
            // The cache is written only after every item parsed, so a response that fails partway
            // never replaces the stored copy.
            saveCache(s);
            return apiresult;
        }
        return apiresult;
    }

    @Override
    public Object parse(Object obj)
        throws JSONException
    {
        return parseGameList((String)obj);
    }

    @Override
    public void onError(ApiException apiexception)
    {
        // After a failed request, loadData serves the cached copy when offline and a cache key is
        // set; otherwise it reports code -999.
        if (apiexception != null)
            apiexception.printStackTrace();
        // Fall back to the cached result when the request fails
        super.loadData();
    }
}
