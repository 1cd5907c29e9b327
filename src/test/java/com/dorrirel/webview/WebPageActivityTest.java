/*
 * Checks the JavaScript bridge that WebPageActivity registers as HFBJsBridge. The activity is
 * started with a wap URL, and the bridge is called directly. Each answer comes back as a
 * "javascript:cb('…')" URL loaded into the WebView, and callback waits for that URL and decodes
 * its quoted JSON. Login state is checked before and after HfbTestSupport.login, and again with a
 * nickname that holds quotes, so escaping survives the round trip.
 */
package com.dorrirel.webview;

import static com.garvinex.lib.hfb.HfbTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HfbTestSupport;
import com.garvinex.lib.hfb.R;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageActivityTest {

    /** The JSON the page's callback cb was called with (the page is then left for the next call). */
    private static JSONObject callback(WebView view) throws Exception {
        // The shadow records loaded URLs, which is how script calls into the page are observed.
        final ShadowWebView web = shadowOf(view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return web.getLastLoadedUrl().startsWith("javascript:cb(");
            }
        });
        String url = web.getLastLoadedUrl();
        // Replacing the last URL means the next waitFor cannot match this same callback again.
        view.loadUrl("about:blank");
        // The script's string argument, read as the page's script engine reads it.
        StringBuilder json = new StringBuilder();
        // Reading starts just past the opening single quote, so the argument must be a
        // single-quoted string.
        int i = "javascript:cb('".length();
        for (; url.charAt(i) != '\''; i++) {
            // A backslash is dropped and the character after it kept, so \' yields ' and \" yields
            // ", and an escaped quote does not end the loop.
            json.append(url.charAt(i) == '\\' ? url.charAt(++i) : url.charAt(i));
        }
        // The string must close with "')" and nothing may follow, which catches a quote that was
        // left unescaped and cut the JSON short.
        assertEquals("')", url.substring(i));
        return new JSONObject(json.toString());
    }

    @Test
    public void jsBridgeAnswersAppInfoAndLoginState() throws Exception {
        Application app = HfbTestSupport.startMarket();
        Intent intent = new Intent(app, WebPageActivity.class).putExtra("param_wap_url", "http://share.example/s")
                .putExtra("title", "活动");
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.wv1);
        ShadowWebView web = shadowOf(view);
        assertEquals("http://share.example/s", web.getLastLoadedUrl());
        // This is the object registered under that name, so calls here take the same path as calls
        // from the page's script.
        JSInterface bridge = (JSInterface) web.getJavascriptInterface("HFBJsBridge");

        // getAppInfo answers synchronously with a status and also sends its data through the cb
        // callback, read on the next line.
        assertEquals("1", new JSONObject(bridge.getAppInfo("cb")).getString("status"));
        assertEquals("1.4", callback(view).getString("appversion"));

        // Before login, loginstatus is 0.
        bridge.checkLogin(0, "cb");
        assertEquals(0, callback(view).getInt("loginstatus"));

        HfbTestSupport.login();
        bridge.checkLogin(0, "cb");
        JSONObject login = callback(view);
        assertEquals(1, login.getInt("loginstatus"));
        assertEquals(HfbTestSupport.TEL, login.getString("name"));
        // authcode must be exactly 32 lowercase hex characters.
        assertTrue(login.getString("authcode").matches("[0-9a-f]{32}"));

        // A nickname with quotes in it.
        HfbApplication.getInstance().getLoginResponseBean().setNickname("O'Neil \"Neo\"");
        // Both quote kinds must come back intact after escaping in the script URL and the decoding
        // in callback.
        bridge.checkLogin(0, "cb");
        assertEquals("O'Neil \"Neo\"", callback(view).getString("nickname"));
    }
}
