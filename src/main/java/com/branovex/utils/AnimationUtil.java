/*
 * Slides a view between two offsets with a translate animation that lasts 100 ms and eases in and
 * out.
 */
package com.branovex.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
	
	public static void slideView(View v, int fromx, int tox, int fromy, int toy) {
		TranslateAnimation ta = new TranslateAnimation(
				fromx,
				tox, 
				fromy,
				toy);
		ta.setInterpolator(new AccelerateDecelerateInterpolator());
		ta.setDuration(100);
		// Fill-after keeps the view drawn at the end offset after the animation stops, but its
		// layout position does not move.
		ta.setFillAfter(true);
		v.startAnimation(ta);
	}

}
