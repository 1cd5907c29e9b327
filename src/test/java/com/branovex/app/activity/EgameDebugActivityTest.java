/*
 * Robolectric test that a dialled secret code opens the debug settings, which start from the API's
 * base URL. Save stores the trimmed server address and the log switch in preferences. Reset
 * restores the base URL in the field and clears the log box.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.branovex.R;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10, debug settings: the dial code opens them; save keeps the server address and log switch, reset drops both. */
@RunWith(RobolectricTestRunner.class)
public class EgameDebugActivityTest extends ScreenTest {

    @Test
    public void dialCodeOpensSettingsThatSaveAndReset() {
        Application app = RuntimeEnvironment.getApplication();
        // The code goes out as an outgoing-call broadcast, the way the dialler reports a number;
        // an application receiver reacts to it.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "*#34263189#*"), null);
        // Idling lets the receiver run and start the debug screen before the started-activity
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        EgameDebugActivity screen = Robolectric.buildActivity(EgameDebugActivity.class, open).setup().get();
        EditText url = screen.findViewById(R.id.et_debug_url);
        CheckBox log = screen.findViewById(R.id.cb_log);
        // With nothing saved, the field shows ApiUrls.baseUrl.
        assertEquals(ApiUrls.baseUrl, url.getText().toString());

        url.setText(" http://gateway.gameportal.example:8080 ");
        log.setChecked(true);
        screen.findViewById(R.id.btn_save).performClick();
        // The leading and trailing spaces typed in the field are trimmed off before the address is
        // stored.
        assertEquals("http://gateway.gameportal.example:8080", PreferenceUtil.getDebugUrl(app));
        assertTrue(PreferenceUtil.getLogSwitch(app));

        screen.findViewById(R.id.btn_reset).performClick();
        assertEquals(ApiUrls.baseUrl, url.getText().toString());
        assertFalse(log.isChecked());
    }
}
