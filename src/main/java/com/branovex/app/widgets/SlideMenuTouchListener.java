/*
 * Touch handler on the slide menu's mask that lets the user drag the open menu shut. A down
 * records the start point and a move follows a rightward drag. An up or cancel either closes the
 * menu or snaps it fully open. It writes its coordinates and margins directly into the shared
 * SlideMenuHelper fields.
 */
package com.branovex.app.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.branovex.utils.common.L;

class SlideMenuTouchListener implements OnTouchListener{
	final SlideMenuHelper helper;

	SlideMenuTouchListener(SlideMenuHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			helper.downX = event.getX();
			helper.downY = event.getY();
			L.d("menubar", "按下位置坐标：" + helper.downX);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			L.d(
					"menubar",
					"menu的宽度：" + helper.density * helper.menuWidthRatio + "--滑动距离:"
							+ (event.getX() - helper.downX));
			// Only rightward drags shorter than the menu width move the view. With a 400 px width
			// and a 100 px drag, the margins become -300 and 300.
			if ((event.getX() > helper.downX)
					&& ((event.getX() - helper.downX) < helper.density
							* helper.menuWidthRatio)) {

				helper.mainLayoutParams
						.setMargins(
								(int) (helper.density * helper.menuWidthRatio
										* (-1) + (event.getX() - helper.downX)),
								0,
								(int) (helper.density * helper.menuWidthRatio - (event
										.getX() - helper.downX)), 0);
				helper.mainView.setLayoutParams(helper.mainLayoutParams);

			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			helper.upX = event.getX();
			helper.upY = event.getY();
			// Closes on a drag of at least half the width (200 px of 400) or on a tap. Any other
			// release restores the full open margins, and neither case is animated.
			if (((helper.upX - helper.downX) >= (helper.density * helper.menuWidthRatio / 2))
					|| helper.isTapDistance(helper.downX,
							helper.downY, helper.upX,
							helper.upY)) {
				helper.menuBar.setVisibility(View.GONE);
				helper.topMask.setVisibility(View.GONE);
				helper.mainLayoutParams.setMargins(0, 0, 0, 0);
				helper.mainView.setLayoutParams(helper.mainLayoutParams);
				helper.menuOpen = false;

			} else {

				helper.menuBar.setVisibility(View.VISIBLE);
				helper.topMask.setVisibility(View.VISIBLE);
				helper.mainLayoutParams.setMargins(
						(int) (helper.density * helper.menuWidthRatio)
								* (-1), 0,
						(int) (helper.density * helper.menuWidthRatio), 0);
				helper.mainView.setLayoutParams(helper.mainLayoutParams);
				helper.menuOpen = true;
			}

			L.d("menubar", "离开位置坐标:" + helper.upX);

		}
		// Consuming every event keeps touches from reaching the views under the mask while it is
		// visible.
		return true;
	}
}
