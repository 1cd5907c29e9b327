/*
 * Drives a three-page FlingGallery by writing directly to its fields. Down, long press and tap
 * reset flingDirection. A horizontal fling asks the gallery for one page move. A drag scrolls all
 * three pages to one offset, limited by elapsed time and by one gallery width either side.
 */
package com.branovex.app.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final FlingGallery gallery;

	FlingGestureListener(FlingGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		gallery.isTouched = true;
		gallery.flingDirection = 0;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling that travels more than 250 px vertically is ignored and is not treated as a page
		// swipe.
		if (Math.abs(e1.getY() - e2.getY()) > 250) {
			return false;
		}
		gallery.prepareFling();

		// If the finger moves right by more than 120 px faster than 400 px/s, the previous page is
		// shown; the same movement to the left shows the next page.
		if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 400) {
			gallery.movePrevious();
		}
		if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 400) {
			gallery.moveNext();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		gallery.flingDirection = 0;
		gallery.handleLongPress();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (e2.getAction() != MotionEvent.ACTION_MOVE) {
			return false;
		}
		// The first move of a drag stores the start time and the current page's scroll offset, and
		// later moves build on both.
		if (!gallery.isDragging) {
			gallery.isTouched = true;
			gallery.isDragging = true;
			gallery.flingDirection = 0;
			gallery.scrollTimestamp = java.lang.System.currentTimeMillis();
			gallery.currentOffset = gallery.pages[gallery.currentPosition].getScrollOffset();
		}

		// 拖动距离受动画速度限制
		float offsetFactor = gallery.galleryWidth
				/ (gallery.animationDuration / 1000.0f);
		// For example, galleryWidth 480 and animationDuration 500 give 960 px/s, so 250 ms into a
		// drag diff is clamped to ±240.
		float deltaOffset = offsetFactor
				* ((java.lang.System.currentTimeMillis() - gallery.scrollTimestamp) / 1000.0f);
		float diff = e1.getX() - e2.getX();

		if (diff < deltaOffset * -1.0f) {
			diff = deltaOffset * -1.0f;
		}
		if (diff > deltaOffset) {
			diff = deltaOffset;
		}
		int newOffset = Math.round(diff + gallery.currentOffset);

		if (newOffset >= gallery.galleryWidth) {
			newOffset = gallery.galleryWidth;
		}
		if (newOffset <= gallery.galleryWidth * -1) {
			newOffset = gallery.galleryWidth * -1;
		}

		gallery.pages[0].scrollPageTo(newOffset, 0, gallery.currentPosition);
		gallery.pages[1].scrollPageTo(newOffset, 0, gallery.currentPosition);
		gallery.pages[2].scrollPageTo(newOffset, 0, gallery.currentPosition);

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		gallery.flingDirection = 0;

		return false;
	}

}
