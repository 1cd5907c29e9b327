/*
 * Shows one channel's games as a paged ListView with a header of recommended entries above it. The
 * caller builds the arguments with newArguments, and onCreateView reads them back, builds the
 * header, footer and adapter, registers message handlers and binds the listener classes, which
 * reach back into the package-private fields. loadData sends two requests, and their results
 * arrive in GameListLoadCallback and RecommendAdLoadCallback. GameListScrollListener advances
 * pageNo and pageUrl and asks for the next page. Handlers registered in onCreateView are
 * unregistered in onDestroyView, so both must use the same keys and handler instances.
 */
package com.branovex.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.MoreLikeGameAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.config.ApiUrls;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;
import com.branovex.utils.download.OnceHandler;

/**
 * 游戏列表
 * 带推荐广告头部，分页请求
 * 
 */
public class GameListFragment extends Fragment implements View.OnClickListener,
		DataLoadable {

	ListView listView;
	LoadingStateController loadingView;
	MoreLikeGameAdapter adapter;
	private int channelId;
	private int pageId;
	LoadingFooterView footerView;
	LinearLayout headerLayout;
	private OnceHandler pageListener;
	String reqCode, downloadFrom;
	private DownloadStatusHandler adapterListener;
	private ListDownloadHandler refreshListener;
	/**
	 * Zero-based index of the page requested last; the load callback shows full-screen error or
	 * no-data states only while it is 0.
	 */
	int pageNo = 0;
	/**
	 * Page size that decides whether another page may exist, taken from the rows_of_page parameter
	 * of the URL or else 20.
	 */
	int rowsPerPage;
	/**
	 * URL as passed in the arguments; every next-page URL is derived from it, never from pageUrl.
	 */
	String baseUrl;

	/**
	 * URL that loadGameList requests; it starts equal to baseUrl.
	 */
	String pageUrl;
	/**
	 * Set once the adapter holds totalCount items, which stops the scroll listener from asking for
	 * more pages.
	 */
	boolean lastPage = false;
	/**
	 * Total item count reported with the first page, compared with the adapter size after each
	 * page.
	 */
	int totalCount;

	/**
	 * The keys written here are the ones readArguments reads back, so both must change together.
	 */
	public static Bundle newArguments(String url, int channelId, int pageId,
			String reqCode, String downloadedFromer) {
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putInt("channelId", channelId);
		args.putInt("pageId", pageId);
		args.putString("reqCode", reqCode);
		args.putString("downloadFromer", downloadedFromer);
		return args;
	}

	/**
	 * Maps the code "702" to "722" and returns any other value unchanged; a null code throws
	 * NullPointerException.
	 */
	final String mapChannelCode(String channelCode) {
		if (channelCode.equals("702"))
			return "722";
		return channelCode;
	}

	public void readArguments() {
		Bundle arguments = getArguments();
		baseUrl = arguments.getString("url");
		pageUrl = baseUrl;
		channelId = arguments.getInt("channelId");
		pageId = arguments.getInt("pageId");
		reqCode = arguments.getString("reqCode");
		downloadFrom = arguments.getString("downloadFromer");
		// For example, a URL containing rows_of_page=30 gives 30, while a missing, empty or
		// non-numeric value such as abc gives 20.
		String value = CommonUtil.getUrlKeyValue(baseUrl, "rows_of_page=");
		if (TextUtils.isEmpty(value)) {
			rowsPerPage = 20;
		} else {
			try {
				rowsPerPage = Integer.parseInt(value);
			} catch (Exception e) {
				rowsPerPage = 20;
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onViewReady() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void loadData() {
		// The two requests are independent, so either callback may run first.
		loadRecommendAds();
		loadGameList();
	}

	public void loadGameList() {
		// Request code 2 and the current pageNo travel with the request so the response is handled
		// as a game-list page by GameListLoadCallback.
		RequestHelper.requestWithCallback(
				getActivity(),
				pageUrl,
				new ServerResponseHandler(getActivity(),
						new GameListLoadCallback(this),
						2,
						pageNo, new String[]{""}));
	}

	public void loadRecommendAds() {
		String url = ApiUrls.getChannelAdsUrl(
				channelId, CommonUtil.getTerminalId(getActivity()));
		// Request code 11 fetches the channel's recommended entries; RecommendAdLoadCallback then
		// fills or removes headerLayout.
		RequestHelper.requestWithCallback(
				getActivity(),
				url,
				new ServerResponseHandler(getActivity(),
						new RecommendAdLoadCallback(this),
						11, 0, new String[]{""}));
	}

	public void bindListeners() {
		listView.setOnItemClickListener(new GameListItemClickListener(this));
		listView.setOnScrollListener(new GameListScrollListener(this));
		loadingView.setRetryListener(new GameListRetryListener(this));
		footerView.setReloadListenr(new GameListReloadListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.egame_loading, container, false);
		// Must run before the adapter is built, because reqCode and downloadFrom are passed to it.
		readArguments();
		loadingView = new LoadingStateController(v);
		footerView = new LoadingFooterView(getActivity());
		listView = (ListView) v.findViewById(R.id.listview);
		adapter = new MoreLikeGameAdapter(getActivity(), reqCode, downloadFrom, 0);
		// The footer and header are added before setAdapter, which older ListView versions
		// require.
		listView.addFooterView(footerView);
		headerLayout = new LinearLayout(getActivity());
		headerLayout.setPadding(0, DensityUtil.dpToPx(getActivity(), 2), 0,
				DensityUtil.dpToPx(getActivity(), 2));
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		listView.addHeaderView(headerLayout);
		listView.setAdapter(adapter);
		pageListener = new OnceHandler(this);
		// Keys pageId, 2 and 10 must match the unregister calls in onDestroyView.
		HandlerRegistry.register(pageId, pageListener);
		adapterListener = new DownloadStatusHandler(adapter);
		HandlerRegistry.register(2,
				adapterListener);
		refreshListener = new ListDownloadHandler(adapter);
		HandlerRegistry.register(10,
				refreshListener);
		onViewReady();
		// Comes last because the listeners use listView, loadingView and footerView built above.
		bindListeners();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		HandlerRegistry.unregister(pageId, pageListener);
		HandlerRegistry.unregister(2,
				adapterListener);
		HandlerRegistry.unregister(10,
				refreshListener);
	}

}
