/*
 * JSON task that reads ext.vote_info into a PageBean, reusing its fields: total holds the up
 * count, pageSize the down count and pageIndex the vote state.
 */
package com.branovex.app.task;

import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.PageBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VoteInfoTask extends JsonResultTask
{

    public VoteInfoTask()
    {
    }

    /**
     * These defaults match PostDataTask type 43: 0 up, 0 down and state -1.
     */
    private void resetVote(PageBean bean)
    {
        bean.total = 0;
        bean.pageSize = 0;
        bean.pageIndex = -1;
    }

    public PageBean parseVoteInfo(JSONObject json)
    {
        JSONObject ext = json.optJSONObject("ext");
        PageBean result = new PageBean(0);
        // A missing "ext" object falls back to the defaults.
        if (ext != null && ext.has("vote_info"))
        {
            try
            {
                JSONObject voteInfo = ext.getJSONObject("vote_info");
                result.total = voteInfo.optInt("vote_up_count");
                result.pageSize = voteInfo.optInt("vote_dn_count");
                result.pageIndex = voteInfo.optInt("vote_state");
            }
            catch (JSONException e)
            {
                // Reached when vote_info is present but is not a JSON object.
                resetVote(result);
            }
        } else
        {
            resetVote(result);
        }
        return result;
    }

    @Override
    public BaseBean parseJson(JSONObject json)
    {
        return parseVoteInfo(json);
    }
}
