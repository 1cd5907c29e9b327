/*
 * Holds one strategy article entry read from JSON.
 */
package com.branovex.beans;

import org.json.JSONObject;

public class StrategyBean {

    public String id;
    
    public String url;

    public String title;

    public String time;
    
    public String picUrl;

    public String description;

    /**
     * Missing keys become empty strings. id and time stay unparsed strings.
     */
    public StrategyBean(JSONObject jo) {
        id = jo.optString("id");
        title = jo.optString("title");
        // time comes from the "date" key, and picUrl from "typeImg", both kept as raw strings.
        time = jo.optString("date");
        description = jo.optString("description");
        url = jo.optString("url");
        picUrl = jo.optString("typeImg");
        
    }
}
