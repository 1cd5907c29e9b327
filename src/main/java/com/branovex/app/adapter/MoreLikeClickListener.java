/*
 * Opens the more-like game detail screen for a tapped topic. It passes type 2, the topic's title
 * and content, and the list code for 704 with code 704. Any exception while building or starting
 * the intent is caught and printed, so a failed tap only leaves a stack trace.
 */
package com.branovex.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branovex.app.activity.MoreLikeGameDetailActivity;
import com.branovex.beans.TopicBean;
import com.branovex.utils.common.SourceUtils;

class MoreLikeClickListener
    implements android.view.View.OnClickListener
{

    final TopicAdapter adapter;
    private final TopicBean topic;

    MoreLikeClickListener(TopicAdapter topicAdapter, TopicBean topicBean)
    {
        adapter = topicAdapter;
        topic = topicBean;
    }

    public void onClick(View view)
    {
        try
        {
            Bundle bundle = MoreLikeGameDetailActivity.buildArguments(2, topic.title, topic.content, SourceUtils.getListCode("704"), "704");
            Intent intent = new Intent(adapter.context, MoreLikeGameDetailActivity.class);
            // The bundle is checked before use, so a null result from buildArguments skips the
            // launch.
            if(intent != null && bundle != null)
            {
                intent.putExtras(bundle);
                adapter.context.startActivity(intent);
            }
            return;
        }
        catch(Exception exception)
        {
            // The failure stops here, and nothing is shown to the user.
            exception.printStackTrace();
        }
    }
}
