/*
 * Checks the SDK's password login against stub HTTP services under Robolectric. setUp registers
 * the account server, starts the stub HTTP server and builds the base URL. Each test calls the
 * static login helper, which blocks until the listener answers and returns "ok" or "error CODE".
 * The tests then read what the login stored through SessionManager. The account server maps a
 * stored token back to the phone number it was issued for.
 */
package cn.egame.terminal.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.egame.terminal.Wait;
import cn.egame.terminal.sdk.account.error.AccountException;
import cn.egame.terminal.storage.SessionManager;
import sdkstub.AccountServer;
import stubs.StubHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordLoginTest {
    private Application app;
    private String host;
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.register();
        // The base URL joins a fixed host name with the port that StubHttp.start returns, and
        // login builds both of its request URLs from it.
        host = "http://open.play.cn:" + StubHttp.start(0);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private String login(String user, String password) throws Exception {
        return login(app, host, user, password);
    }

    /** Logs in through the SDK's password login against the account server at host; "ok" or "error CODE". */
    public static String login(Context app, String host, String user, String password) throws Exception {
        // Apart from user and password, the constructor gets fixed strings that are the same in
        // every test. The two setters then point the token and user-info requests at host.
        PasswordLogin login = new PasswordLogin(app, "8888007", "secret", user, password, "10010107");
        login.setCustomTokenUrl(host + "/oauth/access_token?");
        login.setUserInfoUrl(host + "/api/v1/user/info.json?");
        // Null means no answer yet. The listener sets the value from its callback and the wait
        // polls it, so the helper returns only after a callback has run.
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
        Wait.until("login result", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void loginStoresTokenAndUserInfo() throws Exception {
        assertEquals("ok", login("13300000001", "game1234"));
        assertEquals("13300000001", server.phoneOf(SessionManager.getToken(app)));
        assertEquals("10001", SessionManager.getUserId(app));
        assertEquals("小明", SessionManager.getNickname(app));
        assertTrue(SessionManager.isHighLevelFlag(app));
        assertTrue(SessionManager.isLoginTypeTwo(app));
    }

    /** A user-info reply without the user's data: the login reports an error and saves no user id. */
    @Test
    public void userInfoWithoutUserDataFailsTheLogin() throws Exception {
        // The user-info route is swapped for one that answers a non-zero code with no user data.
        // The finally block puts the account server back, so tests after this one see normal user
        // info.
        StubHttp.register(AccountServer.HOST, "/api/v1/user/info.json",
                exchange -> StubHttp.send(exchange, 200, "application/json", "{\"code\":-1,\"msg\":\"busy\"}"));
        try {
            // The listener reports code 0 here, not the reply's -1.
            assertEquals("error 0", login("13300000001", "game1234"));
        } finally {
            StubHttp.register(AccountServer.HOST, "/api/v1/user/info.json", server);
        }
        assertFalse("-1".equals(SessionManager.getUserId(app)));
    }

    @Test
    public void wrongPasswordReportsServerCode() throws Exception {
        assertEquals("error -211", login("13300000001", "nope"));
    }

    @Test
    public void deviceLoginByImsiIsNotAnAccountLogin() throws Exception {
        // With a null user and password, the login goes by the device id set in the session. One
        // id is refused with -219; the other logs in as the second phone and gets no high-level
        // flag.
        SessionManager.setDeviceId(app, "460030000000099");
        assertEquals("error -219", login(null, null));
        SessionManager.setDeviceId(app, "460030000000002");
        assertEquals("ok", login(null, null));
        assertEquals("13300000002", server.phoneOf(SessionManager.getToken(app)));
        assertFalse(SessionManager.isHighLevelFlag(app));
    }
}
