/*
 * Walks EgameFindPswActivity's single-field form through three steps against the account server:
 * phone number, then code, then new password. The same edit_content field and submit button serve
 * every step, and the button's text tells which step is showing. So waitForButton polls that text
 * instead of sleeping. The code to type is taken from the server's record for the phone.
 */
package com.branovex.core;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.branovex.R;
import com.branovex.user.EgameFindPswActivity;

import cn.egame.terminal.Wait;
import sdkstub.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class EgameFindPswActivityTest {
    private static final String PHONE = "13300000002";
    private AccountServer server;
    private EgameFindPswActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountHost.start();
        activity = Robolectric.buildActivity(EgameFindPswActivity.class).setup().get();
    }

    private void submit(String text) {
        ((EditText) activity.findViewById(R.id.edit_content)).setText(text);
        activity.findViewById(R.id.submit).performClick();
    }

    /**
     * Waits until the submit button shows the given string. The step name in the wait message
     * helps identify which step timed out.
     */
    private void waitForButton(int textRes) throws Exception {
        TextView submit = (TextView) activity.findViewById(R.id.submit);
        Wait.until("step " + activity.getString(textRes),
                () -> activity.getString(textRes).equals(submit.getText().toString()));
    }

    @Test
    public void phoneCodeAndNewPassword() throws Exception {
        submit(PHONE);
        waitForButton(R.string.egame_user_validate_rightnow);
        // The correct code is taken from the server's record for this phone, with 103 as passed.
        submit(server.codeFor(PHONE, 103));
        waitForButton(R.string.egame_user_reg_finish);
        submit("newpass88");
        Wait.until("screen closes", activity::isFinishing);
        // The activity finishing marks the last step, and only after that does the server's
        // account hold the new password.
        assertEquals("newpass88", server.account(PHONE).getString("password"));
    }

    @Test
    public void wrongCodeKeepsTheCodeStep() throws Exception {
        submit(PHONE);
        waitForButton(R.string.egame_user_validate_rightnow);
        // A made-up code gets the wrong-code toast, and the button text stays on the code step.
        submit("12345");
        assertEquals(activity.getString(R.string.egame_resetpsw_input_code_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.egame_user_validate_rightnow),
                ((TextView) activity.findViewById(R.id.submit)).getText().toString());
    }
}
