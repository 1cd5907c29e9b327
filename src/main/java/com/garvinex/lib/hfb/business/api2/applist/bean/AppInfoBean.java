/*
 * Holds one app record sent by the server, filled from a JSONObject, through setters, or rebuilt
 * from an Android Parcel. The JSON constructor reads each known key only when it is present, so
 * absent keys leave ints at 0 and strings null. Parceling carries only the fourteen fields from
 * appid through url, written and read in one fixed order. After a parcel round trip, file, the
 * status fields, version data, order id, hint and choice flags come back as defaults, and percent
 * and dstatus return to 0 and -1.
 */
package com.garvinex.lib.hfb.business.api2.applist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import org.json.JSONObject;

/**
 * 服务器APP信息
 */

public class AppInfoBean implements Parcelable {
	int appid;
	String appcode;
	String appname;
	String appico;
	int income;
	int activationnum;
	int isactivation;
	int star;
	String size;
	String intro;
	String tag;
	String cate;
	String apk;
	String url;
	/**
	 * Set and read only through setFile and getFile; it is neither parsed from JSON nor written to
	 * a parcel.
	 */
	private File file;
	/**
	 * percent and dstatus are public, so callers write them directly; they start at 0 and -1 and
	 * are neither parsed nor parceled, so a rebuilt copy resets them to those values.
	 */
	public int percent = 0;
	public int dstatus = -1;
	private int status;
	private int appStatus;
	private int versionCode;		// 版本号码
	private String versionName;		// 版本号名称
	private int orderid;
	private int isSpecialHint;
	private String specialHint;
	private int isBackFillInfo;
	private int isDeafultChoose;
	

	/**
	 * Keys are read in the order listed. A value of the wrong type makes its get call throw, which
	 * stops parsing at that key: every later field keeps its default and the exception is only
	 * printed. A null jo gives the same object as the no-argument constructor.
	 */
	public AppInfoBean(JSONObject jo) {
		if (jo != null) {
			try {
				if (jo.has("appid")) {
					appid = jo.getInt("appid");
				}
				if (jo.has("appcode")) {
					appcode = jo.getString("appcode");
				}
				if (jo.has("appname")) {
					appname = jo.getString("appname");
				}
				if (jo.has("appico")) {
					appico = jo.getString("appico");
				}
				if (jo.has("income")) {
					income = jo.getInt("income");
				}
				if (jo.has("activationnum")) {
					activationnum = jo.getInt("activationnum");
				}
				if (jo.has("isactivation")) {
					isactivation = jo.getInt("isactivation");
				}
				if (jo.has("star")) {
					star = jo.getInt("star");
				}
				if (jo.has("size")) {
					size = jo.getString("size");
				}
				if (jo.has("intro")) {
					intro = jo.getString("intro");
				}
				if (jo.has("tag")) {
					tag = jo.getString("tag");
				}
				if (jo.has("cate")) {
					cate = jo.getString("cate");
				}
				if (jo.has("apk")) {
					apk = jo.getString("apk");
				}
				if (jo.has("url")) {
					url = jo.getString("url");
				}
				if (jo.has("versionCode")) {
					versionCode = jo.getInt("versionCode");
				}
				if (jo.has("versionName")) {
					versionName = jo.getString("versionName");
				}
				if (jo.has("orderid")) {
					orderid = jo.getInt("orderid");
				}
				if (jo.has("isSpecialHint")) {
					isSpecialHint = jo.getInt("isSpecialHint");
				}
				if (jo.has("specialHint")) {
					specialHint = jo.getString("specialHint");
				}
				if (jo.has("isBackFillInfo")) {
					isBackFillInfo = jo.getInt("isBackFillInfo");
				}
				if (jo.has("isDeafultChoose")) {
					isDeafultChoose = jo.getInt("isDeafultChoose");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Used by CREATOR before it assigns the parceled fields, so every field starts at its default
	 * here.
	 */
	public AppInfoBean() {
		super();
	}

	public int getAppid() {
		return appid;
	}

	public String getAppcode() {
		return appcode;
	}

	public String getAppname() {
		return appname;
	}

	public String getAppico() {
		return appico;
	}

	public int getIncome() {
		return income;
	}

	public int getActivationnum() {
		return activationnum;
	}

	public int getIsactivation() {
		return isactivation;
	}

	public int getStar() {
		return star;
	}

	public String getSize() {
		return size;
	}

	public String getIntro() {
		return intro;
	}

	public String getTag() {
		return tag;
	}

	public String getCate() {
		return cate;
	}

	public String getApk() {
		return apk;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public int getStatus() {
		return status;
	}

	public int getAppStatus() {
		return appStatus;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getOrderid() {
		return orderid;
	}

	public int getIsSpecialHint() {
		return isSpecialHint;
	}

	public String getSpecialHint() {
		return specialHint;
	}

	public int getIsBackFillInfo() {
		return isBackFillInfo;
	}

	public int getIsDeafultChoose() {
		return isDeafultChoose;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setAppico(String appico) {
		this.appico = appico;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	public void setActivationnum(int activationnum) {
		this.activationnum = activationnum;
	}

	public void setIsactivation(int isactivation) {
		this.isactivation = isactivation;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public void setIsSpecialHint(int isSpecialHint) {
		this.isSpecialHint = isSpecialHint;
	}

	public void setSpecialHint(String specialHint) {
		this.specialHint = specialHint;
	}

	public void setIsBackFillInfo(int isBackFillInfo) {
		this.isBackFillInfo = isBackFillInfo;
	}

	public void setIsDeafultChoose(int isDeafultChoose) {
		this.isDeafultChoose = isDeafultChoose;
	}

    @SuppressWarnings("rawtypes")
	public static final Parcelable.Creator CREATOR = new Creator() {

		@Override
		public AppInfoBean[] newArray(int size) {
			return new AppInfoBean[size];
		}

		@Override
		public AppInfoBean createFromParcel(Parcel source) {
			// Reads must match writeToParcel in both order and type. Ints and strings alternate in
			// the stream, so swapping two reads would misread every value after them.
			AppInfoBean info = new AppInfoBean();
			info.appid = source.readInt();
			info.appcode = source.readString();
			info.appname = source.readString();
			info.appico = source.readString();
			info.income = source.readInt();
			info.activationnum = source.readInt();
			info.isactivation = source.readInt();
			info.star = source.readInt();
			info.size = source.readString();
			info.intro = source.readString();
			info.tag = source.readString();
			info.cate = source.readString();
			info.apk = source.readString();
			info.url = source.readString();
			return info;
		}
	};

	@Override
	public int describeContents() {
		// Returning 0 declares that no file descriptors are among the parceled contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the layout that createFromParcel reads back. A new field must be
		// added at the same position in both methods, or every value after it shifts.
		dest.writeInt(appid);
		dest.writeString(appcode);
		dest.writeString(appname);
		dest.writeString(appico);
		dest.writeInt(income);
		dest.writeInt(activationnum);
		dest.writeInt(isactivation);
		dest.writeInt(star);
		dest.writeString(size);
		dest.writeString(intro);
		dest.writeString(tag);
		dest.writeString(cate);
		dest.writeString(apk);
		dest.writeString(url);
	}
}
