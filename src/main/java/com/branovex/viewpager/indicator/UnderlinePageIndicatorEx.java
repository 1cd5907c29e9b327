/*
 * An UnderlinePageIndicator that also passes each selected page position to a PageChangeListener.
 * Its setViewPager registers the indicator as the pager's page-change listener, then redraws and
 * posts a PageSelectedPoster holding itself to the view's message queue.
 */
package com.branovex.viewpager.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.branovex.R;
import com.branovex.callback.PageChangeListener;

/**
 * Custom view pager page indicator
 */
public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {

	public UnderlinePageIndicatorEx(Context context) {
		// This passes null attributes to the two-argument parent constructor. The two-argument
		// constructor supplies the vpiUnderlinePageIndicatorStyle default style attribute.
		super(context, null);
	}
	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
	}
	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs,
			int defStyle) { 
		super(context, attrs, defStyle); 
	}
	private PageChangeListener changedListener;

	public PageChangeListener getChangedInterface() { 
		return changedListener; 
	}

	@Override 
	public void onPageSelected(int position) { 
		super.onPageSelected(position); 
		// changedListener must be set through setChangedInterface before any page is selected, or
		// this call throws a NullPointerException.
		changedListener.onPageChanged(position); 
	}

	public void setChangedInterface(PageChangeListener listener) { 
		changedListener = listener; 
	}

	@Override 
	public void setViewPager(ViewPager view) { 
		// Passing the same pager again does nothing. A pager without an adapter throws before any
		// field changes.
		if (viewPager == view) { 
			return; 
		} 
		if (view.getAdapter() == null) { 
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		} 
		viewPager = view; 
		// This replaces any page-change listener the pager already had.
		viewPager.setOnPageChangeListener(this); 
		invalidate(); 
		// Posted rather than run directly, so it runs after the work already queued for this
		// view's thread.
		post(new PageSelectedPoster(this)); 
	}

}
