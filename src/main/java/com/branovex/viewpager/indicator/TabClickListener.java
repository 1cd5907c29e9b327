/*
 * Handles a click on an indicator tab by moving the pager to that tab's index. If that tab was
 * already current, it also calls the reselect listener, when one is set.
 */
package com.branovex.viewpager.indicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
		
		final TabPageIndicator indicator;
	
		TabClickListener(TabPageIndicator indicator) {
			this.indicator = indicator;
		}
		
		@Override
		public void onClick(View v) {  
			IndicatorTabView tabView = (IndicatorTabView) v;
			// Read before setCurrentItem, because afterwards it would always equal newSelected.
			final int oldSelected = indicator.viewPager.getCurrentItem();
			final int newSelected = tabView.getIndex();
			indicator.viewPager.setCurrentItem(newSelected);
			if (oldSelected == newSelected && indicator.tabReselectedListener != null) {
				indicator.tabReselectedListener.onTabReselected(newSelected);
			}
	    }
				
	}
