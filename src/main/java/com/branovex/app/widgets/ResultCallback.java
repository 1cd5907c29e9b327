/*
 * Single-method callback that delivers a DrawerState result.
 */
package com.branovex.app.widgets;

public interface ResultCallback {
	public void onResult(DrawerState state);
}
