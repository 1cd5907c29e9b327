/*
 * Attached to an animation of the given AnimCollectView and holds only that view.
 */
package com.branovex.app.widgets;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Puts the collect button back to full size and opacity once its fade-out has ended.
 */
class ScaleFadeEndListener extends AnimatorListenerAdapter {
	final AnimCollectView view;

	ScaleFadeEndListener(AnimCollectView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Animator also calls onAnimationEnd after a cancel, so a cancelled fade resets too.
		view.resetScale();
	}
}
