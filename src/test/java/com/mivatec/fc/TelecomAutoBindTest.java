/*
 * Checks that a different subscriber ID, set after enter(), makes FlowTaskActivity bind a number
 * without the bind screen and then show that number's usage.
 */
package com.mivatec.fc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mivatec.resource.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelecomAutoBindTest {

    /**
     * A China Telecom SIM binds itself (CTWAP proxy, then the number from the telecom client
     * service) and its usage comes from the telecom client service when the flow server has none.
     */
    @Test
    public void telecomSimBindsItselfAndShowsUsage() throws Exception {
        FcTestSupport.enter();
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the subscriber ID set by enter(); init has already run with the first one, so
        // only what is read after this line sees the new one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030123456789");
        FlowTaskActivity activity = Robolectric.buildActivity(FlowTaskActivity.class).setup().get();
        final TextView left = (TextView) activity.findViewById(ViewIds.tvfleft);
        FcTestSupport.waitFor("usage", () -> left.getText().length() > 0);
        // The test never types or binds a number, so the account's nickname must come from the
        // automatic bind.
        assertEquals("18912345678", FcTaskHelper.getAccountInfo().getNickName());
        // 512.00 left of 2048.00M differs from the 593.50 of 1024.00M seen for the bound mobile
        // numbers, which tells the two usage sources apart.
        assertEquals("512.00", left.getText().toString());
        assertEquals("共2048.00M", ((TextView) activity.findViewById(ViewIds.tvall)).getText().toString());
    }
}
