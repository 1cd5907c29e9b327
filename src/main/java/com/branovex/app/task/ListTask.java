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

/**
 * POSTs params to url and reports the code to the callback; results stays an empty array and the
 * list always comes back empty.
 */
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

    public ListTask(Context context1, ResultCallback resultcallback, String s, int i, List list, boolean flag, boolean flag1)
    {
        // Defaults set before the arguments are assigned; params ends up as the list passed in,
        // even null.
        callback = null;
        params = new ArrayList();
        code = 0;
        results = new Object[0];
        callback = resultcallback;
        context = context1;
        url = s;
        params = list;
        requestCode = i;
        showDialog = flag;
        cancelable = flag1;
    }

    protected ArrayList loadInBackground(String... as)
    {
        ArrayList arraylist = new ArrayList();
        try
        {
            String s = HttpConnect.postHttpString(url, params);
            JSONObject jsonobject = new JSONObject(s);
            L.e(s);
            // Only request 55 reads "code", defaulting to -1 when it is absent; any other request
            // leaves code at 0.
            switch (requestCode)
            {
            case 55:
                code = jsonobject.optInt("code", -1);
                break;

            default:
                break;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // On failure the callback gets a null list and code -1, not an empty list.
            arraylist = null;
            code = -1;
        }
        return arraylist;
    }

    protected void onLoaded(ArrayList arraylist)
    {
        // Runs on the UI thread; the dialog is dismissed only if it was created and is still
        // showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (callback != null)
        {
            try
            {
                callback.onResult(arraylist, code, results);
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
        return loadInBackground((String[])aobj);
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
            progressDialog = DialogUtil.getProgressDialog(context);
            // The flag decides whether back can dismiss the dialog.
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
        super.onPreExecute();
    }
}
