/*
 * Wraps a Baidu LocationClient that the constructor sets up with GPS closed, bd09ll coordinates,
 * the caller's address type and a 1500 ms span. Callers pass a ReceiveListener to startLocation,
 * turn the received text into an AddrItem with parseAddr, and end with stopLocation, which closes
 * GPS, drops both kinds of listener and stops the client. Each client call sits in a try block, so
 * failures are logged (or, in stopLocation, ignored) rather than thrown.
 */
package com.mivatec.common.loc;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.LocationChangedListener;
import com.baidu.location.LocationClient;
import com.baidu.location.ReceiveListener;
import com.mivatec.common.LogUtil;

import org.json.JSONObject;

public class LocationMgr {
	private Context			mContext;
	LocationClient			mLClient;
	private String			addrType;

	public LocationMgr(Context context, String type) {
		this.mContext = context;
		this.addrType = type;
		initLocationClient();
	}

	private void initLocationClient() {
		try {
			mLClient = new LocationClient(mContext);
			mLClient.closeGPS();
			// On a location change it fetches the location once and then asks the client to drop
			// its change listeners.
			mLClient.addLocationChangedlistener(new LocationChangedListener() {

				@Override
				public void onLocationChanged() {

					mLClient.getLocation();
					mLClient.removeLocationChangedLiteners();
				}
			});
			mLClient.setCoorType("bd09ll");
			mLClient.setAddrType(addrType);
			mLClient.setTimeSpan(1500);
		} catch (Exception e) {
			LogUtil.e("fc_egame", "baidu", e);
		}
	}

	public void closeGPS() {
		try {
			mLClient.closeGPS();
		} catch (Exception e) {
			LogUtil.e("fc_egame", "baidu", e);
		}
	}

	public void openGPS() {
		try {
			mLClient.openGPS();
		} catch (Exception e) {
			LogUtil.e("fc_egame", "baidu", e);
		}
	}

	/**
	 * Returns null for empty or literal "null" input, when result.error is not 161, or when
	 * parsing fails before the item exists; a failure after that returns a partly filled item.
	 */
	public AddrItem parseAddr(String userData) {
		if(TextUtils.isEmpty(userData) || userData.equals("null")){
			return null;
		}
		AddrItem item = null;
		try {
			JSONObject obj = new JSONObject(userData);
			JSONObject objResult = obj.getJSONObject("result");
			int error = objResult.getInt("error");
			if (error == 161) {
				item = new AddrItem();
				JSONObject objContent = null;
				if (!obj.isNull("content")) {
					objContent = obj.getJSONObject("content");
					JSONObject objPoint = null;
					if (!objContent.isNull("point")) {
						objPoint = objContent.getJSONObject("point");
						item.setPointx(objPoint.getDouble("x"));
						item.setPointy(objPoint.getDouble("y"));
					}
					if (!objContent.isNull("radius")) {
						item.setRadius(objContent.getDouble("radius"));
					}
					JSONObject objAddr = null;
					if (!objContent.isNull("addr")) {
						objAddr = objContent.getJSONObject("addr");
						// The address text is read from the key named by the type given at
						// construction.
						String addr = objAddr.getString(addrType);
						item.setAddress(addr);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e("LOC", "parseAddr", e);
		}
		return item;
	}

	public void startLocation(ReceiveListener listener) {
		try {
			mLClient.addRecerveListener(listener);
			mLClient.start();
		} catch (Exception e) {
			LogUtil.e("fc_egame", "baidu", e);
		}
	}

	public void stopLocation() {
		try {
			closeGPS();
			mLClient.removeReceiveListeners();
			mLClient.removeLocationChangedLiteners();
			mLClient.stop();
		} catch (Exception e) {

		}
	}
}
