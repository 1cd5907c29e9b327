/*
 * JSON task that turns a successful reply into a TextBean with code 0. The bean holds ext's
 * "comment_sensitive_word" string, which is empty when the field is absent.
 */
package com.branovex.app.task;

import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.TextBean;

import org.json.JSONObject;

public abstract class SensitiveWordTask extends JsonResultTask
{

    public SensitiveWordTask()
    {
    }

    public TextBean parseSensitiveWords(JSONObject json)
    {
        JSONObject ext = json.optJSONObject("ext");
        TextBean result = new TextBean(0);
        result.text = ext.optString("comment_sensitive_word");
        return result;
    }

    @Override
    public BaseBean parseJson(JSONObject json)
    {
        return parseSensitiveWords(json);
    }
}
