/*
 * Keeps app settings in the private "WCITY_SETTING" preferences file behind a lazily created
 * singleton. The constructor reads the touch dot's position and transparency once into fields.
 * Their getters return those cached values, and their setters update both the field and the file.
 * Other values, such as city name, city ID and mobile number, go straight through the preferences
 * with defaults of empty string, 0 or false. Every write uses commit, so it reaches storage before
 * the call returns.
 */
package com.mivatec.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivatec.fc.FlowCenterMgr;

public class FSetSpref {
	
	private static FSetSpref current = null;
	private static Object mLock = new Object();
	
	private SharedPreferences mSpref = null;
	
	private int mTouchDotPosX, mTouchDotPosY, mTouchDotTransparency;

	/**
	 * Creation happens under mLock, so concurrent first calls still build only one instance; the
	 * first call needs FlowCenterMgr to supply a context.
	 */
	public static FSetSpref getInstance() {
		synchronized (mLock) {
			if (null == current) {
				current = new FSetSpref();
			}
			return current;
		}
	}
	
	private FSetSpref() {
		mSpref = FlowCenterMgr
				.instance()
				.getContent()
				.getSharedPreferences("WCITY_SETTING",
						Context.MODE_PRIVATE);
		
		// When nothing is saved yet, x starts at 0, y at 300 and transparency at -1.
		mTouchDotPosX = mSpref.getInt("touch_dot_pos_x", 0);
		mTouchDotPosY = mSpref.getInt("touch_dot_pos_y", 300);
		mTouchDotTransparency = mSpref.getInt("touch_dot_transparency", -1);
	}
	
	public void delSaveString(String key) {
		getSettings().edit().remove(key).commit();
	}
	
	public String getCurrentCity() {
		return getSaveString("CityName");
	}

	public String getCurrentCityID() {
		return getSaveString("CityID");
	}

	public int getFloatDlgLeftFlowValue() {
		return getSettings().getInt(
				"",
				1);
	}

	public String getMobileNumber() {
		return getSaveString("mobile_number");
	}

	public int getSaveInt(String key) {
		return getSettings().getInt(key, 0);
	}

	public long getSaveLong(String key) {
		return getSettings().getLong(key, 0);
	}

	public String getSaveString(String key) {
		return getSettings().getString(key, "");
	}

	/**
	 * Reopens the file only if mSpref is null; methods that use mSpref directly skip this
	 * fallback.
	 */
	public SharedPreferences getSettings() {
		if (null == mSpref) {
			mSpref = FlowCenterMgr
					.instance()
					.getContent()
					.getSharedPreferences("WCITY_SETTING",
							Context.MODE_PRIVATE);
		}
		return mSpref;
	}
	
	public int getTouchDotTransparency() {
		return mTouchDotTransparency;
	}
	
	public int getTouchPositionX() {
		return mTouchDotPosX;
	}
	
	public int getTouchPositionY() {
		return mTouchDotPosY;
	}
	
	public boolean isEnableAssistiveTouch() {
		// The key spelling must match the setter's exactly, or reads fall back to false.
		return mSpref.getBoolean("enable_assisitive", false);
	}
	
	public void saveMobileNumber(String number) {
		// Null or empty numbers are ignored, so this method never clears a stored number.
		if (TextUtils.isEmpty(number)) {
			return;
		}
		
		setSaveString("mobile_number", number);
	}

	public void setCurrentCity(String cityName) {
		setSaveString("CityName", cityName);
	}

	public void setCurrentCityID(String cityID) {
		setSaveString("CityID", cityID);
	}
	
	public void setEnableAssistiveTouch(boolean bEnable) {
		mSpref.edit().putBoolean("enable_assisitive", bEnable).commit();
	}

	public void setFloatDlgFlowValue(int value) {
		setSaveInt(
				"",
				value);
	}

	public void setSaveInt(String key, int value) {
		getSettings().edit().putInt(key, value).commit();

	}

	public void setSaveLong(String key, long value) {
		getSettings().edit().putLong(key, value).commit();
	}

	public void setSaveString(String key, String value) {
		getSettings().edit().putString(key, value).commit();
	}
	
	
	public void setTouchDotTransparency(int mTouchDotTransparency) {
		this.mTouchDotTransparency = mTouchDotTransparency;
		mSpref.edit().putInt("touch_dot_transparency", this.mTouchDotTransparency).commit();
	}
	
	public void setTouchPosition(int x, int y) {
		mTouchDotPosX = x;
		mTouchDotPosY = y;
		
		// Both coordinates share one editor, so a single commit stores them together.
		SharedPreferences.Editor editor = mSpref.edit();
		
		editor.putInt("touch_dot_pos_x", mTouchDotPosX);
		editor.putInt("touch_dot_pos_y", mTouchDotPosY);
		
		editor.commit();
	}
}
