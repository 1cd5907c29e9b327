package com.branovex.beans;

import com.branovex.base.NamedItem;

import org.json.JSONObject;

public class OptionBean implements NamedItem {

    public String cityId;
    public String cityName;

    /**
     * Missing keys default to "", so getName never returns null.
     */
    public OptionBean(JSONObject json) {
        cityId = json.optString("city_id", "");
        cityName = json.optString("city_name", "");
    }

    @Override
    public String getName() {
        return cityName;
    }
}
