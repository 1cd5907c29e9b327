/*
 * position is a zero-based page index, as FloatScrollLayout passes it.
 */
package com.branovex.callback;

/**
 * Told the index of the page that a pager, gallery or indicator now shows.
 */
public interface PageChangeListener {

	void onPageChanged(int position);
}
