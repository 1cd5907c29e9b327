/*
 * Network callback for the game update list. parse turns the JSON reply into an ApiResult of
 * AdvertBean items, onSuccess stamps the request time when the code is 0, and both success and
 * error reach the ResultCallback.
 */
package com.branovex.app.task;

import android.content.Context;

import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;

import com.branovex.beans.AdvertBean;
import com.branovex.beans.ApiResult;
import com.branovex.beans.GameListBean;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重点游戏更新列表（list_game_update.json）的回调：ext.advert_detail_list 的每一项是一条更新消息，
 * 带 game_detail 的附上游戏。A successful answer records the request time that the next request
 * sends as last_request_time; the list and code go to the callback either way (-1 on a network
 * error).
 */
public class UpdateCallback implements BytesCallback {

    private final Context context;
    private final ResultCallback callback;

    public UpdateCallback(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Object parse(Object response) throws JSONException {
        JSONObject json = new JSONObject((String) response);
        ApiResult result = new ApiResult();
        // optInt reads a missing code as 0, so only an explicit non-zero code stops the items from
        // being parsed.
        result.code = json.optInt("code");
        JSONObject ext = json.optJSONObject("ext");
        // A missing ext or list leaves dataList empty instead of failing. A list entry that is not
        // an object makes getJSONObject throw, which parse declares.
        JSONArray list = ext == null ? null : ext.optJSONArray("advert_detail_list");
        if (result.code == 0 && list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                AdvertBean bean = new AdvertBean(item);
                if (item.has("game_detail")) {
                    // Only entries that have game_detail get a GameListBean attached.
                    bean.gameListBean = new GameListBean(context, item.getJSONObject("game_detail"), 1);
                }
                result.dataList.add(bean);
            }
        }
        return result;
    }

    @Override
    public void onSuccess(Object response) {
        ApiResult result = (ApiResult) response;
        if (result.code == 0) {
            // The time is stored only after a code-0 reply, so a failed or erroring request keeps
            // the previous last request time.
            PreferenceUtil.setLastReqTime(context, System.currentTimeMillis());
        }
        callback.onResult(result.dataList, result.code);
    }

    @Override
    public void onError(ApiException e) {
        // Errors pass a fresh empty list, never null, with code -1.
        callback.onResult(new ArrayList(), -1);
    }
}
