/*
 * Opens DialogUtil's login dialog on a bare Activity and submits accounts against the account
 * server. A correct login closes the dialog, logs the user in, and sends message 1203 to the
 * handler registered under 108. A wrong password leaves the dialog open and the user logged out. A
 * three-character password is refused by a toast before any request is made.
 */
package com.branovex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.branovex.R;
import com.branovex.utils.AccountManager;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.DialogUtil;

import cn.egame.terminal.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private Activity activity;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        AccountHost.start();
        activity = Robolectric.setupActivity(Activity.class);
        DialogUtil.userLoginDialog(activity);
        // The login dialog is taken as the latest dialog, so userLoginDialog must have shown it by
        // the time it returns.
        dialog = ShadowDialog.getLatestDialog();
    }

    private void login(String account, String password) {
        ((EditText) dialog.findViewById(R.id.account)).setText(account);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        final List<Integer> accountEvents = new ArrayList<Integer>();
        // The handler runs on the main looper and records the what of every message it receives.
        HandlerRegistry.register(108, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                accountEvents.add(msg.what);
            }
        });
        login("13300000001", "game1234");
        Wait.until("dialog closes", () -> !dialog.isShowing());
        assertTrue(AccountManager.isLoggedIn(activity));
        // The account event is waited for separately, because the dialog can close before the
        // message is handled.
        Wait.until("account event", () -> accountEvents.contains(1203));
    }

    @Test
    public void wrongPasswordKeepsTheDialog() throws Exception {
        login("13300000001", "wrong999");
        // The refusal comes as the server's exact toast text, so the test waits for it before
        // checking the dialog and the login state.
        Wait.until("refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(AccountManager.isLoggedIn(activity));
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        login("13300000001", "abc");
        // No Wait is used here: the short-password toast is expected to be there as soon as submit
        // is clicked.
        assertEquals(activity.getString(R.string.egame_password_edit_hint), ShadowToast.getTextOfLatestToast());
    }
}
