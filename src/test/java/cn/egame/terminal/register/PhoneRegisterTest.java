/*
 * Registers a new phone through PhoneRegister against the account server: check the phone, verify
 * the code the server issued, then set a password. The steps share state on one instance, because
 * checkPhone copies the account name into the params that the later steps send.
 */
package cn.egame.terminal.register;

import static cn.egame.terminal.Steps.run;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Collections;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.egame.terminal.account.api.ServerConfig;
import sdkstub.AccountServer;
import stubs.StubHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneRegisterTest {
    private AccountServer server;
    private PhoneRegister register;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.register();
        String host = "open.play.cn:" + StubHttp.start(0);
        ServerConfig.setHost(host);
        Application app = RuntimeEnvironment.getApplication();
        register = new PhoneRegister(app, "8888007", "", "", "10010107");
        register.setCheckAccountUrl("http://" + host + "/api/v1/user/check_account.json?");
        register.setRegisterUrl("http://" + host + "/api/v1/user/register.json?");
        // Extra parameters travel with the request, as the stored device_no asserted below shows.
        register.getParams().extraParams = Collections.singletonList(new BasicNameValuePair("device_no", "A0001"));
    }

    @Test
    public void newPhoneGetsCodeVerifiesAndRegistersWithPassword() throws Exception {
        register.getAccountInfo().userName = "13300000099";
        // checkPhone reads the number from getAccountInfo().userName, so that field must be set
        // first; an unknown number passes with "ok 0".
        assertEquals("ok 0", run(register::checkPhone));
        assertEquals("13300000099", register.getParams().phoneNum);
        // The code is looked up under 102, not the 103 used by the password recovery flow.
        String code = server.codeFor("13300000099", 102);
        assertEquals("ok 0", run(cb -> register.verifyCode(code, cb)));
        assertEquals("ok 0", run(cb -> register.registerWithPassword("pw123456", cb)));
        JSONObject account = server.account("13300000099");
        assertEquals("pw123456", account.getString("password"));
        assertEquals("A0001", account.getString("device_no"));
        // After registering, the password is also kept on the account info.
        assertEquals("pw123456", register.getAccountInfo().password);
    }

    @Test
    public void registeredPhoneIsRefused() throws Exception {
        register.getAccountInfo().userName = "13300000001";
        // A phone the server already has is refused at the check step with -100003.
        assertEquals("error -100003", run(register::checkPhone));
    }
}
