/*
 * Builds a named province entry from a JSON object: its id and name strings plus a list of
 * OptionBean cities read from the "citys" array, and getName returns that name.
 */
package com.branovex.beans;

import java.util.ArrayList;
import java.util.List;

import com.branovex.base.NamedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertItem implements NamedItem {
    public List cities;

    public String name;
    public String code;

    public AdvertItem(JSONObject jsonObject) {
        code = jsonObject.optString("province_id", "");
        name = jsonObject.optString("province_name", "");
        JSONArray citys = jsonObject.optJSONArray("citys");
        cities = new ArrayList();
        // A missing "citys" array leaves cities empty; an element that cannot be read as an object
        // is logged and skipped, and later entries still load.
        for (int i = 0; citys != null && i < citys.length(); i++) {
            try {
                OptionBean option = new OptionBean(citys.getJSONObject(i));
                cities.add(option);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
