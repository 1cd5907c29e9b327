/*
 * Takes intents off Robolectric's queue of started services until it finds one whose component is
 * the given service class.
 */
package com.branovex.app.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

/** The next service start of one class, skipping the starts of other services (the app's own). */
public final class StartedServices {
    private StartedServices() {
    }

    public static Intent next(Application app, Class<?> service) {
        // Each intent read here is removed from the queue, so starts of other services that are
        // skipped are gone for later callers. The method returns null once the queue is empty with
        // no match.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return i;
            }
        }
        return null;
    }
}
