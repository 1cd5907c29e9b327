package com.renren.api.connect.android.common;

/**
 * Stand-in for the Renren Connect SDK's base response bean.
 */
public class ResponseBean {
}
