/*
 * Follows one download from the home list to install and removal. firstHomeRow starts the market,
 * logs in, opens MainActivity and returns the first row, and it also sets the app and activity
 * fields the test uses. The test starts the download and checks its notification, then waits for
 * the database status to reach installin. It checks the file size, the APK install intent and the
 * button text. It then opens the download manager from the notification and checks the stub's
 * reports. Finally it simulates a replacing install and cancels the entry, which removes the file.
 */
package com.garvinex.lib.hfb.services.download;

import static com.garvinex.lib.hfb.HfbTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrirel.base.HfbBaseActivity;
import com.dorrirel.download.DBAppinfoDao;
import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HfbTestSupport;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    private Application app;
    private MainActivity activity;

    /** The first row of the home list, for a logged-in user. */
    private View firstHomeRow() throws Exception {
        app = HfbTestSupport.startMarket();
        HfbTestSupport.login();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView home = (ListView) activity.findViewById(R.id.indexlistview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.getAdapter().getCount() > 0;
            }
        });
        return home.getAdapter().getView(0, null, home);
    }

    @Test
    public void homeDownloadFinishesAndItsNotificationOpensTheDownloadManager() throws Exception {
        View row = firstHomeRow();
        // The row's button reads "下载" before the click, and clicking it starts the download.
        row.findViewById(R.id.app_worth).performClick();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under 10011, and its title carries the app name while the
        // download runs.
        Notification notification = shadowOf(nm).getNotification(10011);
        assertEquals("正在下载天气通", shadowOf(notification).getContentTitle().toString());

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // App id 101 is read from the database, and the wait ends when its status equals
                // the installin ordinal.
                return DBAppinfoDao.getInstance(app).query(101).getStatus() == DOWN_STATE.installin.ordinal();
            }
        });
        // The finished file must be 2080 bytes at the path built from the code, 3 and version 1.2.
        assertEquals(2080, new File(HfbApplication.getDownPath("A101", 3, "1.2")).length());
        assertNull(shadowOf(nm).getNotification(10011));
        assertEquals("application/vnd.android.package-archive",
                shadowOf(activity).getNextStartedActivity().getType());
        assertEquals("安装", ((TextView) row.findViewById(R.id.app_worth)).getText().toString());

        // The notification's PendingIntent holds the intent that opens the download manager, built
        // here as HfbBaseActivity.
        Intent manager = shadowOf(notification.contentIntent).getSavedIntent();
        HfbBaseActivity page = Robolectric.buildActivity(HfbBaseActivity.class, manager).setup().get();
        ListView downloads = (ListView) page.findViewById(R.id.app_list_main);
        assertEquals(1, downloads.getAdapter().getCount());
        View item = downloads.getAdapter().getView(0, null, downloads);
        assertEquals("天气通", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
        assertEquals("安装", ((TextView) item.findViewById(R.id.tvBtn)).getText().toString());
        // The stub records the reports it received, and a download report must be among them.
        assertTrue(HfbTestSupport.stub.reports.toString().contains("log_type=down"));

        // Installed over an older version: removed (replacing), then added; not reported as removed.
        Uri weather = Uri.parse("package:com.example.weather");
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, weather);
        // EXTRA_REPLACING marks the removal as part of an upgrade, so it must not be reported as a
        // removal.
        removed.putExtra(Intent.EXTRA_REPLACING, true);
        app.sendBroadcast(removed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, weather));
        // The added broadcast must lead to an install-complete report; the assertion after it
        // checks that no delPackage report went out.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HfbTestSupport.stub.reports.toString().contains("log_type=install_complete");
            }
        });
        assertFalse(HfbTestSupport.stub.reports.toString().contains("path=/private/delPackage"));

        // Cancelling empties the list and deletes the downloaded file.
        item.findViewById(R.id.ivCancel).performClick();
        assertEquals(0, downloads.getAdapter().getCount());
        assertFalse(new File(HfbApplication.getDownPath("A101", 3, "1.2")).exists());
    }
}
