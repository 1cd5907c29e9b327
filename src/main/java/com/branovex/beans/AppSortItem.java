/*
 * Keeps the package name, detail URL, game id and game type read from one JSON object; missing
 * keys give "" or 0.
 */
package com.branovex.beans;

import org.json.JSONObject;

public class AppSortItem {

    public String packageName = "";

    public int gameId;
    
    public int gameType;

    public String detailUrl;

    public AppSortItem(JSONObject json) {
        packageName = json.optString("package_name");
        detailUrl = json.optString("game_detail_url");
        gameId = json.optInt("game_id");
        gameType = json.optInt("game_type");
    }
}
