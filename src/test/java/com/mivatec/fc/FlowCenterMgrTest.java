/*
 * Checks what FlowCenterMgr.init does at application start, through Robolectric's shadows: the
 * service start it records and the repeating alarm it sets. It then runs that service from the
 * recorded intent to see its device upload finish.
 */
package com.mivatec.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mivatec.common.FSetSpref;
import com.mivatec.fc.service.FcFloatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowCenterMgrTest {

    /** App start: init starts FcFloatService, which uploads the device, and sets its check alarm. */
    @Test
    public void initStartsServiceAndCheckAlarm() throws Exception {
        FcTestSupport.enter();
        Application app = RuntimeEnvironment.getApplication();

        // init only records the start; the service does not run until it is built from this intent
        // further down.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FcFloatService.class.getName(), started.getComponent().getClassName());
        assertEquals("egame.app.flowStatistics.start.action", started.getAction());

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        // Integer division drops the remainder, so any interval from 43 through 62 whole minutes
        // passes; 62.9 minutes counts as 62.
        long minutes = alarm.getIntervalMs() / 60000;
        assertTrue("period " + minutes, minutes >= 43 && minutes < 63);
        // The alarm's PendingIntent must wrap an intent carrying the check action.
        Intent check = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("egame.app.circle.check.action", check.getAction());

        // The service is started by hand with the recorded intent; its upload is seen to finish
        // when is_first_time_launch is saved.
        Robolectric.buildService(FcFloatService.class, started).create().startCommand(0, 1);
        FcTestSupport.waitFor("device upload", () -> "1.2.9".equals(FSetSpref.getInstance().getSaveString("is_first_time_launch")));
    }
}
