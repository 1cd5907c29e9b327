/*
 * A text tab for a TabPageIndicator that holds its position index and limits its measured width to
 * the indicator's maxWidth.
 */
package com.branovex.viewpager.indicator;

import android.content.Context;
import android.widget.TextView;

import com.branovex.R;

class IndicatorTabView extends TextView
{
	final TabPageIndicator mIndicate;
	int index;

	public IndicatorTabView(TabPageIndicator indicate,Context context)
	{
		super(context, null, R.attr.vpiTabPageIndicatorStyle);
		mIndicate=indicate;
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		// Re-measure if we went beyond our maximum size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A maxWidth of zero or less turns the limit off. Otherwise an over-wide tab is measured
		// again at exactly maxWidth, so a 300 px measurement against a 200 limit becomes 200, and
		// the height spec stays as given.
		if (mIndicate.maxWidth > 0 && getMeasuredWidth() > mIndicate.maxWidth)
		{
			super.onMeasure(MeasureSpec.makeMeasureSpec(mIndicate.maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}
