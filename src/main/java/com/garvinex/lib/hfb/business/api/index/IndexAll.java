/*
 * Parses the home page payload. The ads, modules and apps arrays become AdvInfoBean,
 * IndexModuleDto and AppInfoBean lists, the optional "user" object becomes a LoginResponseBean,
 * and the optional "flowAdsListDto" becomes a FlowAdsListDto. The sections are read in a fixed
 * order inside one try block, so an exception thrown while reading an earlier section leaves every
 * later section null. IndexAllBean creates it from its "object" key.
 */
package com.garvinex.lib.hfb.business.api.index;

import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AdvInfoBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexAll {
	private List adsList;//广告,AdvInfoBean
	private List moduleList;//模板列表,IndexModuleDto
	private List appList;//应用列表,AppInfoBean
	/**
	 * Null unless "flowAdsListDto" is present and parses as a JSON object.
	 */
	private FlowAdsListDto flowAdsListDto;
	/**
	 * Null unless "user" is present.
	 */
	private LoginResponseBean user;
		
	public IndexAll(JSONObject jsonObject)
	{
		try
		{
			if(jsonObject != null)
			{
				if(jsonObject.has("adsList"))
				{
					JSONArray adsListArray = jsonObject.getJSONArray("adsList");

					int size = adsListArray == null ? 0 : adsListArray.length();

					// Each list is created only when its key exists. Missing keys leave the field
					// null, and empty arrays give empty lists.
					adsList = new ArrayList();

					for(int i=0; i<size; i++)
					{
						// A non-object element throws. Parsing then stops here, keeping earlier
						// ads and skipping modules, apps, user and flow ads.
						adsList.add(new AdvInfoBean(adsListArray.getJSONObject(i)));
					}
				}
				
				if(jsonObject.has("moduleList"))
				{
					JSONArray moduleListArray = jsonObject.getJSONArray("moduleList");

					int size = moduleListArray == null ? 0 : moduleListArray.length();

					moduleList = new ArrayList();

					for(int i=0; i<size; i++)
					{
						moduleList.add(new IndexModuleDto(moduleListArray.getJSONObject(i)));
					}
				}
				
				if(jsonObject.has("appList"))
				{
					JSONArray appListArray = jsonObject.getJSONArray("appList");

					int size = appListArray == null ? 0 : appListArray.length();

					appList = new ArrayList();

					for(int i=0; i<size; i++)
					{
						appList.add(new AppInfoBean(appListArray.getJSONObject(i)));
					}
				}
				
				if(jsonObject.has("user"))
				{
					// getJSONObject throws if "user" is JSON null or not an object, and that
					// aborts before flowAdsListDto is read.
					user = new LoginResponseBean(jsonObject.getJSONObject("user"));
				}

				if(jsonObject.has("flowAdsListDto"))
				{
					// FlowAdsListDto catches its own errors, so a bad inner list does not affect
					// the fields already parsed here.
					flowAdsListDto = new FlowAdsListDto(jsonObject.getJSONObject("flowAdsListDto"));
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

	public List getAppList() {
		return appList;
	}

	public List getModuleList() {
		return moduleList;
	}

	public void setAdsList(List adsList) {
		this.adsList = adsList;
	}

	public void setAppList(List appList) {
		this.appList = appList;
	}

	public void setModuleList(List moduleList) {
		this.moduleList = moduleList;
	}

	public LoginResponseBean getUser() {
		return user;
	}

	public void setUser(LoginResponseBean user) {
		this.user = user;
	}

	public FlowAdsListDto getFlowAdsListDto() {
		return flowAdsListDto;
	}

	public void setFlowAdsListDto(FlowAdsListDto flowAdsListDto) {
		this.flowAdsListDto = flowAdsListDto;
	}
}
