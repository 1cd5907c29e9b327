package com.renren.api.connect.android.feed;

import com.renren.api.connect.android.common.ResponseBean;

/**
 * Stand-in for the Renren Connect SDK's feed answer: the name of the published feed.
 */
public class FeedPublishResponseBean extends ResponseBean {

    public final String name;

    public FeedPublishResponseBean(String name) {
        this.name = name;
    }
}
