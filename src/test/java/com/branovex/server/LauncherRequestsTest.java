/*
 * Launches the launcher against local stub servers and checks what it stores. Stub HTTP servers
 * are started for the game-centre gateway and the account and log services, and the debug URL is
 * pointed at the gateway before FlashScreenActivity is built. The main looper is then pumped until
 * the preferences hold the search data and a log URL. After that, a host request goes through
 * RequestHelper with a ServerResponseHandler, and the URLs that ApiUrls builds from the gateway
 * are compared.
 */
package com.branovex.server;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.branovex.app.FlashScreenActivity;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.callback.ResultCallback;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import gamestub.GameCentreStub;
import sdkstub.AccountServer;
import sdkstub.LogServer;
import stubs.StubHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's requests go to the stand-in that the debug URL names, and what they store is
 * read back through ApiUrls and PreferenceUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRequestsTest {

    @Test
    public void launcherStoresWhatTheStandInAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String gateway = GameCentreStub.start(0);
        AccountServer.register();
        LogServer.register();
        StubHttp.start(80);
        // The debug URL is stored before the activity is set up, so the requests it starts at
        // launch already use the gateway base.
        PreferenceUtil.setDebugUrl(app, gateway);

        Robolectric.buildActivity(FlashScreenActivity.class).setup();
        // The loop runs at most 80 rounds, so about 4 s of real sleep. It does not fail when it
        // runs out; a timeout shows up as a failing assertion below.
        for (int step = 0; step < 80 && (TextUtils.isEmpty(PreferenceUtil.getEveryoneSearch(app))
                || TextUtils.isEmpty(PreferenceUtil.getSearchLabel(app)) || TextUtils.isEmpty(ApiUrls.getLogUrl(app))); step++) {
            // idleFor runs main-thread tasks due within 100 ms of looper time, and the sleep gives
            // background network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(gateway + "/api/v2/egame/host.json", ApiUrls.getServerHostUrl());
        final ArrayList<Object> hosts = new ArrayList<Object>();
        // The callback keeps only extras[0], which the host response is expected to carry as the
        // gateway string.
        RequestHelper.requestWithCallback(app, ApiUrls.getServerHostUrl(), new ServerResponseHandler(app, new ResultCallback() {
            public void onResult(ArrayList list, int code, Object... extras) {
                hosts.add(extras[0]);
            }
        }, 64, -1, new String[]{""}));
        // If no callback arrives within the 80 rounds, hosts.get(0) below throws instead of a
        // clean assertion failure.
        for (int step = 0; step < 80 && hosts.isEmpty(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(gateway, hosts.get(0));

        assertEquals(gateway + "/api/v2/egame/log.json", ApiUrls.getLogUrl(app));
        assertEquals(gateway + "/api/v2/sns/organization.json", ApiUrls.getProvinceListUrl(app));
        // The province id is appended as a query parameter, so "11" gives
        // "letter.json?province_id=11".
        assertEquals(gateway + "/api/v2/sns/school/letter.json?province_id=11", ApiUrls.getSchoolListUrl(app, "11"));
        assertTrue(PreferenceUtil.getSearchLabel(app).startsWith("欢乐斗地主_"));
        assertTrue(PreferenceUtil.getSearchLabel(app).endsWith(PreferenceUtil.getHotLabel(app)));
        assertTrue(PreferenceUtil.getEveryoneSearch(app).contains("\"game_list\""));
    }
}
