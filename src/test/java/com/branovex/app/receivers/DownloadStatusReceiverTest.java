/*
 * Inserts a finished download task through the download SDK's content provider, hands
 * DownloadStatusReceiver a state-change broadcast for that package, and checks that a notification
 * tagged with the package is posted whose tap opens the installer on the task's stored file. The
 * task row and the broadcast must agree on package name and state 1000 for the receiver to match
 * them.
 */
package com.branovex.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.branovex.utils.GameDownloadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.egame.terminal.Wait;
import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.provider.DownContentProvider;

/** A finished download's state change becomes the "tap to install" notification of that game. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatusReceiverTest {

    private static final String PKG = "com.example.racer";

    @Test
    public void finishedDownloadPostsTheInstallNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under this authority so GameDownloadUtil.taskUri resolves to
        // it in the test host.
        Robolectric.setupContentProvider(DownContentProvider.class, "cn.egame.terminal.download.egameclient");
        ContentValues task = new ContentValues();
        // The row's key name is the package name, the same key the broadcast names below.
        task.put("k_name", PKG);
        task.put("s_name", "Racer");
        task.put("store_path", "/sdcard/egame/racer.apk");
        task.put("state", 1000);
        app.getContentResolver().insert(GameDownloadUtil.taskUri, task);

        Intent changed = new Intent("cn.egame.terminal.download.statechanged");
        changed.putExtra("extra_changed_key", PKG);
        changed.putExtra("extra_changed_status", 1000);
        // The source extra is taken from DownloadConfig, so it matches the SDK's own configured
        // source.
        changed.putExtra("extra_source", DownloadConfig.getSource());
        // onReceive is called directly rather than through a sent broadcast.
        new DownloadStatusReceiver().onReceive(app, changed);

        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is tagged with the package name and has id 0; its posting is waited
        // for.
        Wait.until("the finished notification", () -> shadowOf(nm).getNotification(PKG, 0) != null);
        Notification done = shadowOf(nm).getNotification(PKG, 0);
        // The content intent is a PendingIntent, so the intent it wraps is read from its shadow.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The data is a file URI of the task's store_path.
        assertEquals("file:///sdcard/egame/racer.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
