/*
 * Vertical pull-to-refresh over a ListView that the class builds itself. The edge checks look at
 * the first and last visible rows.
 */
package com.dorrirel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The list has one header row of its own, so the list's
 * positions of the items start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// Gives the list the platform's standard list id.
		listView.setId(android.R.id.list);
		// An empty header that cannot be selected; it shifts every item position by 1 for click
		// handlers.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		View first = mRefreshableView.getChildAt(0);
		// At the start when position 0, the header, is visible and its top is not above the list.
		// When there is no child at all, this counts as the start too.
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int count = mRefreshableView.getCount();
		View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		// getCount includes the header, so count - 1 is the last row; for example, 11 rows give
		// 10.
		return mRefreshableView.getLastVisiblePosition() >= count - 1
				&& (last == null || last.getBottom() <= mRefreshableView.getHeight());
	}
}
