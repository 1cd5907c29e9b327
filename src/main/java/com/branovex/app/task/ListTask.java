/*
 * AsyncTask that posts parameters to a URL, optionally behind a progress dialog, and reports a
 * code to a ResultCallback on the UI thread. The list passed on is empty on success and null on
 * failure. Only request type 55 reads the reply's "code", giving -1 when it is absent; other types
 * report 0 after any reply that parses as JSON.
 */
package com.branovex.app.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.HttpConnect;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListTask extends AsyncTask
{

    private ResultCallback callback;
    private int code;
    private Context context;
    private boolean cancelable;
    private List params;
    private ProgressDialog progressDialog;
    private int requestCode;
    private Object results[];
    private boolean showDialog;
    private String url;

    public ListTask(Context ctx, ResultCallback resultCallback, String requestUrl, int type, List postParams, boolean withDialog, boolean dialogCancelable)
    {
        callback = null;
        params = new ArrayList();
        code = 0;
        // Nothing fills results, so the callback always receives an empty array.
        results = new Object[0];
        callback = resultCallback;
        context = ctx;
        url = requestUrl;
        params = postParams;
        requestCode = type;
        showDialog = withDialog;
        cancelable = dialogCancelable;
    }

    protected ArrayList loadInBackground(String... args)
    {
        ArrayList resultList = new ArrayList();
        try
        {
            String response = HttpConnect.postHttpString(url, params);
            // A body that is not valid JSON throws here and is reported as code -1 with a null
            // list.
            JSONObject json = new JSONObject(response);
            L.e(response);
            switch (requestCode)
            {
            case 55:
                code = json.optInt("code", -1);
                break;

            default:
                break;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            resultList = null;
            code = -1;
        }
        return resultList;
    }

    protected void onLoaded(ArrayList resultList)
    {
        // The dialog exists only if showDialog was set in onPreExecute. The isShowing check covers
        // a dialog that is already closed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (callback != null)
        {
            try
            {
                callback.onResult(resultList, code, results);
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
        return loadInBackground((String[])args);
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
            // Created on the UI thread before doInBackground runs. cancelable decides whether Back
            // can close it.
            progressDialog = DialogUtil.getProgressDialog(context);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
        super.onPreExecute();
    }
}
