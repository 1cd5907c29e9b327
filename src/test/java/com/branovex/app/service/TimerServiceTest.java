/*
 * Follows boot handling from OnBootReceiver into TimerService and on to the services it starts,
 * and from boot to FindGameService stopping itself. The first test sets the static
 * TimerService.updateDelay to 0 so the delayed start runs at once. It restores the field in
 * finally, because the value outlives the test. The second test points ApiUrls at a local HTTP
 * server whose channel content answer has only a code.
 */
package com.branovex.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.branovex.app.receivers.OnBootReceiver;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.egame.terminal.Wait;
import stubs.StubHttp;

/** Boot completed: the receiver starts the timer, whose delayed handler starts the poll services. */
@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    @Test
    public void bootStartsTheTimerWhichStartsPushUpdateAndGameUpdateServices() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent timer = StartedServices.next(app, TimerService.class);
        // Boot starts the timer with delayType 1. The next two lines tie each delayType to a delay
        // through DelayRunnable's constructor: 1 gives updateDelay and 0 gives retryDelay.
        assertEquals(1, timer.getIntExtra("delayType", -1));
        assertEquals(TimerService.updateDelay, new DelayRunnable(null, app, 1).delay);
        assertEquals(TimerService.retryDelay, new DelayRunnable(null, app, 0).delay);

        long bootDelay = TimerService.updateDelay;
        // The boot delay is read before it is zeroed, so the finally block can put it back even
        // when an assert fails.
        TimerService.updateDelay = 0;
        try {
            Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
            final List<String> started = new ArrayList<String>();
            // Each poll moves every newly started intent into started. The list keeps growing
            // across polls, so services that started before GameUpdateService are still there for
            // the asserts below.
            Wait.until("the poll services", () -> {
                for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                    started.add(i.getComponent().getClassName());
                }
                return started.contains(GameUpdateService.class.getName());
            });
            assertTrue(started.contains(BackRunService.class.getName()));
            assertTrue(started.contains(AppUpdateCheckService.class.getName()));
        } finally {
            TimerService.updateDelay = bootDelay;
        }
    }

    /** Boot also starts the find-game service; an answer without a game list still ends it. */
    @Test
    public void bootStartsFindGameWhichStopsOnAnAnswerWithoutGames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The handler is registered before the server starts. The value returned by start becomes
        // the port in the base URL that ApiUrls uses from then on.
        StubHttp.register("127.0.0.1", "/api/v2/mobile/channel/content.json", exchange -> StubHttp.json(exchange, "{\"code\":0}"));
        ApiUrls.setBaseUrl("http://127.0.0.1:" + StubHttp.start(0));
        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        FindGameService find = Robolectric.buildService(FindGameService.class,
                StartedServices.next(app, FindGameService.class)).create().get();
        // The service stopping itself is the sign that it has handled the answer. After that, the
        // stored find-game time is still 0.
        Wait.until("the answer", () -> shadowOf(find).isStoppedBySelf());
        assertEquals(0, PreferenceUtil.getFindGameTime(app));
    }
}
