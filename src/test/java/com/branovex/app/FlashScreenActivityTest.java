/*
 * Tests the launcher's splash activity: where it goes on the first run and on later runs, plus the
 * two update paths for an older installed client. setUp starts the gateway, account and log
 * servers, points the app's debug URL at the gateway, and sets a subscriber id so phone lookups
 * have an answer. Robolectric only records started activities and services, so the tests pull each
 * started intent off ShadowApplication and build its target themselves. They wait through the
 * looper with nextScreen or Wait.
 */
package com.branovex.app;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ImageView;

import com.branovex.R;
import com.branovex.app.activity.EgameHomeNewActivity;
import com.branovex.app.activity.EgameWelcomeActivity;
import com.branovex.app.activity.GameDetailFragmentActivityTest;
import com.branovex.app.service.ClientUpdateService;
import com.branovex.app.service.StartedServices;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import cn.egame.terminal.Wait;
import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.server.service.DownloadService;
import gamestub.GameCentreStub;
import sdkstub.AccountServer;
import sdkstub.LogServer;
import stubs.StubHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the splash, then opens the welcome screen on the first run and the hall on later runs; an older client is updated. */
@RunWith(RobolectricTestRunner.class)
public class FlashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * All steps share the application's shadow, so intents started in one step stay queued until
     * something reads them.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    @Before
    public void setUp() throws Exception {
        String gateway = GameCentreStub.start(0);
        AccountServer.register();
        LogServer.register();
        StubHttp.start(80);
        PreferenceUtil.setDebugUrl(app, gateway);
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // This is the same device id the login test maps to 13300000002, the phone number the
        // first run is expected to find.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030000000002");
    }

    @Test
    public void splashOpensWelcomeOnFirstRunAndHallLater() throws Exception {
        FlashScreenActivity first = Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
        ImageView splash = (ImageView) first.findViewById(R.id.loading_bg);
        // The splash view must already hold a bitmap drawable when setup returns.
        assertTrue(splash.getDrawable() instanceof BitmapDrawable);
        assertEquals(EgameWelcomeActivity.class.getName(), nextScreen(shadowApp));
        assertEquals("10010107", PreferenceUtil.getChannelId(app));
        assertEquals("13300000002", CommonUtil.getPhoneNum(app));
        assertTrue(first.isFinishing());

        // A second launch in the same application, which still has the first run's stored state,
        // must skip the welcome screen and open the hall.
        FlashScreenActivity later = Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
        assertEquals(EgameHomeNewActivity.class.getName(), nextScreen(shadowApp));
        assertTrue(later.isFinishing());
    }

    /** An older client is offered the new one; "立即更新" downloads it and its notification opens the installer on it. */
    @Test
    public void newerClientIsDownloadedAndOfferedForInstall() throws Exception {
        // Version code 0 makes the installed client older than the one offered, and that is what
        // brings up the upgrade dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The download needs mounted external storage and registered free space in its directory
        // before it starts.
        ShadowStatFs.registerStats(DownloadConfig.downloadDir, 100000, 100000, 100000);
        // The SDK's download store outlives a test; start with no task left by another one.
        app.getContentResolver().delete(GameDownloadUtil.taskUri, null, null);

        Robolectric.buildActivity(FlashScreenActivity.class).setup();
        Wait.until("the upgrade dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Button update = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("立即更新", update.getText().toString());
        update.performClick();

        // The update service watches the download that the SDK's download service runs.
        Robolectric.buildService(ClientUpdateService.class, StartedServices.next(app, ClientUpdateService.class)).create().startCommand(0, 1);
        // Robolectric only records started services, so just as the update service above was built
        // by hand from the intent the click queued, the download service's command is found the
        // same way.
        Intent[] command = new Intent[1];
        Wait.until("the download command", () -> {
            // All queued DownloadService intents are drained and the last Start is kept, so any
            // other commands to that service are passed over.
            for (Intent i; (i = StartedServices.next(app, DownloadService.class)) != null; ) {
                if ("cn.egame.terminal.download.Start".equals(i.getAction())) {
                    command[0] = i;
                }
            }
            return command[0] != null;
        });
        // Running the download service with that command performs the transfer that the update
        // service is watching.
        Robolectric.buildService(DownloadService.class, command[0]).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification first carries the start ticker. The wait ends when the ticker changes,
        // whether to success or failure, and the next assertion then requires success.
        Wait.until("the update's end", () -> shadowOf(nm).getNotification(ClientUpdateService.notificationId) != null
                && !"爱游戏开始更新".equals(shadowOf(nm).getNotification(ClientUpdateService.notificationId).tickerText));
        Notification done = shadowOf(nm).getNotification(ClientUpdateService.notificationId);
        assertEquals("爱游戏更新完成,点击安装", done.tickerText);
        // The content intent of the finished notification must open the installer on the
        // downloaded client.apk.
        GameDetailFragmentActivityTest.assertInstalls(shadowOf(done.contentIntent).getSavedIntent(), "client.apk", 81920);
    }

    /** A client older than the oldest one served must update: the download replaces what an earlier, cut-off one left, and the installer gets the whole new client. */
    @Test
    public void forcedUpdateReplacesAPartialPackageLeftBefore() throws Exception {
        // Version code -1 puts the client below the oldest version served, which makes the update
        // forced.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = -1;
        // The start of the package, under the name the new version's download takes.
        Files.write(new File(app.getFilesDir(), "1.apk").toPath(), "client".getBytes("UTF-8"));

        // Unlike the optional update, no service is built by hand here; the result is read from
        // the latest dialog's title.
        Robolectric.buildActivity(FlashScreenActivity.class).setup();
        Wait.until("the upgrade dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for either title stops a failed download from running into the 30-second
        // timeout; the next line then demands success.
        Wait.until("the download's end", () -> Arrays.asList("下载完成", "下载失败").contains(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("下载完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is drained so that whatever the button queued runs before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The installer must get the whole new client, not the six bytes of "client" written
        // earlier.
        GameDetailFragmentActivityTest.assertInstalls(shadowApp.getNextStartedActivity(), "client.apk", 81920);
    }

    private static String nextScreen(ShadowApplication shadowApp) throws InterruptedException {
        // Runs up to 80 rounds of 250 ms looper time plus a 50 ms sleep: 20 seconds scheduled and
        // at least 4 seconds of wall time. It returns null if nothing with a component starts.
        for (int step = 0; step < 80; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
            // Each round drains every queued intent and skips those without a component.
            for (Intent next; (next = shadowApp.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    return next.getComponent().getClassName();
                }
            }
        }
        return null;
    }
}
