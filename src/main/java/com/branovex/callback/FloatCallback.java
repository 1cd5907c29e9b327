/*
 * One no-argument method, called when that button is pressed.
 */
package com.branovex.callback;

/**
 * Handles the title bar's start button.
 */
public interface FloatCallback {

	void onFloatCallback();
}
