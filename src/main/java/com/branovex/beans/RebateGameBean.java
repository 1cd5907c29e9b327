/*
 * Parses like GameListBean, always passing 1 as the third constructor argument.
 */
package com.branovex.beans;

import android.content.Context;

import org.json.JSONObject;

/**
 * A game of a rebate channel's list.
 */
public class RebateGameBean extends GameListBean {

    public RebateGameBean(Context context, JSONObject json) {
        super(context, json, 1);
    }
}
