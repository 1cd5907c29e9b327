/*
 * Lets a fling that runs past the start or the end of a refreshable view count as a pull there.
 */
package com.dorrirel.view;

/**
 * Lets a fling that runs past the start or the end of a refreshable view count as a pull there.
 */
public final class OverscrollHelper {

	private OverscrollHelper() {
	}

	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
			int scrollY, int scrollRange, boolean isTouchEvent) {
		// Only flings count here; drags go through PullToRefreshBase's own touch handling.
		if (isTouchEvent) {
			return;
		}
		boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
		int delta = vertical ? deltaY : deltaX;
		int scroll = (vertical ? scrollY : scrollX) + delta;
		// Example: scrollY 90, deltaY 20 and scrollRange 100 give 110 > 100, so this counts as a
		// pull at the end.
		if (delta > 0 && scroll > scrollRange) {
			view.pulledAt(true);
		} else if (delta < 0 && scroll < 0) {
			view.pulledAt(false);
		}
	}
}
