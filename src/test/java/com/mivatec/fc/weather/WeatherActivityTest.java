/*
 * Drives WeatherActivity twice, with the location fixed by LocationClient.setLocation. First it is
 * placed in a city other than the saved one: a SureDialog asks to switch, and confirming shows
 * that city's weather and saves its ID. Then, after the saved location time is aged, it is placed
 * in a city the weather server has no entry for. The saved city's three days appear first, the
 * question comes again, and confirming replaces them.
 */
package com.mivatec.fc.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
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

    /**
     * Located in another city than the saved one: asked to switch, then that city's weather; later
     * located in a city the weather server's table lacks, the same for that city.
     */
    @Test
    public void showsWeatherOfLocatedCity() throws Exception {
        FcTestSupport.enter();
        // Sets the address and coordinates that the activity's next location request receives.
        LocationClient.setLocation("浙江省杭州市西湖区文三路", 120.13, 30.28);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        FcTestSupport.waitFor("switch question", () -> ShadowDialog.getLatestDialog() instanceof com.mivatec.fc.dlg.SureDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前定位在杭州,是否切换到当前城市？", ((TextView) ask.findViewById(ViewIds.tvInfo)).getText().toString());
        FcTestSupport.tap(ask.findViewById(ViewIds.btnOdder));

        final TextView city = (TextView) activity.findViewById(ViewIds.city_name);
        final LinearLayout future = (LinearLayout) activity.findViewById(ViewIds.future_weather_layout);
        // The city name and three future-day rows both wait on the weather answer that follows the
        // confirmation.
        FcTestSupport.waitFor("weather of 杭州", () -> "杭州".equals(city.getText().toString()) && future.getChildCount() == 3);
        assertEquals("晴", ((TextView) activity.findViewById(ViewIds.weather)).getText().toString());
        assertEquals("14~24℃", ((TextView) activity.findViewById(ViewIds.temperature)).getText().toString());
        // Confirming the switch saves the located city's ID as the current one.
        assertEquals("330100", FSetSpref.getInstance().getCurrentCityID());

        // A quarter of an hour later, opened again in a city the weather server's table lacks.
        FSetSpref.getInstance().setSaveLong("weather_location", System.currentTimeMillis() - 16 * 60 * 1000);
        LocationClient.setLocation("江苏省南京市鼓楼区中山路", 118.78, 32.06);
        WeatherActivity again = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        final LinearLayout days = (LinearLayout) again.findViewById(ViewIds.future_weather_layout);
        // The saved city's three days show before the question; checking the dialog against ask
        // ensures a new SureDialog was shown, rather than the first one still being latest.
        FcTestSupport.waitFor("杭州's days and the switch question", () -> days.getChildCount() == 3
                && ShadowDialog.getLatestDialog() instanceof com.mivatec.fc.dlg.SureDialog && ShadowDialog.getLatestDialog() != ask);
        Dialog askAgain = ShadowDialog.getLatestDialog();
        assertEquals("当前定位在南京,是否切换到当前城市？", ((TextView) askAgain.findViewById(ViewIds.tvInfo)).getText().toString());
        // Kept to prove the rows are rebuilt after the switch, not just relabelled.
        final View hangzhouDay = days.getChildAt(0);
        FcTestSupport.tap(askAgain.findViewById(ViewIds.btnOdder));
        final TextView cityAgain = (TextView) again.findViewById(ViewIds.city_name);
        FcTestSupport.waitFor("weather of 南京", () -> "南京".equals(cityAgain.getText().toString())
                && days.getChildCount() == 3 && days.getChildAt(0) != hangzhouDay);
        assertEquals("南京", FSetSpref.getInstance().getCurrentCity());
        // The saved ID must have changed from Hangzhou's, even though the weather server's table
        // has no entry for this city.
        assertNotEquals("330100", FSetSpref.getInstance().getCurrentCityID());
    }
}
