/*
 * Walks PasswordRecovery through its steps against the account server, with each step made
 * synchronous by Steps.run. The steps must run in order on one instance: request a code, verify
 * it, then reset the password, which also signs the user in.
 */
package cn.egame.terminal.password;

import static cn.egame.terminal.Steps.run;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.egame.terminal.account.api.ServerConfig;
import cn.egame.terminal.storage.SessionManager;
import sdkstub.AccountServer;
import stubs.StubHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordRecoveryTest {
    private static final String PHONE = "13300000002";
    private Application app;
    private AccountServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.register();
        host = "open.play.cn:" + StubHttp.start(0);
        ServerConfig.setHost(host);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void codeIsSentAndVerifiedThenPasswordResetSignsIn() throws Exception {
        PasswordRecovery recovery = new PasswordRecovery(app, "8888007", PHONE, 103);
        recovery.setCustomUrl("http://" + host + "/api/v1/user/info/find_password_by_phone.json?");
        assertEquals("ok 0", run(recovery::requestValidateCode));
        // The code is read back from the server under the phone and the same 103 given to the
        // constructor.
        String code = server.codeFor(PHONE, 103);
        // Appending a digit gives a wrong code, which must be refused with -10005 before the
        // correct code passes.
        assertEquals("error -10005", run(cb -> recovery.verifyValidateCode(code + "1", cb)));
        assertEquals("ok 0", run(cb -> recovery.verifyValidateCode(code, cb)));
        assertEquals("ok 0", run(cb -> recovery.resetPassword("newpass99", cb)));
        assertEquals("newpass99", server.account(PHONE).getString("password"));
        // The reset leaves a session behind: the stored token maps back to the phone, and the
        // account name is saved.
        assertEquals(PHONE, server.phoneOf(SessionManager.getToken(app)));
        assertEquals(PHONE, SessionManager.getAccountName(app));
    }

    @Test
    public void emptyOrUnregisteredPhoneIsRefused() throws Exception {
        // Each case uses a fresh instance: an empty phone is refused with -5 and an unknown phone
        // with -10004.
        assertEquals("error -5", run(new PasswordRecovery(app, "8888007", "", 103)::requestValidateCode));
        assertEquals("error -10004",
                run(new PasswordRecovery(app, "8888007", "13399999999", 103)::requestValidateCode));
    }
}
