/*
 * Checks DeviceUtil's network queries and InstallChecker's package and launch helpers against
 * Robolectric's shadow connectivity manager, package manager and application. Each step changes
 * the shadow state and then asks the helper again at once, so the assertions depend on the order
 * of setup.
 */
package cn.egame.terminal.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkStateFollowsTheActiveNetwork() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network, the helpers report unavailable and return the type string
        // "unknow", spelled exactly as the code returns it.
        cm.setActiveNetworkInfo(null);
        assertFalse(DeviceUtil.isNetworkAvailable(app));
        assertEquals("unknow", DeviceUtil.getNetworkType(app));

        // A connected mobile network of subtype EVDO_0 must map to "ct3g" and must not count as
        // wifi.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_0, true, NetworkInfo.State.CONNECTED));
        assertTrue(DeviceUtil.isNetworkAvailable(app));
        assertFalse(DeviceUtil.isWifiConnected(app));
        assertEquals("ct3g", DeviceUtil.getNetworkType(app));

        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(DeviceUtil.isWifiConnected(app));
        assertEquals("wifi", DeviceUtil.getNetworkType(app));
    }

    @Test
    public void installCheckerSeesInstalledPackagesAndStartsScreens() {
        // Before the package is added, both the installed check and the launch must return false
        // rather than throw.
        assertFalse(InstallChecker.isInstalled(app, "com.example.game"));
        assertFalse(InstallChecker.launchApp(app, "com.example.game"));
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        // launchApp must start the activity registered here with a MAIN/LAUNCHER filter, as the
        // started component check below shows, so the package alone is not enough.
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName mainActivity = new ComponentName("com.example.game", "com.example.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mainActivity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mainActivity, launcher);
        assertTrue(InstallChecker.isInstalled(app, "com.example.game"));

        assertTrue(InstallChecker.launchApp(app, "com.example.game"));
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // intent from startActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game.Main", started.getComponent().getClassName());
        // The launch comes from the application context, and Android allows that only for an
        // activity started in a new task; hence the flag check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Bundle extras = new Bundle();
        extras.putString("game_id", "42");
        // The extras bundle must reach the started intent intact, as the game_id read back shows.
        InstallChecker.startActivity(app, Activity.class, extras);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("game_id"));
    }
}
