/*
 * AsyncTask that posts a parameter list to a URL, then turns the JSON reply into a list and a
 * results array chosen by request type. It hands the list, code and results to a ResultCallback on
 * the UI thread. In the background, requestData adds session and device parameters, refuses to
 * post when offline, and parses "ext" according to the type. Game list types also store the raw
 * reply. Type 47 falls back to games from a cached home-page reply when its list comes back empty
 * or the request fails. An optional progress dialog stays up from onPreExecute until onLoaded.
 */
package com.branovex.app.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.FormatUtils;
import cn.egame.terminal.storage.SessionManager;

import com.branovex.beans.AppSortItem;
import com.branovex.beans.GameInfo;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.HttpConnect;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PostDataTask extends AsyncTask
{

    private ResultCallback callback;
    private Context context;
    private ProgressDialog progressDialog;
    private int requestType;
    /**
     * The reply's "code", which is 0 when absent, or -1 when any step of requestData throws.
     */
    private int resultCode;
    /**
     * Type-specific extras. The constructor does not set this field, so it stays null for types
     * that add none.
     */
    private Object results[];
    private boolean showDialog;
    private String url;
    /**
     * The caller's list. requestData appends four entries to it, so reusing the same list in
     * another task repeats them.
     */
    private List params;

    public PostDataTask(Context ctx, ResultCallback resultCallback, String requestUrl, int type, List postParams, boolean withDialog)
    {
        context = ctx;
        callback = resultCallback;
        url = requestUrl;
        requestType = type;
        params = postParams;
        showDialog = withDialog;
    }

    // Fills the list from the cached home page games when request 47 yields nothing
    private void cacheGameList(int type, ArrayList games)
    {
        try
        {
            // Only type 47 has a fallback; any other type leaves the list untouched.
            if (type == 47)
            {
                // Reads the reply cached under key "1" and walks ext.main.content.game_list. If a
                // level is missing, the exception is printed and the games added so far remain.
                String cachedJson = PreferenceUtil.getCacheJson(context, "1");
                if (!TextUtils.isEmpty(cachedJson))
                {
                    JSONArray gameList = (new JSONObject(cachedJson)).optJSONObject("ext").optJSONObject("main").optJSONObject("content").optJSONArray("game_list");
                    if (gameList.length() > 0)
                    {
                        for (int j = 0; j < gameList.length(); j++)
                        {
                            JSONObject gameJson = gameList.getJSONObject(j);
                            GameInfo gameInfo = new GameInfo();
                            gameInfo.iconUrl = gameJson.optString("game_icon");
                            gameInfo.name = gameJson.optString("game_name");
                            gameInfo.versionName = gameJson.optString("version");
                            gameInfo.gameId = gameJson.optInt("game_id");
                            gameInfo.detailUrl = gameJson.optString("game_detail_url");
                            gameInfo.packageName = gameJson.optString("package_name");
                            gameInfo.sizeText = FormatUtils.formatFileSize(context, gameJson.optInt("game_size"));
                            gameInfo.downloadState = 2;
                            games.add(gameInfo);
                        }

                        return;
                    }
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    protected ArrayList requestData(String... args)
    {
        ArrayList resultList = new ArrayList();
        try
        {
            // Token and device fields are added only when a list was given.
            if (params != null)
            {
                params.add(new BasicNameValuePair("access_token", SessionManager.getToken(context)));
                params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
                L.d("PostDataTask\u65B9\u6CD5\u8BBE\u7F6Etoken");
                params.add(new BasicNameValuePair("imsi", CommonUtil.getImsi(context)));
                params.add(new BasicNameValuePair("msisdn", CommonUtil.getPhoneNum(context)));
            }
            // When offline, this waits one second and then throws. The catch block then reports
            // code -1 and, for type 47, the cached games.
            if (!DeviceUtil.isNetworkAvailable(context))
            {
                Thread.sleep(1000L);
                throw new Exception();
            }
            String response = HttpConnect.postHttpString(url, params);
            L.d("URL", (new StringBuilder("POST RESULT=")).append(response).toString());
            L.d("robin", (new StringBuilder("post\u8FD4\u56DE\u7ED3\u679C\uFF1A")).append(response).toString());
            JSONObject json = new JSONObject(response);
            // A missing code reads as 0 and counts as success below.
            resultCode = json.optInt("code");
            if (resultCode == 0)
            {
                JSONObject ext = json.optJSONObject("ext");
                // Type 59, like 45 and 61 below, reads nothing from ext and returns an empty list
                // with the reply's code, without setting results.
                if (requestType != 59)
                {
                    if (requestType == 44)
                    {
                        // Type 44 returns the sensitive-word string in results[0].
                        results = new String[1];
                        results[0] = ext.optString("comment_sensitive_word");
                    } else
                    if (requestType == 43)
                    {
                        results = new Integer[3];
                        // Type 43 returns the up count, down count and vote state. Without
                        // vote_info, these are 0, 0 and -1.
                        if (ext.has("vote_info"))
                        {
                            JSONObject voteInfo = ext.getJSONObject("vote_info");
                            results[0] = Integer.valueOf(voteInfo.optInt("vote_up_count"));
                            results[1] = Integer.valueOf(voteInfo.optInt("vote_dn_count"));
                            results[2] = Integer.valueOf(voteInfo.optInt("vote_state"));
                        } else
                        {
                            results[0] = Integer.valueOf(0);
                            results[1] = Integer.valueOf(0);
                            results[2] = Integer.valueOf(-1);
                        }
                    } else
                    if (requestType == 42)
                    {
                        // Type 42 reads ext as an array. It turns each new_game_info into a
                        // GameInfo and sends its package name to handler 2 with what 4, the same
                        // way GameInfoListTask does.
                        JSONArray newGames = json.optJSONArray("ext");
                        for (int k = 0; k < newGames.length(); k++)
                        {
                            GameInfo gameInfo = new GameInfo(newGames.optJSONObject(k).optJSONObject("new_game_info"));
                            Message message = Message.obtain();
                            message.what = 4;
                            message.obj = gameInfo.packageName;
                            HandlerRegistry.forward(2, message);
                            resultList.add(gameInfo);
                        }

                    } else
                    if (requestType != 45 && requestType != 61)
                    {
                        if (requestType == 46 || requestType == 47 || requestType == 72)
                        {
                            // The whole reply is stored before parsing, so it is kept even when
                            // game_list is missing or the list ends up empty.
                            PreferenceUtil.setMyCenterGame(context, response);
                            results = new Integer[1];
                            JSONArray gameList = ext.getJSONArray("game_list");
                            for (int j = 0; j < gameList.length(); j++)
                            {
                                AppSortItem item = new AppSortItem(gameList.getJSONObject(j));
                                // Type 47 keeps only items whose gameType is 2 or 1024; types 46
                                // and 72 keep all items. For example, items of types 2, 5 and 1024
                                // leave two items for type 47.
                                if (requestType != 47 || item.gameType == 2 || item.gameType == 1024)
                                    resultList.add(item);
                            }

                            // results[0] is 1 when the filter kept nothing and 0 otherwise. The
                            // flag stays 1 even if the cached fallback then adds games.
                            if (resultList.isEmpty())
                            {
                                results[0] = Integer.valueOf(1);
                                cacheGameList(requestType, resultList);
                                return resultList;
                            }
                            results[0] = Integer.valueOf(0);
                            return resultList;
                        }
                        if (requestType == 84)
                        {
                            // Type 84 returns the access token, expiry and user id as strings,
                            // each empty when absent.
                            results = new String[3];
                            String accessToken = ext.optString("access_token");
                            String expiresIn = ext.optString("expires_in");
                            String userId = ext.optString("user_id");
                            results[0] = accessToken;
                            results[1] = expiresIn;
                            results[2] = userId;
                        }
                    }
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // For type 47, cached games are appended to whatever the list already held when the
            // exception occurred.
            cacheGameList(requestType, resultList);
            resultCode = -1;
        }
        return resultList;
    }

    protected void onLoaded(ArrayList resultList)
    {
        // The dialog was created in onPreExecute only when showDialog was set.
        if (showDialog)
            CommonUtil.dismissDialog(progressDialog);
        if (callback != null)
        {
            try
            {
                // Runs on the UI thread through onPostExecute. Exceptions thrown by the callback
                // are printed and swallowed.
                callback.onResult(resultList, resultCode, results);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... args)
    {
        return requestData((String[])args);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onLoaded((ArrayList)result);
    }

    @Override
    protected void onPreExecute()
    {
        if (showDialog)
        {
            try
            {
                // Creating the dialog is guarded, so a failure to show it does not stop the
                // request.
                progressDialog = DialogUtil.getProgressDialog(context);
                progressDialog.show();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        super.onPreExecute();
    }
}
