/*
 * Serves as the base of a market page shown as a FrameLayout inside a host activity.
 */
package com.dorrirel.profit.fragment;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page of the market shown inside an activity. The constructor builds the page's views
 * (onCreateView), so a subclass can look them up right after super(); the host then calls
 * onCreate, onResume/onPause and finally onDestory.
 */
public abstract class BaseView extends FrameLayout {
	/**
	 * Set by subclasses once their data has loaded; for example, IndexHomeView sets it after a
	 * successful request.
	 */
	protected boolean isInit;

	public BaseView(Context context) {
		super(context);
		// onCreateView runs from this constructor, before the subclass's own field initializers
		// run, so it must not rely on subclass fields.
		onCreateView(context);
	}

	public abstract void onCreateView(Context context);

	public abstract void onCreate();

	public abstract void onResume(boolean isReset);

	public abstract void onPause();

	public abstract void onDestory();
}
