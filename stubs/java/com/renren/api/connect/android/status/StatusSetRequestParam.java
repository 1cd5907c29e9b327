package com.renren.api.connect.android.status;

/**
 * Stand-in for the Renren Connect SDK's status request: the text to post.
 */
public class StatusSetRequestParam {

    private final String status;

    public StatusSetRequestParam(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
