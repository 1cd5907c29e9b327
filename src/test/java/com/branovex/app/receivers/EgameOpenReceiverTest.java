/*
 * Checks how EgameOpenReceiver routes two broadcast actions. The open-game action starts
 * OpenGameService with the broadcast's package name and charge code. It does so even for a bare
 * broadcast, where the service's action type reads 0. The SDK action starts
 * EgameNotifyEnterService, which the helper runs by hand. The screen that service starts is the
 * hall for destination type 1 and the splash screen for type 5.
 */
package com.branovex.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.branovex.app.FlashScreenActivity;
import com.branovex.app.activity.EgameHomeNewActivity;
import com.branovex.app.service.EgameNotifyEnterService;
import com.branovex.app.service.OpenGameService;
import com.branovex.app.service.StartedServices;
import com.branovex.utils.common.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Outside apps open the game centre: the open-ability service, or the screen the extras name. */
@RunWith(RobolectricTestRunner.class)
public class EgameOpenReceiverTest {

    /**
     * Sends one SDK broadcast, then creates and starts the EgameNotifyEnterService the receiver
     * asked for, since Robolectric only records started services and does not run them. It returns
     * the next activity start recorded on the application.
     */
    private Intent enter(Application app, int destinationType) {
        Intent sdk = new Intent("com.branovex.sdk");
        sdk.putExtra("destinationType", destinationType);
        sdk.putExtra("linkurl", "http://gateway.gameportal.example/channel");
        sdk.putExtra("title", "Weekend");
        new EgameOpenReceiver().onReceive(app, sdk);
        Intent service = StartedServices.next(app, EgameNotifyEnterService.class);
        Robolectric.buildService(EgameNotifyEnterService.class, service).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bothActionsStartTheirServiceAndTheEnterServiceOpensTheNamedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier test's splash screen may have marked the user as in the hall, which no hall closed since.
        CommonUtil.setOutHotel();
        Intent open = new Intent("com.branovex.opengameaction");
        open.putExtra("actionType", 3);
        open.putExtra("packageName", "com.example.racer");
        open.putExtra("chargeCode", "C42");
        new EgameOpenReceiver().onReceive(app, open);
        Intent service = StartedServices.next(app, OpenGameService.class);
        assertEquals("com.example.racer", service.getStringExtra("packageName"));
        assertEquals("C42", service.getStringExtra("chargeCode"));
        // A bare broadcast with no extras still starts the service.
        new EgameOpenReceiver().onReceive(app, new Intent("com.branovex.opengameaction"));
        // The default is -1, so reading 0 shows the service intent carries actionType 0 even
        // though the broadcast set none.
        assertEquals(0, StartedServices.next(app, OpenGameService.class).getIntExtra("actionType", -1));

        Intent home = enter(app, 1);
        assertEquals(EgameHomeNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("http://gateway.gameportal.example/channel", home.getStringExtra("link"));
        assertEquals("Weekend", home.getStringExtra("title"));
        // Type 5 leads to FlashScreenActivity instead of the hall. Both calls to enter use the
        // same link and title, so only the type differs.
        assertEquals(FlashScreenActivity.class.getName(), enter(app, 5).getComponent().getClassName());
    }
}
