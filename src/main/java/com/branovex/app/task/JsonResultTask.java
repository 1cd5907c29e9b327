package com.branovex.app.task;

import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;

import com.branovex.beans.model.BaseBean;
import com.branovex.utils.common.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON body whose "code" field selects between the subclass parser (0) and a bare
 * BaseBean carrying the error code.
 */
public abstract class JsonResultTask
    implements BytesCallback
{

    public JsonResultTask()
    {
    }

    public BaseBean parseResult(String s)
        throws JSONException
    {
        L.d("robin", (new StringBuilder("post\u8FD4\u56DE\u7ED3\u679C\uFF1A")).append(s).toString());
        JSONObject jsonobject = new JSONObject(s);
        // A missing "code" reads as 0, so such a body is treated as a success.
        int i = jsonobject.optInt("code");
        BaseBean basebean;
        if (i == 0)
            basebean = parseJson(jsonobject);
        else
            basebean = new BaseBean(i);
        return basebean;
    }

    @Override
    public Object parse(Object obj)
        throws JSONException
    {
        return parseResult((String)obj);
    }

    public abstract void onErrorCode(int i);

    @Override
    public void onError(ApiException apiexception)
    {
        // Every transport failure is reported as -700, whatever the exception.
        onErrorCode(-700);
    }

    public abstract void onSuccess(BaseBean basebean);

    public abstract BaseBean parseJson(JSONObject jsonobject);

    /**
     * A nonzero code triggers onErrorCode and then still goes to onSuccess, so subclasses see both
     * calls.
     */
    public void dispatchResult(BaseBean basebean)
    {
        int i = basebean.code;
        if (i != 0)
            onErrorCode(i);
        try
        {
            onSuccess(basebean);
        }
        catch (Exception exception)
        {
            // Exceptions thrown by onSuccess are only logged.
            L.d("post", (new StringBuilder("parse error ")).append(exception.getLocalizedMessage()).toString());
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        dispatchResult((BaseBean)obj);
    }
}
