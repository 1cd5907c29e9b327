package com.renren.api.connect.android.status;

import com.renren.api.connect.android.common.ResponseBean;

/**
 * Stand-in for the Renren Connect SDK's status answer: the text that was posted.
 */
public class StatusSetResponseBean extends ResponseBean {

    public final String status;

    public StatusSetResponseBean(String status) {
        this.status = status;
    }
}
