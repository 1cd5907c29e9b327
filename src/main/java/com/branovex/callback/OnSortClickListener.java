/*
 * Single method with no arguments or result, called per press.
 */
package com.branovex.callback;

/**
 * Handles the title bar's sort button.
 */
public interface OnSortClickListener {

	void onSortClick();
}
