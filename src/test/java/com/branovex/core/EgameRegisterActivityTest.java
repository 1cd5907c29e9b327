/*
 * Runs EgameRegisterActivity's dialog chain for registration type 0: a phone dialog, a code dialog
 * with a countdown, a password dialog, and finally a nickname dialog. Each step opens a new
 * dialog, so dialogWith waits until the latest dialog is showing and contains a view that only
 * that step has. The code typed in comes from the server's record of the code it sent.
 */
package com.branovex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.branovex.R;
import com.branovex.user.EgameRegisterActivity;
import com.branovex.utils.AccountManager;

import cn.egame.terminal.Wait;
import sdkstub.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class EgameRegisterActivityTest {
    private static final String PHONE = "13300000077";
    private AccountServer server;
    private EgameRegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EgameRegisterActivity.class)
                .putExtra("registrType", 0);
        activity = Robolectric.buildActivity(EgameRegisterActivity.class, intent).setup().get();
    }

    /**
     * All three conditions are checked on every poll, because a new dialog can exist before it
     * shows or before it holds the requested view.
     */
    private static Dialog dialogWith(int viewId) throws Exception {
        Wait.until("dialog with view " + viewId, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void emptyPhoneIsRefused() throws Exception {
        // Submitting with the phone field left empty.
        dialogWith(R.id.et_phone).findViewById(R.id.submit).performClick();
        // The main looper is run so any posted toast has appeared before it is read. The phone
        // dialog must still be showing afterwards.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.egame_phone_edit_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialogWith(R.id.et_phone).isShowing());
    }

    @Test
    public void phoneGetsCodeCountdownVerifiesAndSetsPassword() throws Exception {
        Dialog phone = dialogWith(R.id.et_phone);
        ((EditText) phone.findViewById(R.id.et_phone)).setText(PHONE);
        phone.findViewById(R.id.submit).performClick();

        Dialog code = dialogWith(R.id.edit_invalidate);
        TextView time = (TextView) code.findViewById(R.id.time);
        // A digit in the countdown text shows the code dialog's timer has started. Only then is
        // the sent code read from the server, and it must not be null.
        Wait.until("countdown", () -> time.getText().toString().matches(".*\\d+.*"));
        // The code is looked up with 102 as passed, for the phone typed in above.
        String sent = server.codeFor(PHONE, 102);
        assertNotNull(sent);
        ((EditText) code.findViewById(R.id.edit_invalidate)).setText(sent);
        code.findViewById(R.id.submit_code).performClick();

        Dialog password = dialogWith(R.id.tv_phone);
        ((EditText) password.findViewById(R.id.password)).setText("pw123456");
        password.findViewById(R.id.submit).performClick();

        // The nickname dialog appearing means the password step is done. By then the server holds
        // the password and AccountManager reports the user as logged in.
        dialogWith(R.id.nickname);
        assertEquals("pw123456", server.account(PHONE).getString("password"));
        assertTrue(AccountManager.isLoggedIn(activity));
    }
}
