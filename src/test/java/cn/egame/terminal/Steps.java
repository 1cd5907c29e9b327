/*
 * Turns a callback-style step into a plain string. run hands the step a ResetCallback, then spins
 * the main looper through Wait until either callback has fired.
 */
package cn.egame.terminal;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cn.egame.terminal.password.ResetCallback;

/** Runs one step of a phone flow and returns its result as "ok N" or "error N". */
public final class Steps {
    private Steps() {
    }

    public static String run(Consumer<ResetCallback> step) throws Exception {
        final AtomicReference<String> result = new AtomicReference<String>();
        step.accept(new ResetCallback() {
            @Override
            public void onSuccess(int value) {
                result.set("ok " + value);
            }

            @Override
            public void onError(int status, String msg) {
                // Only the status is kept and msg is dropped, so tests compare codes such as
                // "error -5" alone.
                result.set("error " + status);
            }
        });
        Wait.until("step result", () -> result.get() != null);
        return result.get();
    }
}
