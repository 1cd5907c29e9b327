/*
 * Called by MainActivity with true when an app's detail screen returns.
 */
package com.dorrirel.profit.fragment;

/**
 * A page that shows its list again when the user comes back to it from an app's detail.
 */
public interface OnViewEventListener {
	void onResume(boolean isReset);
}
