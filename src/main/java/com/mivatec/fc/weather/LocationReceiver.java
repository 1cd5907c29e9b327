/*
 * Receives a location result, stops locating, parses the address into the activity's addrItem and
 * provinceCityName, and sends message 2 so MainHandler can look up weather by that name.
 */
package com.mivatec.fc.weather;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.ReceiveListener;

class LocationReceiver implements ReceiveListener {
	final WeatherActivity activity;
	
	LocationReceiver(WeatherActivity weatherActivity) {
		super();
		activity = weatherActivity;
	}
	
	public void onReceive(String userData) {
		activity.lMgr.stopLocation();
		if (userData.equals("InternetException")){
			Toast.makeText(activity,"无网络信息",Toast.LENGTH_LONG).show();
		}
		activity.lMgr.parseAddr(userData);
		activity.addrItem = activity.lMgr.parseAddr(userData);
		if (activity.addrItem != null) {
			String address = activity.addrItem.getAddress();
			// An address containing 市 is cut after its first 市, e.g. "A市B区" gives "A市"; an address
			// without 市 is used as it is.
			if (!TextUtils.isEmpty(address) && address.contains("市")) {
				String addr[] = address.split("市");
				if (addr.length > 0) {
					activity.provinceCityName = addr[0] + "市";
				}
			} else {
				activity.provinceCityName = address;
			}
			// The message goes out only when parsing gave an address item, so a failed parse
			// starts no weather lookup.
			Message msg = new Message();
			// 定位成功
			msg.what = 2;
			activity.mHandler.sendMessage(msg);
		}
	}
}
