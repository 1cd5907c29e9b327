/*
 * Hosts the home page in indexview and a stack of pages in contentview. showPage pushes a page,
 * and back pops and destroys the top one. Resume, pause and detail results reach only the top
 * page, or the home page when the stack is empty. A static reference to the most recently created
 * instance lets any screen reach the host's login hooks; only that same instance's onDestroy
 * clears it.
 */
package com.garvinex.lib.hfb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorrirel.appstore.AppDownloadView;
import com.dorrirel.appstore.SearchResultView;
import com.dorrirel.base.BaseActivity;
import com.dorrirel.homepage.IndexHomeView;
import com.dorrirel.main.SearchPopup;
import com.dorrirel.profit.fragment.BaseView;
import com.dorrirel.profit.fragment.OnViewEventListener;

import java.util.ArrayList;

/**
 * The market's main screen (layout hfb_activity_main): the home page, with the pages opened over
 * it (search results, subjects, the download manager) in contentview; back closes the top page
 * first. The app that hosts the market logs the user in: it overrides inLogin and
 * inLoginForResult (its login screen) and doLogin (logging in with what it knows), and any screen
 * of the market reaches them through launchLogin and launchLoginForResult.
 */
public class MainActivity extends BaseActivity {
	/** Request code of AppDetailActivity started from a page. */
	private static final int REQUEST_DETAIL = 102;

	/**
	 * Most recently created instance; launchLogin and launchLoginForResult do nothing while it is
	 * null.
	 */
	private static MainActivity current;

	/**
	 * Pages opened over the home page, oldest first; the last one is on top.
	 */
	private final ArrayList<BaseView> mPages = new ArrayList<BaseView>();
	private ViewGroup mContentView;
	private IndexHomeView mIndexView;
	private SearchPopup mSearchPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hfb_activity_main);
		current = this;
		mContentView = (ViewGroup) findViewById(R.id.contentview);
		mIndexView = new IndexHomeView(this);
		((ViewGroup) findViewById(R.id.indexview)).addView(mIndexView, -1, -1);
		mIndexView.onCreate();
		// Registered with the base class's receiver here and unregistered in onDestroy.
		commonReceiver.registerAction(new String[] { "login", actiondown });
		// doLogin runs only when the application holds no login at the moment this screen is
		// created.
		if (!HfbApplication.getInstance().isLogin()) {
			doLogin();
		}
	}

	public static void launchLogin(Activity context, Bundle args) {
		if (current != null) {
			current.inLogin(context, args);
		}
	}

	public static void launchLoginForResult(Activity context, int requestCode, Bundle args) {
		if (current != null) {
			current.inLoginForResult(context, requestCode, args);
		}
	}

	/** Shows the host app's login screen over context. */
	protected void inLogin(Activity context, Bundle args) {
	}

	/** Shows the host app's login screen; its result comes back under requestCode. */
	protected void inLoginForResult(Activity context, int requestCode, Bundle args) {
	}

	/** Logs in without asking the user, when the main screen opens logged out. */
	protected void doLogin() {
	}

	/** Shows the search results of key. */
	public void actionSearch(String key) {
		// Closes the search box before its results page opens over the current page.
		if (mSearchPopup != null) {
			mSearchPopup.dismiss();
		}
		showPage(new SearchResultView(this, key));
	}

	/** Opens the search box. */
	public void actionSearch(View view) {
		// The popup is created once and then reused for every later search.
		if (mSearchPopup == null) {
			mSearchPopup = new SearchPopup(this);
		}
		mSearchPopup.show(view);
	}

	public void actionDownloadManagerPage() {
		showPage(new AppDownloadView(this));
	}

	/** Opens page over the current one. */
	public void showPage(BaseView page) {
		mPages.add(page);
		// -1, -1 means MATCH_PARENT for both sides, so the new page covers the one below it.
		mContentView.addView(page, -1, -1);
		// The page is attached to contentview before its onCreate runs.
		page.onCreate();
	}

	private BaseView topPage() {
		// The home page stands in as the top page whenever no page is open.
		return mPages.isEmpty() ? mIndexView : mPages.get(mPages.size() - 1);
	}

	@Override
	public void onBackPressed() {
		// With no page open, back leaves the activity as usual.
		if (mPages.isEmpty()) {
			super.onBackPressed();
			return;
		}
		BaseView page = mPages.remove(mPages.size() - 1);
		mContentView.removeView(page);
		page.onDestory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		topPage().onResume(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		topPage().onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android delivers this before onResume, so a top page that implements OnViewEventListener
		// gets onResume(true) here and then onResume(false) from onResume. Results with other
		// request codes are ignored.
		if (requestCode == REQUEST_DETAIL && topPage() instanceof OnViewEventListener) {
			((OnViewEventListener) topPage()).onResume(true);
		}
	}

	@Override
	protected void onDestroy() {
		for (BaseView page : mPages) {
			page.onDestory();
		}
		mPages.clear();
		mIndexView.onDestory();
		commonReceiver.unRegisterAction();
		// A newer instance may already have replaced current, so only this instance's own
		// reference is cleared.
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}
}
