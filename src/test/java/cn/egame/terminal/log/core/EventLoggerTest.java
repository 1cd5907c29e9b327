/*
 * Follows one event from the logger's file cache to the log server. Recorded with no wifi, the
 * event is written to a cache file; only a later app start on wifi uploads it and deletes the
 * file. A final direct call through LogFacade checks the exact body of an event-code upload.
 */
package cn.egame.terminal.log.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.egame.terminal.Wait;
import cn.egame.terminal.log.LogFacade;
import cn.egame.terminal.log.prefs.AppInfoStore;
import sdkstub.LogServer;
import stubs.StubHttp;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {

    @Test
    public void eventCachedOffWifiIsUploadedWhenTheAppStartsAgainOnWifi() throws Exception {
        final LogServer server = LogServer.register();
        StubHttp.start(80);
        Application app = RuntimeEnvironment.getApplication();
        final File cache = new File(app.getFilesDir(), "egame_log_cached_file.log");

        // No active network has been set yet, so the event goes to the cache file and the server
        // stays empty.
        EventLogger.logEvent(app, "fc_enter_click", Collections.singletonMap("from", "home"));
        Wait.until("event cached", () -> cache.length() > 0);
        assertTrue(server.records().isEmpty());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The user comes back after the 30-second session has ended, and the app starts again.
        AppInfoStore.setSessionTime(app, System.currentTimeMillis() - 31000);
        // onCreate is called again as a new start would call it, now with the older session time
        // and wifi active.
        app.onCreate();
        Wait.until("cached event uploaded", () -> !server.records().isEmpty());
        String record = server.records().get(0);
        assertTrue(record, record.contains("event_key=fc_enter_click"));
        // The uploaded record carries the event key along with the app key and the channel id.
        assertTrue(record, record.contains("app_key=8888007"));
        assertTrue(record, record.contains("channel_id=10010107"));
        Wait.until("cache file removed", () -> !cache.exists());

        LogFacade.getInstance().logEvent("8888007", Collections.singletonList("3001"));
        Wait.until("event code uploaded", () -> server.records().size() == 2);
        // The event-code path sends only the client id and the code, in exactly this form.
        assertEquals("client_id=8888007&event_key=3001", server.records().get(1));
    }
}
