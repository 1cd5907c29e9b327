/*
 * Robolectric test of the about screen's version line and its hotline. Tapping the hotline raises
 * an alert, and only its positive button leads to the phone call that is checked here.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** About: the hall's version, and the hotline called once the user confirms. */
@RunWith(RobolectricTestRunner.class)
public class EgameAboutActivityTest extends ScreenTest {

    @Test
    public void showsVersionAndCallsTheHotline() throws Exception {
        StandIns.start();
        EgameAboutActivity about = Robolectric.setupActivity(EgameAboutActivity.class);
        assertEquals(about.getString(R.string.egame_about_version, "1.0"), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_hotline).performClick();
        // The call must wait for the user's confirmation, so the dialog's positive button is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the dialog's click before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL with a tel: URI dials the number directly instead of only opening the
        // dialer.
        assertEquals("tel:4000000000", call.getDataString());
    }
}
