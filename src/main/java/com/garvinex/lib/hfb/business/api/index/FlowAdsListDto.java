/*
 * Wraps the "adsList" JSON array in a list of FlowAdsDto slots, and each slot parses its own ads.
 * IndexAll builds it from its "flowAdsListDto" object.
 */
package com.garvinex.lib.hfb.business.api.index;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowAdsListDto {
	/**
	 * Null unless "adsList" is present.
	 */
	private List adsList;//FlowAdsDto
	
	public FlowAdsListDto(JSONObject jsonObject)
	{
		try
		{
			if(jsonObject != null)
			{

				if(jsonObject.has("adsList")) {
                    JSONArray objectsArray = jsonObject.getJSONArray("adsList");

                    int size = objectsArray == null ? 0 : objectsArray.length();

                    adsList = new ArrayList();

                    for (int i = 0; i < size; i++) {
                        // FlowAdsDto catches its own errors. Only a non-object element stops this
                        // loop, and then earlier slots remain.
                        adsList.add(new FlowAdsDto(objectsArray.getJSONObject(i)));
                    }
                }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public List getAdsList() {
		return adsList;
	}

	public void setAdsList(List adsList) {
		this.adsList = adsList;
	}
}
