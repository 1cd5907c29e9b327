package com.mivatec.fc.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.mivatec.common.FSetSpref;
import com.mivatec.fc.FcTestSupport;
import com.mivatec.resource.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherActivityTest {

    /** Located in another city than the saved one: asked to switch, then that city's weather. */
    @Test
    public void showsWeatherOfLocatedCity() throws Exception {
        FcTestSupport.enter();
        LocationClient.setLocation("浙江省杭州市西湖区文三路", 120.13, 30.28);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        FcTestSupport.waitFor("switch question", () -> ShadowDialog.getLatestDialog() instanceof com.mivatec.fc.dlg.SureDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前定位在杭州,是否切换到当前城市？", ((TextView) ask.findViewById(ViewIds.tvInfo)).getText().toString());
        FcTestSupport.tap(ask.findViewById(ViewIds.btnOdder));

        final TextView city = (TextView) activity.findViewById(ViewIds.city_name);
        final LinearLayout future = (LinearLayout) activity.findViewById(ViewIds.future_weather_layout);
        FcTestSupport.waitFor("weather of 杭州", () -> "杭州".equals(city.getText().toString()) && future.getChildCount() == 3);
        assertEquals("晴", ((TextView) activity.findViewById(ViewIds.weather)).getText().toString());
        assertEquals("14~24℃", ((TextView) activity.findViewById(ViewIds.temperature)).getText().toString());
        assertEquals("330100", FSetSpref.getInstance().getCurrentCityID());
    }
}
