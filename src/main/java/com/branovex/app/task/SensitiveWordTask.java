package com.branovex.app.task;

import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.TextBean;

import org.json.JSONObject;

/**
 * Reads the comment sensitive word string from "ext"; a missing "ext" object throws.
 */
public abstract class SensitiveWordTask extends JsonResultTask
{

    public SensitiveWordTask()
    {
    }

    public TextBean parseSensitiveWords(JSONObject jsonobject)
    {
        JSONObject jsonobject1 = jsonobject.optJSONObject("ext");
        TextBean textbean = new TextBean(0);
        textbean.text = jsonobject1.optString("comment_sensitive_word");
        return textbean;
    }

    @Override
    public BaseBean parseJson(JSONObject jsonobject)
    {
        return parseSensitiveWords(jsonobject);
    }
}
