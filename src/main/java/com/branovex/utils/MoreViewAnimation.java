/*
 * Moves a view's bottom margin linearly between two values over 300 ms and requests a layout on
 * every frame, so the parent repositions the view as it goes.
 */
package com.branovex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a list row's option menu in or out by its bottom margin: direction 0 opens it (margin
 * from offset to 0), any other direction closes it (margin from 0 to offset, offset negative).
 */
public class MoreViewAnimation extends Animation {

	private View view;
	private int fromMargin;
	private int toMargin;

	public MoreViewAnimation() {
	}

	public MoreViewAnimation(View view, int direction, int offset) {
		this.view = view;
		fromMargin = direction == 0 ? offset : 0;
		toMargin = direction == 0 ? 0 : offset;
		setDuration(300);
		if (direction == 0) {
			// Only opening makes the view visible; closing leaves its visibility to the caller.
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// The view's layout params must be MarginLayoutParams, or the cast throws.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// Opening with offset -200, the halfway frame gives -200 + 200 * 0.5 = -100.
		params.bottomMargin = fromMargin + (int) ((toMargin - fromMargin) * interpolatedTime);
		view.requestLayout();
	}
}
