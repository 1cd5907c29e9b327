/*
 * Turns one login response JSON object into a flat set of user and income fields, and saves the
 * raw JSON text under the key "hfbuser" through HfbApplication before any parsing. A nested
 * "object" value is parsed by calling the same constructor on it, so the outer bean and the inner
 * bean each get every field the code reads from its own level. The inner call also writes
 * "hfbuser" with the same key, and it runs after the outer write. Keys that are absent leave Java
 * defaults: 0 for ints and null for strings. The getters and setters only read and replace fields
 * after construction.
 */
package com.garvinex.lib.hfb.business.api2.account.login.bean;

import com.garvinex.lib.hfb.HfbApplication;

import org.json.JSONObject;

/**
 * Each field is filled only by the constructor's key checks or by its setter, with no cross-field
 * rules enforced. The nested bean's own "object" field is set only when the inner JSON again has
 * an "object" key.
 */
public class LoginResponseBean {
	
	// 对象本身
	private LoginResponseBean object;
	private int result;                //是	int       1成功；0失败
	private String code;               //否 	String    0：正常 1001：参数必填 4500：系统错误
	private String msg;                //否 	String    返回消息
	private int    userid;             //否	Integer   用户ID
	private String username;           //否	String    用户名称
	private String nickname;           //否	String    昵称
	private String recommend;          //否	String 	 推荐人
	private String tel;                //否	String 	 手机号码
	private String ico;                //否	String 	 头像地址
	private String sex;                //否	String 	 性别 1 为男，2 为女，0 未知
	private String activationnum;      //否	String 	 激活码
	private int income_day;            //否	Interger  当天累计收益（智享币）(*0.01=元)
	private int income_week;           //否	等同 	 这周累计收益（智享币）
	private int income_month;          //否	等同 	 这个月累计收益（智享币）
	private int income_year;           //否	等同 	 当年累计收益（智享币）
	private int income_day_extra;      //否	等同 	 当天累计收益（余额）
	private int income_week_extra;     //否	等同 	 这周累计收益（余额）
	private int income_month_extra;    //否	等同 	 当月累计收益（余额）
	private int income_year_extra;     //否	等同 	 当年累计收益（余额）
	private int income_total;          //否	等同 	 总累计收益（智享币）
	private int income_total_extra;    //否	等同 	 总累计收益（余额）
	private int income_now;            //否	等同 	 总收益（智享币）
	private int income_available;      //否	等同 	 总收益（可以提取的智享币）
	private int income_freeze;         //否	等同 	 总冻结的收益（不能提取的智享币）
	private int ischeckin;             //否 	Integer   用户是否已经签到1已签到，0没签到
	private int monthranking;          //否 本月的排名
	
	private int hasPayConfig;          //是否有支付密码，0没有，1已有
	

	public LoginResponseBean(JSONObject json) {
		// A null argument skips both the save and the parsing, so every field keeps its default (0
		// or null).
		if (json != null) {
			try {
				// The save has its own try block, so a storage failure is printed and parsing
				// still goes on.
				HfbApplication.getInstance().setSaveString("hfbuser", json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The nested bean runs this same constructor, so it saves its own JSON under
				// "hfbuser" after the outer save and parses all the same keys one level down.
				if (json.has("object")) {
					object = new LoginResponseBean(json.getJSONObject("object"));
				}
				
				// Each has() check means a missing key leaves the field untouched. A response
				// without "result" therefore reads as 0, which the field comment lists as failure.
				if(json.has("result")){
					result = json.getInt("result");
				}
				if(json.has("code")){
					code = json.getString("code");
				}
				if(json.has("msg")){
					msg = json.getString("msg");
				}
				
				// The ints are read with getInt, so a value that cannot be read as a number
				// throws. Control jumps to the catch below, and every field after that key keeps
				// its default. For example, a bad "userid" leaves username through hasPayConfig at
				// 0 or null, while result, code and msg keep the values already read.
				if(json.has("userid")){
					userid = json.getInt("userid");
				}
				if(json.has("username")){
					username = json.getString("username");
				}
				if(json.has("nickname")){
					nickname = json.getString("nickname");
				}
				if(json.has("recommend")){
					recommend = json.getString("recommend");
				}
				if(json.has("tel")){
					tel = json.getString("tel");
				}
				if(json.has("ico")){
					ico = json.getString("ico");
				}
				if(json.has("sex")){
					sex = json.getString("sex");
				}
				if(json.has("activationnum")){
					activationnum = json.getString("activationnum");
				}
				if(json.has("income_day")){
					income_day = json.getInt("income_day");
				}
				if(json.has("income_week")){
					income_week = json.getInt("income_week");
				}
				
				if(json.has("income_month")){
					income_month = json.getInt("income_month");
				}
				if(json.has("income_year")){
					income_year = json.getInt("income_year");
				}
				if(json.has("income_day_extra")){
					income_day_extra = json.getInt("income_day_extra");
				}
				if(json.has("income_week_extra")){
					income_week_extra = json.getInt("income_week_extra");
				}
				if(json.has("income_month_extra")){
					income_month_extra = json.getInt("income_month_extra");
				}
				if(json.has("income_year_extra")){
					income_year_extra = json.getInt("income_year_extra");
				}
				if(json.has("income_total")){
					income_total = json.getInt("income_total");
				}
				
				if(json.has("income_total_extra")){
					income_total_extra = json.getInt("income_total_extra");
				}
				if(json.has("income_now")){
					income_now = json.getInt("income_now");
				}
				if(json.has("income_available")){
					income_available = json.getInt("income_available");
				}
				if(json.has("income_freeze")){
					income_freeze = json.getInt("income_freeze");
				}
				if (json.has("ischeckin")) {
					ischeckin = json.getInt("ischeckin");
				} 
				if (json.has("monthranking")) {
					monthranking = json.getInt("monthranking");
				} 
				if (json.has("hasPayConfig")) {
					hasPayConfig = json.getInt("hasPayConfig");
				} 
				
			} catch (Exception e) {
				// Parse errors are only printed, so the caller always gets an object back,
				// possibly partly filled.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null unless the parsed JSON had an "object" key or setObject was called.
	 */
	public LoginResponseBean getObject() {
		return object;
	}

	public void setObject(LoginResponseBean object) {
		this.object = object;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getActivationnum() {
		return activationnum;
	}

	public void setActivationnum(String activationnum) {
		this.activationnum = activationnum;
	}

	public int getIncome_day() {
		return income_day;
	}

	public void setIncome_day(int income_day) {
		this.income_day = income_day;
	}

	public int getIncome_week() {
		return income_week;
	}

	public void setIncome_week(int income_week) {
		this.income_week = income_week;
	}
	
	public int getIncome_month() {
		return income_month;
	}

	public void setIncome_month(int income_month) {
		this.income_month = income_month;
	}

	public int getIncome_year() {
		return income_year;
	}

	public void setIncome_year(int income_year) {
		this.income_year = income_year;
	}

	public int getIncome_day_extra() {
		return income_day_extra;
	}

	public void setIncome_day_extra(int income_day_extra) {
		this.income_day_extra = income_day_extra;
	}

	public int getIncome_week_extra() {
		return income_week_extra;
	}

	public void setIncome_week_extra(int income_week_extra) {
		this.income_week_extra = income_week_extra;
	}

	public int getIncome_month_extra() {
		return income_month_extra;
	}

	public void setIncome_month_extra(int income_month_extra) {
		this.income_month_extra = income_month_extra;
	}

	public int getIncome_year_extra() {
		return income_year_extra;
	}

	public void setIncome_year_extra(int income_year_extra) {
		this.income_year_extra = income_year_extra;
	}

	public int getIncome_total() {
		return income_total;
	}

	public void setIncome_total(int income_total) {
		this.income_total = income_total;
	}

	public int getIncome_total_extra() {
		return income_total_extra;
	}

	public void setIncome_total_extra(int income_total_extra) {
		this.income_total_extra = income_total_extra;
	}

	public int getIncome_now() {
		return income_now;
	}

	public void setIncome_now(int income_now) {
		this.income_now = income_now;
	}

	public int getIncome_available() {
		return income_available;
	}

	public void setIncome_available(int income_available) {
		this.income_available = income_available;
	}

	public int getIncome_freeze() {
		return income_freeze;
	}

	public void setIncome_freeze(int income_freeze) {
		this.income_freeze = income_freeze;
	}
	
	public int getIscheckin() {
		return ischeckin;
	}

	public void setIscheckin(int ischeckin) {
		this.ischeckin = ischeckin;
	}
	
	public int getMonthranking() {
		return monthranking;
	}

	public void setMonthranking(int monthranking) {
		this.monthranking = monthranking;
	}

	public int getHasPayConfig() {
		return hasPayConfig;
	}

	public void setHasPayConfig(int hasPayConfig) {
		this.hasPayConfig = hasPayConfig;
	}
	
}
