/*
 * Parses a check-in response from JSON, reading result, code, msg, income, lxcount and ischeck,
 * and it parses the object key recursively with this same constructor. Because each level reads
 * every key, either level may carry any field. Absent keys keep the defaults of 0 or null.
 */
package com.garvinex.lib.hfb.business.api2.account;

import org.json.JSONObject;

public class CheckinBean{
	/**
	 * This is null when the response has no object key.
	 */
	CheckinBean object;
	private String code;//错误代码
	private String msg;//错误信息
	private int result;//是否是有效数据
	private int income;//收入金额
	private int ischeck;//是否是已签到
	private int lxcount;//连续签到的次数
	public CheckinBean(JSONObject json){
		// A null JSON object leaves result at 0, which callers treat as a failure.
		if(json==null){
			return;
		}
		
		// Keys are read in order, and the first failed read stops all later ones. For example, a
		// result of "abc" makes getInt throw, so code, msg and the counts stay unset, but the
		// object already parsed is kept.
		try {
			if (json.has("object")) {
				// If object is not a JSON object, getJSONObject throws and the remaining keys are
				// skipped.
				this.object = new CheckinBean(json.getJSONObject("object"));
			}
			
			if (json.has("result")) {
				this.result = json.getInt("result");
			}
			
			if (json.has("code")) {
				this.code = json.getString("code");
			}
			
			if (json.has("msg")) {
				this.msg = json.getString("msg");
			}
			
			if (json.has("income")) {
				this.income = json.getInt("income");
			}
			
			if (json.has("lxcount")) {
				this.lxcount = json.getInt("lxcount");
			}
			
			if (json.has("ischeck")) {
				this.ischeck = json.getInt("ischeck");
			}
	
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getCode() {
		return code;
	}
	public int getIncome() {
		return income;
	}
	public int getIscheck() {
		return ischeck;
	}
	public int getLxcount() {
		return lxcount;
	}
	public String getMsg() {
		return msg;
	}
	public CheckinBean getObject() {
		return object;
	}
	public int getResult() {
		return result;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setIncome(int income) {
		this.income = income;
	}
	public void setIscheck(int ischeck) {
		this.ischeck = ischeck;
	}
	public void setLxcount(int lxcount) {
		this.lxcount = lxcount;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setObject(CheckinBean object) {
		this.object = object;
	}
	public void setResult(int result) {
		this.result = result;
	}
	
	
}
