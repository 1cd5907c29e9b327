/*
 * Checks EgamePackageReceiver's two paths with recording handlers registered in HandlerRegistry
 * under keys 2 and 400. When a downloaded package is installed, its notification is cancelled, a
 * cancel broadcast for the download task is sent and a message with what 3 reaches the handlers;
 * when a package is removed, both handlers get a message with what 1050. The handlers run on the
 * main looper, which is idled after each receive to deliver them, and both record into one shared
 * list.
 */
package com.branovex.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.provider.DownContentProvider;

/** Installing a downloaded game clears its notification and task; removing one tells the lists. */
@RunWith(RobolectricTestRunner.class)
public class EgamePackageReceiverTest {

    private static final String PKG = "com.example.racer";

    /**
     * Both recorders add to this one list, so the order inside it follows the order in which
     * messages were delivered.
     */
    private final List<Message> received = new ArrayList<Message>();

    private Handler recorder() {
        // Tied to the main looper, so messages arrive only when that looper is idled.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles a message once handleMessage returns.
                received.add(Message.obtain(msg));
            }
        };
    }

    @Test
    public void installClearsTheDownloadAndRemovalUpdatesTheInstalledList() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DownContentProvider.class, "cn.egame.terminal.download.egameclient");
        ContentValues task = new ContentValues();
        task.put("k_name", PKG);
        task.put("s_name", "Racer");
        task.put("state", 1000);
        app.getContentResolver().insert(GameDownloadUtil.taskUri, task);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with the package as tag and id 0, as for a finished download,
        // so the install can be seen to cancel it.
        nm.notify(PKG, 0, new Notification());
        Handler downloads = recorder();
        Handler installed = recorder();
        HandlerRegistry.register(2, downloads);
        HandlerRegistry.register(400, installed);
        try {
            new EgamePackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
            // Idling delivers whatever the receiver posted to the handlers.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(nm).getNotification(PKG, 0));
            Intent cancel = null;
            // Every cancel broadcast is scanned and the last one is kept.
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if ("cn.egame.terminal.download.Cancel".equals(i.getAction())) {
                    cancel = i;
                }
            }
            // The cancel carries a DownItem whose key name is the installed package.
            assertEquals(PKG, ((DownItem) cancel.getParcelableExtra("extra_params")).keyName);
            // Only the first message is checked: what 3 with the package name as its object.
            assertEquals(3, received.get(0).what);
            assertEquals(PKG, received.get(0).obj);

            received.clear();
            new EgamePackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
            shadowOf(Looper.getMainLooper()).idle();
            // The removal reaches both registered handlers, giving exactly two messages.
            assertEquals(2, received.size());
            for (Message m : received) {
                assertEquals(1050, m.what);
                assertEquals(PKG, m.obj);
            }
        } finally {
            // Unregistering in finally keeps these recorders from getting messages in later tests
            // even when an assertion fails.
            HandlerRegistry.unregister(2, downloads);
            HandlerRegistry.unregister(400, installed);
        }
    }
}
