package com.branovex.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;

import cn.egame.terminal.Wait;
import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.server.service.DownloadService;
import sdkstub.FileServer;
import stubs.StubHttp;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadUtilTest {
    private static final String KEY = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> states = new ArrayList<Integer>();
    private String path;
    private final List<Integer> shown = new ArrayList<Integer>();
    private ServiceController<DownloadService> service;
    private int startId;
    private FileServer files;
    private String url;

    @Before
    public void setUp() throws Exception {
        files = FileServer.register();
        files.pieceDelayMs = 60;
        url = "http://files.example:" + StubHttp.start(0) + "/sample-game.apk";
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(DownloadConfig.downloadDir, 100000, 100000, 100000);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("extra_changed_status", 0));
                if (intent.hasExtra("extra_changed_path")) {
                    path = intent.getStringExtra("extra_changed_path");
                }
            }
        }, new IntentFilter("cn.egame.terminal.download.statechanged"));
        HandlerRegistry.register(2, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (KEY.equals(msg.obj)) {
                    shown.add(msg.what);
                }
            }
        });
    }

    /** Runs the download service for the command that GameDownloadUtil's broadcast started (the app starts others too). */
    private void runService() throws Exception {
        final Intent[] started = new Intent[1];
        Wait.until("command reaching the service", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;) {
                if (DownloadService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, started[0]).create();
        }
        service.withIntent(started[0]).startCommand(0, ++startId);
    }

    @Test
    public void startPauseAndResumeGoThroughTheDownloadEngine() throws Exception {
        // The SDK's download store outlives a test; start with no task left by another one.
        app.getContentResolver().delete(GameDownloadUtil.taskUri, null, null);
        GameDownloadUtil.startDownload(app, 7, KEY, url, "sig", "1.0", 0, KEY, "", "701", "711", false);
        runService();
        Wait.until("first bytes", () -> files.sent() > 0);
        assertTrue(GameDownloadUtil.hasDownloadTask(app, KEY));

        GameDownloadUtil.pauseDownload(app, KEY);
        runService();
        Wait.until("paused", () -> states.contains(1030));

        GameDownloadUtil.startDownloadTask(app, KEY);
        runService();
        Wait.until("finished", () -> states.contains(1000));
        assertArrayEquals(Files.readAllBytes(FileServer.file("sample-game.apk")),
                Files.readAllBytes(Paths.get(path)));
        assertTrue(shown.toString(), shown.contains(1010) && shown.contains(1030));
    }
}
