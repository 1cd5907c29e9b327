/*
 * Shows a paged list of recommended games under an ad header that holds a cycling gallery,
 * indicator dots and four small ad images. onCreateView builds the views and adapter, registers
 * download handlers and wires the listener classes. onActivityCreated then requests the ads and
 * the first page. Their callbacks, AdDataCallback and GameListCallback, fill the package-private
 * fields that the listeners also read. Paging state lives in pageIndex, totalCount and
 * loadingMore.
 */
package com.branovex.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.AdSingleAdapter;
import com.branovex.app.adapter.DataProvider;
import com.branovex.app.adapter.MoreLikeGameAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.FlingGallery;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.DataBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends Fragment implements DataLoadable, DataProvider {

	/**
	 * Becomes true once all totalCount items are loaded, after which the scroll listener requests
	 * no more pages.
	 */
	protected boolean loadingMore = false;

	/**
	 * Zero-based page that loadData requests. The scroll listener raises it before each load.
	 */
	protected int pageIndex = 0;

	/**
	 * Item total sent by the server with page 0.
	 */
	protected int totalCount;

	/**
	 * Holds the touch-down point and current ad used by GalleryTouchListener, and is also returned
	 * by getData.
	 */
	public DataBean touchState = new DataBean();

	private void bindSmallAdClick(int position) {
		this.smallAdViews[position].setOnClickListener(new SmallAdClickListener(this, position));
	}

	/**
	 * Uses straight-line distance against 20 × density. Example: at density 1.5 the limit is 30
	 * px, so a move of (18, 24) gives exactly 30, which is not less and so not a tap.
	 */
	final boolean isTapWithinSlop(float x1, float y1, float x2, float y2) {
		double x = x1 - x2;
		double y = y1 - y2;
		double dist = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		L.d("Rcomm", x + "|" + y + "|" + dist);
		return dist < DensityUtil.getDensity(getActivity()) * 20F;
	}

	@Override
	public DataBean getData() {
		return touchState;
	}

	/**
	 * Does nothing when there are no dots or the index is out of range. Otherwise it turns every
	 * dot off, then lights only the given one.
	 */
	void updateIndicator(int index) {
		if (indicatorViews.size() <= 0 || index >= indicatorViews.size()) {
			return;
		}
		for (View v : (List<View>) indicatorViews) {
			v.setBackgroundResource(R.drawable.egame_indicate_point_off);
		}
		((View) indicatorViews.get(index)).setBackgroundResource(R.drawable.egame_indicate_point_on);
	}

	/**
	 * Must run after onCreateView has found all views, since each listener uses these fields.
	 */
	public void bindListeners() {
		listView.setOnItemClickListener(new GameListItemClickListener2(this));
		listView.setOnScrollListener(new GameListScrollListener2(this));
		loadingView.setRetryListener(new ReloadClickListener(this));
		footerView.setReloadListenr(new FooterReloadListener(this));
		// Each slot's listener keeps its own index into adItems, matching the order in which
		// AdDataCallback fills the slots.
		for (int i = 0; i < smallAdViews.length; i++) {
			bindSmallAdClick(i);
		}
		adGallery.setPageChangeListener(new GalleryPageListener(this));
		headerAdLayout.setOnTouchListener(new GalleryTouchListener(this));
	}

	@Override
	public void loadData() {
		// The URL carries the current pageIndex, so callers set pageIndex before calling this.
		String url = ApiUrls.getRecommendUrl(CommonUtil.getTerminalId(getActivity()), pageIndex);
		RequestHelper.requestWithCallback(getActivity(), url,
				new ServerResponseHandler(getActivity(), new GameListCallback(this), 1, pageIndex, new String[] {""}));
	}

	public void loadAds() {
		String url = ApiUrls.getRecommendAdsUrl(CommonUtil.getTerminalId(getActivity()));
		RequestHelper.requestWithCallback(getActivity(), url, new ServerResponseHandler(getActivity(), new AdDataCallback(
				this), 11, 0, false, new String[] {""}));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both requests run independently, and the ad callback may remove the header whatever the
		// game list does.
		loadAds();
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	ListView listView;
	AdSingleAdapter galleryAdapter;
	ImageView[] smallAdViews;
	LinearLayout headerAdLayout;
	FlingGallery adGallery;
	LinearLayout indicatorLayout;
	List indicatorViews;
	List adItems;
	MoreLikeGameAdapter gameListAdapter;
	RelativeLayout flipAdLayout;
	LinearLayout rightSmallLayout;
	LoadingStateController loadingView;
	LoadingFooterView footerView;
	DownloadStatusHandler dataObserver;
	ListDownloadHandler refreshObserver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.egame_loading, container, false);
		adItems = new ArrayList();
		loadingView = new LoadingStateController(view);
		footerView = new LoadingFooterView(getActivity());

		listView = (ListView) view.findViewById(R.id.listview);
		listView.setPadding(DensityUtil.dip2px(getActivity(), 2), 0, DensityUtil.dip2px(getActivity(), 2), 0);
		// Footer and header are added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);

		// 广告
		headerAdLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.egame_ad_layout, null);

		adGallery = (FlingGallery) headerAdLayout.findViewById(R.id.ad_gallery);
		indicatorLayout = (LinearLayout) headerAdLayout.findViewById(R.id.point_layout);
		indicatorViews = new ArrayList();
		flipAdLayout = (RelativeLayout) headerAdLayout.findViewById(R.id.flip_ad);
		rightSmallLayout = (LinearLayout) headerAdLayout.findViewById(R.id.right_small);

		// Fixed at four slots, matching the four ads AdDataCallback needs from a "8" container.
		smallAdViews = new ImageView[4];
		smallAdViews[0] = (ImageView) headerAdLayout.findViewById(R.id.small_ad_one);
		smallAdViews[1] = (ImageView) headerAdLayout.findViewById(R.id.small_ad_two);
		smallAdViews[2] = (ImageView) headerAdLayout.findViewById(R.id.small_ad_three);
		smallAdViews[3] = (ImageView) headerAdLayout.findViewById(R.id.small_ad_four);

		listView.addHeaderView(headerAdLayout);

		String listCode = SourceUtils.getListCode("701");
		gameListAdapter = new MoreLikeGameAdapter(getActivity(), listCode, "701", 0);
		listView.setAdapter(gameListAdapter);
		dataObserver = new DownloadStatusHandler(gameListAdapter);
		// Registered under keys 2 and 10 so download events refresh the adapter. onDestroyView
		// must unregister the same keys and objects.
		HandlerRegistry.register(2, dataObserver);
		refreshObserver = new ListDownloadHandler(gameListAdapter);
		HandlerRegistry.register(10, refreshObserver);
		bindListeners();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		HandlerRegistry.unregister(2, dataObserver);
		HandlerRegistry.unregister(10, refreshObserver);
		// Stops the gallery's auto-scroll timer so it does not keep running after the views are
		// gone.
		if (this.adGallery.autoScrollTimer != null) {
			this.adGallery.autoScrollTimer.cancel();
		}

	}
}
