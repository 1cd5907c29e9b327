/*
 * Parses a layout type and the adverts in detail_list, one AdBean per array element, in array
 * order. adList is created before the array check, so it is empty rather than null when
 * detail_list is missing.
 */
package com.branovex.beans;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdContainer {
    public String type;
    public List adList;
    
    public AdContainer(Context context, JSONObject json) {
        type = json.optString("adv_layout");
        AdBean ad;
        adList = new ArrayList();
        JSONArray ja = json.optJSONArray("detail_list");
        if (ja == null)
            return;
        
        for (int i = 0; i < ja.length(); i++) {
            ad = new AdBean(context, ja.optJSONObject(i));
            adList.add(ad);
        }
    }
}
