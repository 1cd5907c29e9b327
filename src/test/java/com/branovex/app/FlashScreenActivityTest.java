package com.branovex.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.branovex.R;
import com.branovex.app.activity.EgameHomeNewActivity;
import com.branovex.app.activity.EgameWelcomeActivity;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import gamestub.GameCentreStub;
import sdkstub.AccountServer;
import sdkstub.LogServer;
import stubs.StubHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the splash, then opens the welcome screen on the first run and the hall on later runs. */
@RunWith(RobolectricTestRunner.class)
public class FlashScreenActivityTest {

    @Test
    public void splashOpensWelcomeOnFirstRunAndHallLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String gateway = GameCentreStub.start(0);
        AccountServer.register();
        LogServer.register();
        StubHttp.start(80);
        PreferenceUtil.setDebugUrl(app, gateway);
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030000000002");

        FlashScreenActivity first = Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
        ImageView splash = (ImageView) first.findViewById(R.id.loading_bg);
        assertTrue(splash.getDrawable() instanceof BitmapDrawable);
        assertEquals(EgameWelcomeActivity.class.getName(), nextScreen(shadowApp));
        assertEquals("10010107", PreferenceUtil.getChannelId(app));
        assertEquals("13300000002", CommonUtil.getPhoneNum(app));
        assertTrue(first.isFinishing());

        FlashScreenActivity later = Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
        assertEquals(EgameHomeNewActivity.class.getName(), nextScreen(shadowApp));
        assertTrue(later.isFinishing());
    }

    private static String nextScreen(ShadowApplication shadowApp) throws InterruptedException {
        for (int step = 0; step < 80; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
            for (Intent next; (next = shadowApp.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    return next.getComponent().getClassName();
                }
            }
        }
        return null;
    }
}
