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

/**
 * Generic POST task; requestType picks how "ext" is parsed into the returned list and into
 * results.
 */
public class PostDataTask extends AsyncTask
{

    private ResultCallback callback;
    private Context context;
    private ProgressDialog progressDialog;
    private int requestType;
    private int resultCode;
    private Object results[];
    private boolean showDialog;
    private String url;
    private List params;

    public PostDataTask(Context context1, ResultCallback resultcallback, String s, int i, List list, boolean flag)
    {
        context = context1;
        callback = resultcallback;
        url = s;
        requestType = i;
        params = list;
        showDialog = flag;
    }

    // Fills the list from the cached home page games when request 47 yields nothing
    private void cacheGameList(int i, ArrayList arraylist)
    {
        try
        {
            if (i == 47)
            {
                String s = PreferenceUtil.getCacheJson(context, "1");
                if (!TextUtils.isEmpty(s))
                {
                    JSONArray jsonarray = (new JSONObject(s)).optJSONObject("ext").optJSONObject("main").optJSONObject("content").optJSONArray("game_list");
                    if (jsonarray.length() > 0)
                    {
                        for (int j = 0; j < jsonarray.length(); j++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(j);
                            GameInfo gameinfo = new GameInfo();
                            gameinfo.iconUrl = jsonobject.optString("game_icon");
                            gameinfo.name = jsonobject.optString("game_name");
                            gameinfo.versionName = jsonobject.optString("version");
                            gameinfo.gameId = jsonobject.optInt("game_id");
                            gameinfo.detailUrl = jsonobject.optString("game_detail_url");
                            gameinfo.packageName = jsonobject.optString("package_name");
                            gameinfo.sizeText = FormatUtils.formatFileSize(context, jsonobject.optInt("game_size"));
                            // Entries built from the cache get a fixed status of 2.
                            gameinfo.downloadState = 2;
                            arraylist.add(gameinfo);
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

    protected ArrayList requestData(String... as)
    {
        ArrayList arraylist = new ArrayList();
        try
        {
            // The auth and device fields are appended to the caller's list, so reusing that list
            // for a second run adds them twice.
            if (params != null)
            {
                params.add(new BasicNameValuePair("access_token", SessionManager.getToken(context)));
                params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
                L.d("PostDataTask\u65B9\u6CD5\u8BBE\u7F6Etoken");
                params.add(new BasicNameValuePair("imsi", CommonUtil.getImsi(context)));
                params.add(new BasicNameValuePair("msisdn", CommonUtil.getPhoneNum(context)));
            }
            // When offline, the task waits a second and then throws so that the catch applies the
            // cache fallback and sets code -1.
            if (!DeviceUtil.isNetworkAvailable(context))
            {
                Thread.sleep(1000L);
                throw new Exception();
            }
            String s = HttpConnect.postHttpString(url, params);
            L.d("URL", (new StringBuilder("POST RESULT=")).append(s).toString());
            L.d("robin", (new StringBuilder("post\u8FD4\u56DE\u7ED3\u679C\uFF1A")).append(s).toString());
            JSONObject jsonobject = new JSONObject(s);
            // A missing "code" reads as 0 and is handled as a success.
            resultCode = jsonobject.optInt("code");
            if (resultCode == 0)
            {
                JSONObject jsonobject1 = jsonobject.optJSONObject("ext");
                // Types 59, 45 and 61 parse nothing: the list stays empty and results stays null.
                if (requestType != 59)
                {
                    if (requestType == 44)
                    {
                        // Type 44 gives a single string in results; type 43 gives three integers
                        // for up count, down count and state.
                        results = new String[1];
                        results[0] = jsonobject1.optString("comment_sensitive_word");
                    } else
                    if (requestType == 43)
                    {
                        results = new Integer[3];
                        if (jsonobject1.has("vote_info"))
                        {
                            JSONObject jsonobject9 = jsonobject1.getJSONObject("vote_info");
                            results[0] = Integer.valueOf(jsonobject9.optInt("vote_up_count"));
                            results[1] = Integer.valueOf(jsonobject9.optInt("vote_dn_count"));
                            results[2] = Integer.valueOf(jsonobject9.optInt("vote_state"));
                        } else
                        {
                            results[0] = Integer.valueOf(0);
                            results[1] = Integer.valueOf(0);
                            results[2] = Integer.valueOf(-1);
                        }
                    } else
                    if (requestType == 42)
                    {
                        // Type 42 reads "ext" as an array, whereas the other types read it as an
                        // object.
                        JSONArray jsonarray1 = jsonobject.optJSONArray("ext");
                        for (int k = 0; k < jsonarray1.length(); k++)
                        {
                            GameInfo gameinfo1 = new GameInfo(jsonarray1.optJSONObject(k).optJSONObject("new_game_info"));
                            Message message = Message.obtain();
                            message.what = 4;
                            message.obj = gameinfo1.packageName;
                            HandlerRegistry.forward(2, message);
                            arraylist.add(gameinfo1);
                        }

                    } else
                    if (requestType != 45 && requestType != 61)
                    {
                        if (requestType == 46 || requestType == 47 || requestType == 72)
                        {
                            // The full body is stored before filtering, even if game_list later
                            // fails to parse.
                            PreferenceUtil.setMyCenterGame(context, s);
                            results = new Integer[1];
                            JSONArray jsonarray = jsonobject1.getJSONArray("game_list");
                            for (int j = 0; j < jsonarray.length(); j++)
                            {
                                AppSortItem appsortitem1 = new AppSortItem(jsonarray.getJSONObject(j));
                                // Type 47 keeps only categories 2 and 1024; types 46 and 72 keep
                                // every item.
                                if (requestType != 47 || appsortitem1.gameType == 2 || appsortitem1.gameType == 1024)
                                    arraylist.add(appsortitem1);
                            }

                            // results[0] is 1 when nothing was kept, so the caller can tell cached
                            // entries from live ones; only type 47 actually fills from the cache.
                            if (arraylist.isEmpty())
                            {
                                results[0] = Integer.valueOf(1);
                                cacheGameList(requestType, arraylist);
                                return arraylist;
                            }
                            results[0] = Integer.valueOf(0);
                            return arraylist;
                        }
                        if (requestType == 84)
                        {
                            // Type 84 returns the access token, expiry and user id in that order.
                            results = new String[3];
                            String s1 = jsonobject1.optString("access_token");
                            String s2 = jsonobject1.optString("expires_in");
                            String s3 = jsonobject1.optString("user_id");
                            results[0] = s1;
                            results[1] = s2;
                            results[2] = s3;
                        }
                    }
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Any failure, including the offline path, gives type 47 its cached list and sets code
            // -1 for every type.
            cacheGameList(requestType, arraylist);
            resultCode = -1;
        }
        return arraylist;
    }

    protected void onLoaded(ArrayList arraylist)
    {
        if (showDialog)
            CommonUtil.dismissDialog(progressDialog);
        if (callback != null)
        {
            try
            {
                callback.onResult(arraylist, resultCode, results);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... aobj)
    {
        return requestData((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onLoaded((ArrayList)obj);
    }

    @Override
    protected void onPreExecute()
    {
        if (showDialog)
        {
            try
            {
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
