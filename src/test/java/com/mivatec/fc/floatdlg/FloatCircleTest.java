/*
 * Drives the floating circle that FcFloatService shows over the home screen. The test binds a
 * number and loads its usage into MainApiMgr's cache. It makes the package manager and
 * ActivityManager report a home app on top and one cached background process, then starts the
 * service with the circle action. It checks the circle's percentage, opens FloatDotDlg with a tap,
 * and drags the circle to the bottom edge to clean memory. Finally it looks for the
 * whitelist-update service start.
 */
package com.mivatec.fc.floatdlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTestSupport;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.service.FcFloatService;
import com.mivatec.resource.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatCircleTest {

    /**
     * Builds one touch with the given action at the given coordinates and zero meta state,
     * dispatches it straight to the view, then recycles the event.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** On the home screen the circle shows the share left; a tap opens FloatDotDlg, a drag to the bottom cleans memory. */
    @Test
    public void circleShowsUsageOpensPanelAndCleansMemory() throws Exception {
        FcTestSupport.enter();
        AccountInfo account = FcTestSupport.bind("13812345678");
        // Usage is queried directly, because no activity is opened here that would fetch it.
        MainApiMgr.getInstance().queryFlowInfo(account.getCasId(), account.getAccessToken(), 1, 0);
        // A non-empty flow_info_json cache means the usage answer has been stored where the circle
        // can read it.
        FcTestSupport.waitFor("usage", () -> MainApiMgr.GetCacheData("flow_info_json").length() > 0);

        Application app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        // Resolving the home intent to this package, and putting it on top of the only running
        // task, makes the home app appear to be in front.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = launcher.getPackageName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = launcher;
        shadowOf(am).setTasks(Collections.singletonList(task));
        // The one background process present; killBackgroundProcesses in the shadow records its
        // package, which the later assertion reads.
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 4321, new String[] {"com.example.game"});
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(game));

        ServiceController<FcFloatService> service = Robolectric.buildService(FcFloatService.class,
                new Intent(app, FcFloatService.class).setAction("egame.FloatDlg.start")).create().startCommand(0, 1);
        FcTestSupport.waitFor("circle", () -> FloatDlgMgr.getInstance().isWindowShowing());
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The first view added to the window manager is taken to be the circle.
        View circle = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().get(0);
        // A leading space, then 57%: 593.50 left of 1024.00 is about 57.96 percent, so the shown
        // value is truncated, not rounded.
        assertEquals(" 57%", ((TextView) circle.findViewById(ViewIds.tv_percent)).getText().toString());

        float x = app.getResources().getDisplayMetrics().widthPixels / 2f;
        float height = app.getResources().getDisplayMetrics().heightPixels;
        // A down and an up at the same point come before the click, so the circle's touch handling
        // sees a tap with no movement.
        touch(circle, MotionEvent.ACTION_DOWN, x, height / 2);
        touch(circle, MotionEvent.ACTION_UP, x, height / 2);
        FcTestSupport.tap(circle);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof FloatDotDlg);
        // 593.50M left and 430.50M used add up to the 1024.00M total.
        assertEquals("593.50M", ((TextView) panel.findViewById(ViewIds.tvleft)).getText().toString());
        assertEquals("已用430.50M", ((TextView) panel.findViewById(ViewIds.tvused)).getText().toString());
        panel.dismiss();

        touch(circle, MotionEvent.ACTION_DOWN, x, height / 2);
        // Moving 40 px sideways and down to 5 px above the bottom edge drags the circle into the
        // bottom area where the clean is triggered.
        touch(circle, MotionEvent.ACTION_MOVE, x + 40, height - 5);
        touch(circle, MotionEvent.ACTION_UP, x + 40, height - 5);
        FcTestSupport.waitFor("memory clean", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("[流量助手]为您清理了1条进程"));
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        // Earlier service starts are skipped until the whitelist update appears; if none comes,
        // getNextStartedService returns null and the loop ends with a NullPointerException.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!"UPDATE_MEMORY_WHITELIST".equals(started.getAction()));
        // Takes the service through onDestroy before the test ends.
        service.destroy();
    }
}
