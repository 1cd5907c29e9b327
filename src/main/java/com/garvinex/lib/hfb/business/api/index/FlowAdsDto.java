/*
 * Parses one advertising slot: its position, a close flag, an object type string, and an "objects"
 * array turned into FlowAdsBean items. FlowAdsListDto builds one of these for each element of its
 * "adsList" array.
 */
package com.garvinex.lib.hfb.business.api.index;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowAdsDto {
	private int pos;
	/**
	 * Read as a plain int from JSON. It stays 0 when the key is absent.
	 */
	private int isHaveClose;
	private String objType;//类型
	private List objects;//FlowAdsBean

    public FlowAdsDto(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.has("pos"))
                    this.pos = jsonObject.getInt("pos");
                if (jsonObject.has("isHaveClose"))
                    this.isHaveClose = jsonObject.getInt("isHaveClose");
                if (jsonObject.has("objType"))
                    this.objType = jsonObject.getString("objType");
                if (jsonObject.has("objects")) {
                    JSONArray objectsArray = jsonObject.getJSONArray("objects");
                    int size = objectsArray == null ? 0 : objectsArray.length();
                    // A new list is made only when "objects" exists. Otherwise the field stays
                    // null, so callers must check for null as well as for an empty list.
                    objects = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        // Each element must be a JSON object. A non-object element throws, and the
                        // loop stops with only the earlier ads kept.
                        objects.add(new FlowAdsBean(objectsArray.getJSONObject(i)));
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed rather than thrown, so a broken slot still yields an instance
            // with default or partial fields.
            e.printStackTrace();
        }
    }

	public int getIsHaveClose() {
		return isHaveClose;
	}

	public String getObjType() {
		return objType;
	}

	public List getObjects() {
		return objects;
	}

	public int getPos() {
		return pos;
	}

	public void setIsHaveClose(int isHaveClose) {
		this.isHaveClose = isHaveClose;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public void setObjects(List objects) {
		this.objects = objects;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}


	}
