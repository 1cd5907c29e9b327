package com.branovex.app.task;

import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.PageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vote data is carried in PageBean fields: total is the up count, pageSize the down count and
 * pageIndex the vote state.
 */
public abstract class VoteInfoTask extends JsonResultTask
{

    public VoteInfoTask()
    {
    }

    /**
     * These defaults match the case of no vote: 0 up, 0 down and state -1.
     */
    private void resetVote(PageBean pagebean)
    {
        pagebean.total = 0;
        pagebean.pageSize = 0;
        pagebean.pageIndex = -1;
    }

    public PageBean parseVoteInfo(JSONObject jsonobject)
    {
        JSONObject jsonobject1 = jsonobject.optJSONObject("ext");
        PageBean pagebean = new PageBean(0);
        // A missing "ext" object falls back to the defaults.
        if (jsonobject1 != null && jsonobject1.has("vote_info"))
        {
            try
            {
                JSONObject jsonobject2 = jsonobject1.getJSONObject("vote_info");
                pagebean.total = jsonobject2.optInt("vote_up_count");
                pagebean.pageSize = jsonobject2.optInt("vote_dn_count");
                pagebean.pageIndex = jsonobject2.optInt("vote_state");
            }
            catch (JSONException jsonexception)
            {
                resetVote(pagebean);
            }
        } else
        {
            resetVote(pagebean);
        }
        return pagebean;
    }

    @Override
    public BaseBean parseJson(JSONObject jsonobject)
    {
        return parseVoteInfo(jsonobject);
    }
}
