/*
 * Polling task that keeps FlipScreen's four tab labels and its indicator in step with the current
 * page. When currentScreen differs from the page it last handled, it colours the matching tab with
 * selectedColor and the others with normalColor. It slides the indicator from its stored left edge
 * to the page index times the indicator width, then records both. It reposts screen.colorUpdater
 * every 100 ms.
 */
package com.branovex.app.widgets;

import com.branovex.utils.AnimationUtil;

class FlipScreenColorUpdater implements Runnable {
	final FlipScreen screen;
	/**
	 * This starts at 0, so if the screen begins on page 0, the first run leaves the tabs and the
	 * indicator unchanged.
	 */
	int lastState;

	FlipScreenColorUpdater(FlipScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {

		// 当前页变化时更新标签字体颜色并移动指示条
		if (lastState != screen.currentScreen) {
			if (screen.currentScreen == 0) {
				screen.firstTab.setTextColor(screen.selectedColor);
				screen.secondTab.setTextColor(screen.normalColor);
				screen.thirdTab.setTextColor(screen.normalColor);
				screen.fourthTab.setTextColor(screen.normalColor);

				AnimationUtil.slideView(screen.indicator, screen.indicatorLeft, 0, 0, 0);
				// indicatorLeft must be updated after each slide because the next slide starts
				// from it. For example, with a 120 px indicator, going from page 2 to page 1
				// slides from 240 to 120.
				screen.indicatorLeft = 0;
				lastState = screen.currentScreen;
			} else if (screen.currentScreen == 1) {
				screen.firstTab.setTextColor(screen.normalColor);
				screen.secondTab.setTextColor(screen.selectedColor);
				screen.thirdTab.setTextColor(screen.normalColor);
				screen.fourthTab.setTextColor(screen.normalColor);

				AnimationUtil.slideView(screen.indicator, screen.indicatorLeft, screen.indicator.getWidth(),
						0, 0);
				screen.indicatorLeft = screen.indicator.getWidth();
				lastState = screen.currentScreen;
			} else if (screen.currentScreen == 2) {
				screen.firstTab.setTextColor(screen.normalColor);
				screen.secondTab.setTextColor(screen.normalColor);
				screen.thirdTab.setTextColor(screen.selectedColor);
				screen.fourthTab.setTextColor(screen.normalColor);
				
				AnimationUtil.slideView(screen.indicator, screen.indicatorLeft, screen.indicator.getWidth()*2,
						0, 0);

				screen.indicatorLeft = screen.indicator.getWidth() * 2;
				lastState = screen.currentScreen;
			} else if (screen.currentScreen == 3) {
				screen.firstTab.setTextColor(screen.normalColor);
				screen.secondTab.setTextColor(screen.normalColor);
				screen.thirdTab.setTextColor(screen.normalColor);
				screen.fourthTab.setTextColor(screen.selectedColor);

				AnimationUtil.slideView(screen.indicator, screen.indicatorLeft, screen.indicator.getWidth()*3,
						0, 0);
				screen.indicatorLeft = screen.indicator.getWidth() * 3;
				lastState = screen.currentScreen;
			}

		}

		screen.handler.postDelayed(screen.colorUpdater, 100);
	}
}
