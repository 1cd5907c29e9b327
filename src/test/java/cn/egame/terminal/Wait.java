/*
 * Polls a condition for up to 30 seconds and fails the test on timeout; before each check it
 * drains Robolectric's main looper so that callbacks posted there run.
 */
package cn.egame.terminal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds (the SDK answers on the main thread). */
public final class Wait {
    private Wait() {
    }

    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The 20 ms sleep gives background threads time to post more work between drains.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
