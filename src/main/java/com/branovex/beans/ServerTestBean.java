package com.branovex.beans;

import android.content.Context;

import org.json.JSONObject;

/**
 * 开服信息
 * 
 */
public class ServerTestBean extends GameListBean {
    /**
     * This constructor never fills serverAddress; only the parent parses the JSON.
     */
    public String serverAddress;
    
    public ServerTestBean(Context context, JSONObject json, int position) {
        super(context, json, position);
        
    }
}
