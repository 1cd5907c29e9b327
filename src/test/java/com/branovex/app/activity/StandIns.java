package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import java.util.concurrent.atomic.AtomicReference;

import cn.egame.terminal.Wait;
import cn.egame.terminal.account.login.LoginListener;
import cn.egame.terminal.account.login.PasswordLogin;
import cn.egame.terminal.sdk.account.error.AccountException;
import gamestub.GameCentreStub;
import sdkstub.AccountServer;
import stubs.StubHttp;

/** The screen tests' start: the stand-ins up, the app pointed at them as FlashScreenActivity does, a user logged in. */
final class StandIns {
    private StandIns() {
    }

    /** Starts the game-centre and account stand-ins and points the app at the gateway; returns its base URL. */
    static String start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String base = GameCentreStub.start(0);
        AccountServer.register();
        PreferenceUtil.setDebugUrl(app, base);
        ApiUrls.setBaseUrl(PreferenceUtil.getDebugUrl(app));
        return base;
    }

    /** Logs the account in through the SDK's password login, as the app's login dialog does. */
    static void login(String phone, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stand-in outlives a test; another test may have reset this account's password.
        AccountServer.register().account(phone).put("password", password);
        PasswordLogin login = new PasswordLogin(app, "8888007", "secret", phone, password, "10010107");
        String host = "http://" + AccountServer.HOST + ":" + StubHttp.start(0);
        login.setCustomTokenUrl(host + "/oauth/access_token?");
        login.setUserInfoUrl(host + "/api/v1/user/info.json?");
        final AtomicReference<String> result = new AtomicReference<String>();
        login.login(new LoginListener() {
            @Override
            public void onComplete() {
                result.set("ok");
            }

            @Override
            public void onError(AccountException e, int errorCode) {
                result.set("error " + errorCode);
            }
        });
        Wait.until("login", () -> result.get() != null);
        assertEquals("ok", result.get());
    }

    /** What the stand-in answers to a plain GET of the URL. */
    static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return answer;
    }
}
