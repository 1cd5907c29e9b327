/*
 * Walks the app from its launcher activity through the screens it opens. It asserts nothing; its
 * output is the printed texts and the saved pictures. start prepares permissions, servers and the
 * debug URL, then loops: build the activity, let waitForNextScreen run the looper until something
 * starts, and print and draw the screen with show. If nothing started, it taps firstButton and
 * waits again. Each found intent becomes the next activity to build, so the walk ends when nothing
 * new starts or when MAX_SCREENS is reached.
 */
package com.branovex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.branovex.utils.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fcstub.FcStub;
import gamestub.GameCentreStub;
import hfbstub.HfbStub;
import sdkstub.AccountServer;
import sdkstub.FileServer;
import sdkstub.LogServer;
import stubs.StubHttp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a phone would: the manifest's permissions granted at install, the
 * stand-in servers up on this machine, the app's own debug setting pointing it at them, then the
 * MAIN/LAUNCHER activity and every activity it starts in turn. Prints each screen's class and
 * visible texts and saves its picture as target/screens/&lt;Activity&gt;.png; on a screen that waits
 * for the user (the first run's welcome) it taps the first button, as a user would.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Caps the walk so that screens which keep opening one another still end the test.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        ShadowApplication shadowApp = shadowOf(app);
        // Every permission the manifest requests is granted at once, as at install.
        shadowApp.grantPermissions(info.requestedPermissions);

        String gateway = GameCentreStub.start(0);
        AccountServer.register();
        LogServer.register();
        FileServer.register();
        HfbStub.start();
        FcStub.start();
        StubHttp.start(80);
        LocationClient.setLocation("浙江省杭州市西湖区文三路", 120.13, 30.28);
        // The debug URL is set before any activity starts, so the very first request already goes
        // to the gateway.
        PreferenceUtil.setDebugUrl(app, gateway);
        System.out.println("stand-ins up; debug URL " + gateway);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // found.get(0) assumes the manifest declares a launcher activity; with none, the test
        // fails here.
        List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);
        Intent next = new Intent(launcher).setClassName(app, found.get(0).activityInfo.name);
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            // The intent names the class only as a string, so the class is loaded and narrowed to
            // Activity before Robolectric can build it.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Waiting before show lets the screen's posted work and requests finish, so the
            // printed texts and the picture reflect the loaded screen.
            next = waitForNextScreen(shadowApp);
            show(activity);
            Button button = firstButton(activity.getWindow().getDecorView());
            // A button is tapped only when the screen started nothing by itself, so a splash that
            // moves on alone is never clicked.
            if (next == null && button != null) {
                System.out.println("   (tapping \"" + button.getText() + "\")");
                button.performClick();
                next = waitForNextScreen(shadowApp);
            }
            // Intents without a component, such as implicit ones, cannot be built into an activity
            // here, so they are dropped until one names a class or none remain.
            while (next != null && next.getComponent() == null) {
                next = shadowApp.getNextStartedActivity();
            }
        }
    }

    private static Intent waitForNextScreen(ShadowApplication shadowApp) throws InterruptedException {
        Intent next = null;
        // Runs up to 40 rounds of 250 ms looper time plus a 50 ms real sleep: 10 seconds of
        // scheduled time and at least 2 seconds of wall time.
        for (int step = 0; step < 40 && next == null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
            next = shadowApp.getNextStartedActivity();
        }
        return next;
    }

    /** The first shown button, which a user on a screen that waits for them would tap. */
    private static Button firstButton(View view) {
        // A hidden view hides its whole subtree, so none of its children is tried.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Children are searched depth first in layout order; a disabled Button ends its branch
        // with null, because a Button is not a ViewGroup.
        if (view instanceof Button && view.isEnabled()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button button = firstButton(group.getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(decor, texts);
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A decor view that has not been laid out falls back to 480 by 800, so createBitmap always
        // gets positive sizes.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by the simple class name, so a screen shown twice overwrites its earlier
        // picture.
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest trimmed; button labels are collected too, since
            // Button extends TextView.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
