/*
 * Prepares each Robolectric test for the flow centre and supplies the helpers the tests drive it
 * with. enter() must be called first: it nulls the static singletons and cached fields through
 * set(), grants the phone-state permission, sets the subscriber ID, starts FcStub, and only then
 * calls FlowCenterMgr.instance().init, so init finds the phone already prepared. waitFor polls by
 * idling the main looper. tap clears the click throttle before clicking. bind reuses waitFor until
 * FcTaskHelper holds an account.
 */
package com.mivatec.fc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.mivatec.common.FSetSpref;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.MaintainMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.floatdlg.FloatDlgMgr;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import fcstub.FcStub;

/**
 * The phone around a flow-centre test: a China Mobile SIM, the manifest's permissions, the
 * flow-centre servers' stand-in, and the flow centre entered the way EgameApplication enters it.
 */
public final class FcTestSupport {
    /**
     * Subscriber ID that every test starts with; a test that needs another SIM overrides it after
     * enter().
     */
    public static final String IMSI = "460001234567890";

    private FcTestSupport() {
    }

    /** Fresh singletons (the test JVM outlives one application), stand-in started, flow centre entered. */
    public static FcStub enter() throws Exception {
        // Each pair names a static field that is reset to null, so a singleton or cached account
        // left by an earlier test in the same JVM is rebuilt; a misspelt name fails with
        // NoSuchFieldException from getDeclaredField.
        for (Object[] f : new Object[][] {{FlowCenterMgr.class, "mgr"}, {FSetSpref.class, "current"},
                {MainApiMgr.class, "mgr"}, {MaintainMgr.class, "mgr"}, {FloatDlgMgr.class, "fmgr"},
                {FloatDlgMgr.class, "fireLauncher"}, {FloatDlgMgr.class, "launcherParams"},
                {FlowEventMgr.class, "mFlowMgr"}, {FcTaskHelper.class, "mAccountInfo"}}) {
            set((Class<?>) f[0], (String) f[1], null);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The permission and subscriber ID are set before init below, so anything init reads from
        // the phone already holds them.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(IMSI);
        // Started before init, so requests that init sends already reach it; callers keep the
        // returned FcStub to read sent SMS and switch chargesAccepted.
        FcStub stub = FcStub.start();
        FlowCenterMgr.instance().init(app);
        return stub;
    }

    /**
     * Writes a static field by reflection, private or not; because the receiver passed to
     * field.set is null, an instance field would throw NullPointerException.
     */
    public static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the UI thread until the condition holds (the requests run on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds of wall time. Each round idles the main looper so callbacks
        // posted from worker threads run, checks the condition, then sleeps 20 ms to let those
        // threads advance.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the deadline passes without the condition holding; a condition that
        // throws ends the wait at once with that exception.
        fail("timed out waiting for " + what);
    }

    /** A tap, however soon after the last one (the screens drop a second tap within a second). */
    public static void tap(View view) throws Exception {
        set(FcTaskHelper.class, "lastClickTime", 0L);
        // Because lastClickTime was zeroed just before, this click is never dropped as too soon
        // after the previous one.
        view.performClick();
        // Idling afterwards runs what the click posted, such as a dialog or a started activity,
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the number through the flow centre's own request and waits for the account. */
    public static AccountInfo bind(String mobile) throws Exception {
        // Empty strings fill the two other arguments; the request finishes on another thread, so
        // the account is polled for rather than read at once.
        MainApiMgr.getInstance().autoBindingByMobile(mobile, "", "");
        waitFor("account of " + mobile, () -> FcTaskHelper.getAccountInfo() != null);
        return FcTaskHelper.getAccountInfo();
    }
}
