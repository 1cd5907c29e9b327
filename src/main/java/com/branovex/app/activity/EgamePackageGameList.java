/*
 * Lists the game packages of a category in two rounds. First, requestPackageList fetches the
 * category URL, answered to GameListResultCallback. Then requestEachPackage asks each package's
 * own detail URL, and those answers go to GameListUpdateCallback tagged with the package id. The
 * title bar and a header view both show the category name, and retry on the loading view goes
 * through RefreshClickListener. adapter is not assigned in this class, so requestEachPackage
 * relies on it being set and filled first.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.GamePackageAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.GamePackageBean;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.RecordLogUtil;

/**
 * Game packages of a category: the packages of the category's URL, each then filled with its
 * games from its own detail address.
 */
public class EgamePackageGameList extends Activity {

	private String name;
	private String url;
	private String code;

	EgameTitleBar titleBar;
	ListView listView;
	LoadingStateController loadingView;
	GamePackageAdapter adapter;

	/**
	 * These keys must match the ones onCreate reads.
	 */
	public static Bundle buildArguments(int type, String name, int categoryId, String url, String code) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("name", name);
		args.putInt("categoryId", categoryId);
		args.putString("url", url);
		args.putString("code", code);
		return args;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_loading);
		Bundle extras = getIntent().getExtras();
		name = extras.getString("name");
		url = extras.getString("url");
		code = extras.getString("code");

		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBarStyle(3);
		titleBar.setClickListeners(this, null, null);
		titleBar.setTitle(name);
		listView = (ListView) findViewById(R.id.listview);
		View headView = getLayoutInflater().inflate(R.layout.egame_topic_detail_head, null);
		((TextView) headView.findViewById(R.id.tv_content)).setText(name);
		// The header is added before any adapter is set, which older Android versions require for
		// header views.
		listView.addHeaderView(headView);
		listView.setOnItemClickListener(new GameListItemClickListener(this));
		loadingView = new LoadingStateController(this);
		loadingView.setRetryListener(new RefreshClickListener(this));

		requestPackageList();
	}

	void requestPackageList() {
		// Loading is shown on each call, so a retry shows progress again.
		loadingView.showLoading();
		RequestHelper.requestWithCallback(this, url, new ServerResponseHandler(this,
				new GameListResultCallback(this), 15, -1, new String[] { "" }));
	}

	/**
	 * Asks each package's detail address for its games; the answer names the package by its id.
	 */
	void requestEachPackage() {
		// One request is sent per package, and they are all in flight at once; an empty list sends
		// none. Each item is cast to GamePackageBean, so any other type throws ClassCastException.
		for (Object item : adapter.getItems()) {
			GamePackageBean bean = (GamePackageBean) item;
			RequestHelper.requestWithCallback(this, bean.packageDetailUrl, new ServerResponseHandler(this,
					new GameListUpdateCallback(this), 25, -1, new String[] { String.valueOf(bean.packageId) }));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordLogUtil.LoginInHallTimeReco(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The category code is recorded each time the page is paused.
		RecordLogUtil.recordPageTrait(this, code);
	}
}
