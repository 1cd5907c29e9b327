/*
 * Robolectric test that a web push reaching the hall forwards to the browser with the pushed
 * address. It then calls the page's JavaScript bridge as a script would. The reply comes back as a
 * javascript: URL loaded into the same WebView, which is why the test waits on the last loaded
 * URL.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.branovex.app.service.EgameNotifyEnterService;
import com.branovex.config.JsCallAndroid;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The browser: a web push opens its page, whose script asks the hall's bridge for the phone's details. */
@RunWith(RobolectricTestRunner.class)
public class EgameBrowserActivityTest extends ScreenTest {

    @Test
    public void pushedPageOpensWithTheBridge() throws Exception {
        StandIns.start();
        String page = "http://forum.gameportal.example/index.html";
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(EgameHomeNewActivity.class, new Intent(app, EgameHomeNewActivity.class)
                .putExtras(EgameNotifyEnterService.buildEnterBundle(3, page, 0, "活动", "", null, null))).setup();
        EgameBrowserActivity browser = StandIns.next(EgameBrowserActivity.class);
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals(page, web.getLastLoadedUrl());

        ((JsCallAndroid) web.getJavascriptInterface("JsCallAndroid")).getDeviceParams();
        // The bridge answers asynchronously, so the test polls until the WebView's last load
        // becomes the setDeviceParams script call.
        Wait.until("device details handed to the page", () -> web.getLastLoadedUrl().startsWith("javascript:setDeviceParams("));
    }
}
