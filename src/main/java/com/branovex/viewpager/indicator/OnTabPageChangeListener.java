/*
 * Gives the pager's page-change listener a name in this package; it adds no methods.
 */
package com.branovex.viewpager.indicator;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface OnTabPageChangeListener extends OnPageChangeListener
{
}
