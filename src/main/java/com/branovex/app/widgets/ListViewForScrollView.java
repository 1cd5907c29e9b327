/*
 * A ListView that installs a ScrollListenerForwarder holding itself as its own scroll listener
 * when it is built. It then turns setOnScrollListener into a setter that only stores the caller's
 * listener in scrollListener, so the internal listener is never replaced.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

	OnScrollListener scrollListener = null;

	public ListViewForScrollView(Context context) {
		this(context, null);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// This goes through super because the overridden setOnScrollListener below only stores the
		// listener and would not register it.
		super.setOnScrollListener(new ScrollListenerForwarder(this));
	}

	boolean collapsed = false;

	/**
	 * Once the view is found GONE, collapsed latches to true, and nothing here sets it back to
	 * false.
	 */
	public boolean isCollapsed() {
		if (getVisibility() == View.GONE)
			collapsed = true;
		return collapsed;
	}



	// 只保存外部的监听器，内部注册的监听器保持不变
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.scrollListener = l;
	}

}
