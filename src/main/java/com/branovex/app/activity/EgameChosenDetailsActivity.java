/*
 * Shows the groups of one chosen channel, loading them from a URL passed in the extras or, if
 * there is none, from a URL built from the channel id and the terminal id. onCreate sets up the
 * title bar, the list, two footers and both adapters, then registers a download-status handler,
 * and only then calls requestData; the answer goes to ChosenDetailsDataCallback. loadMoreUrl fills
 * the look-around list through ChosenDetailsListener. Paging state, footers and adapters are
 * package-visible fields, shared with the listener and callback objects, each of which is handed
 * this activity.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.app.adapter.GameListAdapter;
import com.branovex.app.adapter.LookAroundAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.ListViewForScrollView;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.config.ApiUrls;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.download.DownloadStatusHandler;

import java.util.ArrayList;

/**
 * Chosen-games details: the groups of one chosen channel, paged as the list scrolls, and under the
 * last page the "look around" sub-channels from the channel's more URL.
 */
public class EgameChosenDetailsActivity extends Activity {

	private static final String EXTRAS_URL = "url";
	private static final String EXTRAS_CHANNEL_ID = "channelId";
	private static final String EXTRAS_REQ_CODE = "reqCode";
	private static final String EXTRAS_DOWNLOAD_FROM = "downloadFrom";

	/**
	 * Paging state starts at page 0 and not loading; nothing in this class changes it afterwards.
	 */
	int page = 0;
	int totalCount;
	boolean isLoading;
	String requestUrl;
	String moreUrl;
	String title;
	/** List code of this screen; handed on as the parent code of a sub-channel. */
	String channelCode;
	/** Download source of this screen. */
	String channelName;

	EgameTitleBar titleBar;
	ListView listView;
	View moreFooterView;
	LoadingStateController loadingFooter;
	LoadingFooterView reloadFooter;
	ArrayList groups = new ArrayList();
	GameListAdapter adapter;
	LookAroundAdapter channelAdapter;
	private DownloadStatusHandler downloadObserver;

	/**
	 * The keys match the ones onCreate reads, and a null or empty url makes onCreate build the
	 * address from the channel id instead.
	 */
	public static Bundle buildArguments(String url, String reqCode, String downloadFrom) {
		Bundle args = new Bundle();
		args.putString(EXTRAS_URL, url);
		args.putString(EXTRAS_REQ_CODE, reqCode);
		args.putString(EXTRAS_DOWNLOAD_FROM, downloadFrom);
		return args;
	}

	/**
	 * Arguments for a chosen channel known only by its id; its content URL is built on opening.
	 */
	public static Bundle buildArgs(int channelId, String reqCode, String downloadFrom) {
		// The url is left null on purpose, so the empty-URL branch in onCreate takes the channel
		// id.
		Bundle args = buildArguments(null, reqCode, downloadFrom);
		args.putInt(EXTRAS_CHANNEL_ID, channelId);
		return args;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_loading);

		Bundle extras = getIntent().getExtras();
		requestUrl = extras.getString(EXTRAS_URL);
		// TextUtils.isEmpty covers both null and "", so either one builds the URL; if no channel
		// id extra was put, Bundle.getInt yields 0.
		if (TextUtils.isEmpty(requestUrl)) {
			requestUrl = ApiUrls.getChannelDetailUrl(extras.getInt(EXTRAS_CHANNEL_ID), CommonUtil.getTerminalId(this));
		}
		channelCode = extras.getString(EXTRAS_REQ_CODE);
		channelName = extras.getString(EXTRAS_DOWNLOAD_FROM);

		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBarStyle(3);
		titleBar.setClickListeners(this, null, null);
		listView = (ListView) findViewById(R.id.listview);
		loadingFooter = new LoadingStateController(this);
		// The loading state is shown right away, before the first request is even sent.
		loadingFooter.showLoading();
		loadingFooter.setRetryListener(new ChosenDetailsRetryListener(this));
		reloadFooter = new LoadingFooterView(this);
		reloadFooter.setReloadListenr(new ChosenDetailsFooterClickListener(this));
		// The footer is added before the adapter is set below, which older Android versions
		// require for footer views.
		listView.addFooterView(reloadFooter);

		channelAdapter = new LookAroundAdapter(this);
		// The look-around list is a ListViewForScrollView and is only kept in moreFooterView here;
		// it is not added to the main list in this method.
		ListView lookAroundList = new ListViewForScrollView(this);
		lookAroundList.setAdapter(channelAdapter);
		lookAroundList.setOnItemClickListener(new ChosenDetailsItemClickListener(this));
		moreFooterView = lookAroundList;

		adapter = new GameListAdapter(this, groups, channelCode, channelName);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ChosenDetailsScrollListener(this));
		// The observer wraps the list adapter and is registered under key 2; onDestroy removes the
		// same object under the same key.
		downloadObserver = new DownloadStatusHandler(adapter);
		HandlerRegistry.register(2, downloadObserver);

		// The first request goes out last, so its answer always finds the adapter, the footers and
		// the listeners in place.
		requestData();
	}

	/**
	 * It reads requestUrl on each call, so a retry or a later page uses whatever value the field
	 * holds at that moment.
	 */
	void requestData() {
		RequestHelper.requestWithCallback(this, requestUrl, new ServerResponseHandler(this,
				new ChosenDetailsDataCallback(this), 67, -1, new String[] { "" }));
	}

	boolean hasMoreUrl(String url) {
		// A more URL counts as absent if it is empty or is the literal four-letter text "null".
		return !TextUtils.isEmpty(url) && !"null".equals(url);
	}

	/**
	 * Loads the sub-channels shown under the list.
	 */
	void loadMoreUrl(String url) {
		RequestHelper.requestWithCallback(this, url, new ServerResponseHandler(this,
				new ChosenDetailsListener(this), 68, -1, new String[] { "" }));
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordLogUtil.LoginInHallTimeReco(this);
		// Each time the screen resumes, the stored download-tip preference decides whether onEmpty
		// or onError is called on the title bar.
		if (PreferenceUtil.getDownloadTipState(this)) {
			titleBar.onEmpty();
		} else {
			titleBar.onError();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page is recorded with channelCode, the same code handed to the adapter.
		RecordLogUtil.recordPageTrait(this, channelCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HandlerRegistry.unregister(2, downloadObserver);
	}
}
