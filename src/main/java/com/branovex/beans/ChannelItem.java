/*
 * Pairs a school id and name and reports the name through NamedItem. Missing JSON keys give "",
 * and the name-only constructor leaves schoolId null.
 */
package com.branovex.beans;

import com.branovex.base.NamedItem;

import org.json.JSONObject;

public class ChannelItem implements NamedItem {

    public String schoolId;
    public String schoolName;

    public ChannelItem(JSONObject jo) {
        schoolId = jo.optString("school_id", "");
        schoolName = jo.optString("school_name", "");
    }

    public ChannelItem(String name) {
        schoolName = name;
    }

    @Override
    public String getName() {
        return schoolName;
    }
}
