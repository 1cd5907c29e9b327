package com.branovex.beans;

import org.json.JSONObject;

public class StrategyBean {

    public String id;
    
    public String url;

    public String title;

    public String date;
    
    public String typeImg;

    public String description;

    /**
     * Missing keys become empty strings. id and date stay unparsed strings.
     */
    public StrategyBean(JSONObject jo) {
        id = jo.optString("id");
        title = jo.optString("title");
        date = jo.optString("date");
        description = jo.optString("description");
        url = jo.optString("url");
        typeImg = jo.optString("typeImg");
        
    }
}
