/*
 * Removes every window root still registered with WindowManagerGlobal after each test, so late
 * answers land in windows that are already gone.
 */
package com.branovex.app.activity;

import android.view.WindowManagerGlobal;

import org.junit.After;

/**
 * A screen test closes the windows it leaves open: answers and pictures that arrive after it ends
 * then lay out nothing while the next test's host is still being set up.
 */
abstract class ScreenTest {

    @After
    public void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // The true argument removes each root at once rather than later.
            windows.removeView(windows.getRootView(name), true);
        }
    }
}
