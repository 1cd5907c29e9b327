/*
 * Sets up the market for tests. startMarket nulls the market's static singletons by reflection,
 * starts a fresh HfbStub, points ApiConfig.DOMIN at it and runs HfbApplication.onCreate. It then
 * registers DownloadService's binder with Robolectric so bindDownloadService connects, and waits
 * until the service reports running. login drives AccountBaseApi's auto-login with TEL and waits
 * for the login bean. waitFor is the shared polling loop the market tests use. The static stub is
 * reused by tests to read reports and to restore handlers.
 */
package com.garvinex.lib.hfb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dorrirel.app.db.DBManager;
import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.download.DBAppinfoDao;
import com.dorrirel.download.DBDownloadDao;
import com.dorrirel.download.DBUpdateDao;
import com.garvinex.lib.hfb.business.api2.account.AccountBaseApi;
import com.garvinex.lib.hfb.business.api2.account.ApiConfig;
import com.garvinex.lib.hfb.services.download.DownloadService;

import hfbstub.HfbStub;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's part for the market's tests: a fresh process (the market's singletons cleared), the
 * market's API host pointed at a fresh stand-in, the market started as the flow centre starts it,
 * and its download service bound as the system binds it.
 */
public final class HfbTestSupport {
    /**
     * The number is used for login and asserted back as the logged-in name.
     */
    public static final String TEL = "13800138000";

    private HfbTestSupport() {
    }

    /**
     * This is replaced on every startMarket; tests read its reports and register it again as a
     * handler.
     */
    public static HfbStub stub;

    public static Application startMarket() throws Exception {
        // The static instances are set to null so objects from an earlier test are not reused by
        // this one.
        clear(HfbApplication.class, "mInstance");
        clear(AppDownloadHelper.class, "instance");
        clear(DBAppinfoDao.class, "INSTANCE");
        clear(DBDownloadDao.class, "INSTANCE");
        clear(DBUpdateDao.class, "INSTANCE");
        clear(DBManager.class, "instance");
        stub = HfbStub.start();
        // The host is set before onCreate, so requests the app starts while starting up already go
        // to the stub.
        ApiConfig.DOMIN = stub.host;
        Application app = RuntimeEnvironment.getApplication();
        HfbApplication.getInstance().onCreate(app, "6");
        Intent intent = new Intent(app, DownloadService.class);
        // Robolectric only connects a bindService call for an intent that has a registered
        // component and binder, so this must precede bindDownloadService. The binder comes from a
        // real DownloadService built and created here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class, intent).create().get().onBind(intent));
        HfbApplication.getInstance().bindDownloadService();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait only ends once the connection has been delivered on the main looper.
                return HfbApplication.getInstance().isServiceRunning();
            }
        });
        return app;
    }

    /** Logs in with TEL as HfbActivity does. */
    public static void login() throws Exception {
        // onSuccess is empty because completion is detected through the login bean below; any
        // error fails the test at once.
        new AccountBaseApi(new HttpRequestListener() {
            public void onSuccess(Object object) {
            }

            public void onError(String msg) {
                fail(msg);
            }
        }).autoLogin(TEL, "", "6");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HfbApplication.getInstance().getLoginResponseBean() != null;
            }
        });
    }

    /** Runs the main looper until done holds (the network and downloads run on other threads). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // This polls at most 500 times with 10 ms sleeps, so roughly 5 s of real time, then fails
        // with "timed out".
        for (int i = 0; i < 500; i++) {
            // idle runs the main-thread tasks that are due, which delivers results posted back by
            // the network and download threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * This works only for static fields, since the target is null. A missing field throws
     * NoSuchFieldException to the caller.
     */
    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
