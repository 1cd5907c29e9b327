/*
 * Opens the notice settings from the home screen's menu, turns pushes off, and runs the background
 * service to show that no notification appears. It then turns game pushes on and runs the service
 * again until notifications appear. The service reads the checkboxes' state as it stands when each
 * command starts.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.branovex.R;
import com.branovex.app.service.BackRunService;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Notice settings from the hall's menu: with pushes off the background service shows none; with games on it shows them. */
@RunWith(RobolectricTestRunner.class)
public class EgamePushNoticeActivityTest extends ScreenTest {

    @Test
    public void pushesFollowTheNoticeSettings() throws Exception {
        StandIns.start();
        EgameHomeNewActivity home = Robolectric.buildActivity(EgameHomeNewActivity.class).setup().get();
        home.findViewById(R.id.notify).performClick();
        EgamePushNoticeActivity settings = StandIns.next(EgamePushNoticeActivity.class);
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any notifications left over, so the counts below reflect only this test.
        notifications.cancelAll();

        settings.pushGameBox.setChecked(false);
        settings.pushMessageBox.setChecked(false);
        Robolectric.buildService(BackRunService.class).create().startCommand(0, 1);
        // Runs two seconds of main-looper time, lets other threads work for a real second, then
        // runs what they posted, before counting notifications.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // Only game pushes are turned back on; the message box stays off.
        settings.pushGameBox.setChecked(true);
        // A newly built service gets start id 2 and now finds game pushes enabled.
        Robolectric.buildService(BackRunService.class).create().startCommand(0, 2);
        Wait.until("pushed games and topics shown", () -> shadowOf(notifications).size() > 0);
    }
}
