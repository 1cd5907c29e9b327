/*
 * Shows a horizontally scrolling row of page titles for a ViewPager. setViewPager builds one
 * IndicatorTabView per page and makes this view the pager's listener. It then forwards page events
 * to a listener set with setOnPageChangeListener. Selecting a page marks its tab and scrolls that
 * tab to the centre. onMeasure recomputes maxWidth from the tab count before the children are
 * measured.
 */
package com.branovex.viewpager.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of page titles over a ViewPager: the current page's title is selected, and a tap on a
 * title opens its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/** Told when the title of the page already shown is tapped again. */
	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	/**
	 * The only child of the scroll view; it holds the tabs in page order, so child index equals
	 * page index.
	 */
	private final LinearLayout tabLayout;

	/**
	 * One listener instance is shared by every tab; each tab's index field identifies its page.
	 */
	private final View.OnClickListener tabClickListener = new TabClickListener(this);

	ViewPager viewPager;

	private ViewPager.OnPageChangeListener listener;

	/**
	 * Recomputed on every measure: -1 when there are one or no tabs.
	 */
	int maxWidth;

	OnTabReselectedListener tabReselectedListener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		tabReselectedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// More than two tabs share 40% of the width each at most, two or fewer half of it.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = tabLayout.getChildCount();
		// With a width of 1000: three or more tabs give 400, two tabs give 500, and one tab gives
		// -1.
		maxWidth = count > 2 ? (int) (width * 0.4f) : count > 1 ? width / 2 : -1;
		// maxWidth has to be set before super.onMeasure so the tabs measured in this pass see the
		// new value.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This takes over the pager's single listener slot, so other code must register through
		// this view's setOnPageChangeListener to keep getting page events.
		viewPager.setOnPageChangeListener(this);
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// The pager must already have an adapter; a title the adapter returns as null is shown as
		// "".
		for (int i = 0; i < adapter.getCount(); i++) {
			IndicatorTabView tab = new IndicatorTabView(this, getContext());
			tab.index = i;
			tab.setFocusable(true);
			tab.setOnClickListener(tabClickListener);
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		setCurrentItem(viewPager.getCurrentItem());
		// Tabs changed, so a new measure is requested to recompute maxWidth.
		requestLayout();
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			if (i == item) {
				// Centres the tab: a tab at left 600 and 200 wide, in a view 1000 wide, scrolls to
				// 600 - (1000 - 200) / 2 = 200.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are updated first, then the outside listener is told.
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
