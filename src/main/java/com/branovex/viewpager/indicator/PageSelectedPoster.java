/*
 * Posted as a task: when it runs, it selects the pager's current page on the indicator.
 */
package com.branovex.viewpager.indicator;

/**
 * Run once the indicator is bound: selects the page that its pager shows.
 */
class PageSelectedPoster implements Runnable {

	private final UnderlinePageIndicatorEx indicator;

	PageSelectedPoster(UnderlinePageIndicatorEx indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		// The page is read when the task runs, not when it is created, so the indicator's
		// viewPager must be set by then.
		indicator.onPageSelected(indicator.viewPager.getCurrentItem());
	}
}
