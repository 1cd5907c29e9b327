/*
 * refreshAll takes nothing and returns nothing; callers trigger a full reload.
 */
package com.branovex.callback;

/**
 * A screen that can reload everything it shows.
 */
public interface Refreshable {

	void refreshAll();
}
