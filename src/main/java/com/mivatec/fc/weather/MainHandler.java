/*
 * Runs on the main thread and routes the weather code's messages: 0 once WeatherByNameLoader has
 * filled wtb, and 2 once location has set provinceCityName.
 */
package com.mivatec.fc.weather;

import android.os.Handler;
import android.os.Message;

import com.mivatec.common.LogUtil;

class MainHandler extends Handler {
    final WeatherActivity activity;

    MainHandler(WeatherActivity weatherActivity) {
        super();
        activity = weatherActivity;
    }

    public void handleMessage(Message msg){
		switch(msg.what){
			
			case 0:
				//天气请求成功
				activity.dismissDlg();
				// With no saved city id, the located city is adopted at once. If the ids differ,
				// the user is asked through the change dialog. Equal ids only log.
				if(activity.curCityId.equals("")){
					activity.saveCityData(activity.wtb);
					//根据cityid请求相关的数据
					activity.setWeatherResult(activity.wtb);
					
				}else{
					if(!activity.curCityId.equals(activity.wtb.getCityId())){
						activity.showCityChangeDialog();
					}else{
						LogUtil.d("ZY","cityid相同");
					}
				}
				break;
			case 2:
				//定位成功
				activity.getWeatherByName(activity.provinceCityName);
				break;
			default:
				break;
		} 
	}
}
