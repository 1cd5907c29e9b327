/*
 * Parses the get-tel response, reading result, code, msg and tel, and it parses the object key
 * recursively into a nested TelModel. AccountBaseApi.getTel hands that nested model to onSuccess.
 */
package com.garvinex.lib.hfb.business.api2.account;

import org.json.JSONObject;

public class TelModel {
	private TelModel object;
	
	private String code;
	private String msg;
	private int result;
	private String tel;
	
	public TelModel(JSONObject json){
		// A null JSON object leaves result at 0, which the caller treats as an error.
		if(json==null){
			return;
		}
		// A numeric tel value still comes back as its string form from getString, while a
		// non-object under object throws and skips every later key.
		try {
			if (json.has("object")) {
				this.object = new TelModel(json.getJSONObject("object"));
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
			if (json.has("tel")) {
				this.tel = json.getString("tel");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public TelModel getObject() {
		return object;
	}

	public int getResult() {
		return result;
	}

	public String getTel() {
		return tel;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setObject(TelModel object) {
		this.object = object;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
