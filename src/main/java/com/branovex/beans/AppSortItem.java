package com.branovex.beans;

import org.json.JSONObject;

public class AppSortItem {

    public String packageName = "";

    public int gameId;
    
    public int gameType;

    public String detailUrl;

    /**
     * Missing keys give "" or 0, so the "" initializer on packageName is always overwritten.
     */
    public AppSortItem(JSONObject jsonobject) {
        packageName = jsonobject.optString("package_name");
        detailUrl = jsonobject.optString("game_detail_url");
        gameId = jsonobject.optInt("game_id");
        gameType = jsonobject.optInt("game_type");
    }
}
