/*
 * Runs the SDK's download service end to end against the local file server, and checks the
 * engine's adaptive read buffer. command sends each action as a broadcast, waits for the service
 * intent the receiver starts, and feeds it to a single ServiceController. As a result, start,
 * pause and resume all reach one service instance. Status broadcasts are gathered in changes and
 * counted by state, while column reads the task's row from the download provider. Together they
 * show both what was announced and what was stored.
 */
package cn.egame.terminal.download.server.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import cn.egame.terminal.Wait;
import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;
import cn.egame.terminal.download.provider.DownContentProvider;
import cn.egame.terminal.download.server.DownloadEngine;
import cn.egame.terminal.download.server.SpeedSample;
import sdkstub.FileServer;
import stubs.StubHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {
    private static final String KEY = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every statechanged broadcast in arrival order, so the last one is the final status.
     */
    private final List<Intent> changes = new ArrayList<Intent>();
    private ServiceController<DownloadService> service;
    /**
     * Incremented for each command, so each startCommand gets a new start id, as the system would
     * give.
     */
    private int startId;

    /** Sends the command as the app does (a broadcast to DownloadReceiver) and runs the service it starts. */
    private void command(String action, DownItem item) throws Exception {
        app.sendBroadcast(new Intent("cn.egame.terminal.download." + action)
                .putExtra("extra_params", item).putExtra("extra_source", DownloadConfig.getSource()));
        final Intent[] started = new Intent[1];
        // getNextStartedService removes the intent it returns, so each command consumes the intent
        // its own broadcast produced.
        Wait.until(action + " reaching the service", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        if (service == null) {
            // Built and created only once; later commands reuse it so that a pause reaches the
            // service already running the download.
            service = Robolectric.buildService(DownloadService.class, started[0]).create();
        }
        service.withIntent(started[0]).startCommand(0, ++startId);
    }

    private int count(int state) {
        int n = 0;
        for (Intent change : changes) {
            n += change.getIntExtra("extra_changed_status", 0) == state ? 1 : 0;
        }
        return n;
    }

    private long column(String name) {
        // Selects the task row by k_name, the key the task was created with; the row must already
        // exist when this is called.
        Cursor c = app.getContentResolver().query(DownContentProvider.contentUri, null, "k_name=?", new String[] {KEY}, null);
        c.moveToFirst();
        long value = c.getLong(c.getColumnIndexOrThrow(name));
        c.close();
        return value;
    }

    @Test
    public void taskDownloadsInRangesSurvivesPauseAndResume() throws Exception {
        FileServer files = FileServer.register();
        // A 60 ms delay per piece slows the transfer enough for the pause to land mid-download.
        files.pieceDelayMs = 60;
        String url = "http://files.example:" + StubHttp.start(0) + "/sample-game.apk";
        byte[] expected = Files.readAllBytes(FileServer.file("sample-game.apk"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is reported mounted and free space is registered for the download
        // directory, both before any start.
        ShadowStatFs.registerStats(DownloadConfig.downloadDir, 100000, 100000, 100000);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        }, new IntentFilter("cn.egame.terminal.download.statechanged"));

        command("Start", DownItemFactory.createDetailed(KEY, url, "Sample Game", null, null, null, 0, "apk", null, null));
        // Pausing only after body bytes have gone out makes sure there is partial data to keep.
        Wait.until("first body bytes", () -> files.sent() > 0);
        command("Pause", DownItemFactory.createNamed(KEY));
        // The task runs two ranges and each posts its own paused status, so two 1030 broadcasts
        // mean the whole task has stopped.
        Wait.until("both ranges paused", () -> count(1030) == 2);
        assertEquals(1030, column("state"));
        long partial = column("size_d");
        assertTrue("partial " + partial, partial > 0 && partial < expected.length);
        // Entry 0 is skipped. The next two are the ranged requests: halves of 153609 bytes each,
        // covering bytes 0 through 307217. They may arrive in either order, hence the sets.
        assertEquals(new HashSet<String>(Arrays.asList("bytes=0-153608", "bytes=153609-307217")),
                new HashSet<String>(files.ranges().subList(1, 3)));

        command("Start", DownItemFactory.createNamed(KEY));
        Wait.until("download finished", () -> count(1000) == 1);
        Intent done = changes.get(changes.size() - 1);
        assertEquals(KEY, done.getStringExtra("extra_changed_key"));
        assertEquals(DownloadConfig.downloadDir + "/" + KEY + ".apk", done.getStringExtra("extra_changed_path"));
        assertArrayEquals(expected, Files.readAllBytes(Paths.get(done.getStringExtra("extra_changed_path"))));
        assertEquals(expected.length, column("size_d"));
        // Requests after the last HEAD probe belong to the resumed run.
        List<String> resumed = files.ranges().subList(files.ranges().lastIndexOf("HEAD bytes=0-") + 1, files.ranges().size());
        // At least one of the original ranges must not be requested again from its start, which
        // shows the resume continued from the saved offset instead of restarting.
        assertTrue(resumed.toString(), !resumed.contains("bytes=0-153608") || !resumed.contains("bytes=153609-307217"));
    }

    /** A fast link's reads (256 KB a millisecond or so) must leave the read buffer a positive size. */
    @Test
    public void bufferSizeStaysPositiveOnAFastLink() throws Exception {
        DownloadEngine engine = DownloadEngine.getInstance(app);
        for (int i = 0; i < 300; i++) {
            // Each sample spans about a millisecond and records 256 KB, so the measured rate is
            // very high; after every one of the 300 rounds, the buffer size must still be above
            // zero.
            SpeedSample sample = engine.startSample();
            Thread.sleep(1);
            engine.finishSample(sample, 256 * 1024);
            assertTrue("buffer size " + engine.getBufferSize(), engine.getBufferSize() > 0);
        }
    }
}
