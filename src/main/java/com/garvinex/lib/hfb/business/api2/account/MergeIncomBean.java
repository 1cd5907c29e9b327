/*
 * Parses the merge-income response, reading result, income, totalIncome, msg and code, and it
 * parses the object key recursively with this same constructor. AccountBaseApi.mergeIncome hands
 * the nested bean to onSuccess and getMsg of the outer bean to onError.
 */
package com.garvinex.lib.hfb.business.api2.account;

import org.json.JSONObject;

public class MergeIncomBean {
	MergeIncomBean object;
	private String code;//错误代码
	private String msg;//错误信息
	private int result;//是否是有效数据
	private int income;
	private int totalIncome;
	
	
	public MergeIncomBean(JSONObject json){
		// A null JSON object leaves result at 0, so the caller reports an error with a null
		// message.
		if(json==null){
			return;
		}
		
		// Reads run in order (object, result, income, totalIncome, msg, code), and a throwing read
		// skips the rest. For example, an income of "x" leaves msg and code null, so onError would
		// receive null.
		try {
			if (json.has("object")) {
				this.object = new MergeIncomBean(json.getJSONObject("object"));
			}
			
			if (json.has("result")) {
				this.result = json.getInt("result");
			}
			
			if (json.has("income")) {
				this.income = json.getInt("income");
			}
			if (json.has("totalIncome")) {
				this.totalIncome = json.getInt("totalIncome");
			}
			if (json.has("msg")) {
				this.msg = json.getString("msg");
			}
			if (json.has("code")) {
				this.code = json.getString("code");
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


	public String getMsg() {
		return msg;
	}


	public MergeIncomBean getObject() {
		return object;
	}


	public int getResult() {
		return result;
	}


	public int getTotalIncome() {
		return totalIncome;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public void setIncome(int income) {
		this.income = income;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}


	public void setObject(MergeIncomBean object) {
		this.object = object;
	}


	public void setResult(int result) {
		this.result = result;
	}


	public void setTotalIncome(int totalIncome) {
		this.totalIncome = totalIncome;
	}
}
