/*
 * Home screen: a paged list of games under a header holding a rotating ad gallery, its indicator
 * dots and three fixed image buttons. onCreateView builds the views and adapter, registers message
 * handlers and binds the listener classes. loadData sends the ad, game-page and wap-URL requests,
 * whose results land in HomeAdLoadCallback, HomeListLoadCallback and WapUrlCallback.
 * HomeScrollListener drives paging by bumping pageNo and calling loadData again, so every page
 * load also repeats the ad and wap-URL requests. onDestroyView releases the handlers and the
 * gallery's auto-scroll timer.
 */
package com.branovex.app.fragments;

import android.graphics.BitmapFactory;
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
import com.branovex.utils.download.OnceHandler;

import cn.egame.terminal.device.BitmapUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeListFragment extends Fragment implements DataLoadable,
DataProvider {

	ListView listView;
	LoadingStateController loadingView;
	LoadingFooterView footerView;
	MoreLikeGameAdapter adapter;
	/**
	 * Total item count reported with the first page; the load callback compares the adapter size
	 * with it.
	 */
	protected int totalCount;
	/**
	 * Becomes true once all totalCount items are loaded, which stops further paging.
	 */
	protected boolean lastPage = false;
	/**
	 * Zero-based page index, passed straight into the game-list URL.
	 */
	protected int pageNo = 0;
	LinearLayout adLayout;
	FlingGallery adGallery;
	LinearLayout pointLayout;
	RelativeLayout adContainer;

	/**
	 * The three fixed header images; each index i is bound to a NavButtonClickListener with the
	 * same i.
	 */
	private ImageView[] adImages;
	AdSingleAdapter adAdapter;
	/**
	 * Returned by getData for the DataProvider interface.
	 */
	public DataBean adInfo = new DataBean();
	/**
	 * One indicator view per gallery ad, rebuilt by HomeAdLoadCallback and switched by
	 * highlightDot.
	 */
	List dotViews;

	private OnceHandler pageListener;
	DownloadStatusHandler adapterListener;
	ListDownloadHandler adapterDataListener;

	// 两点间距离是否小于 20 倍屏幕密度
	final boolean isTapWithin(float x, float y, float x1, float y1) {
		// For example, density 2 gives a slop of 40 px, and points 30 px apart on both axes are
		// about 42.4 px apart, so the method returns false.
		double squaredDistance = Math.pow((double) (x - x1), 2D) + Math.pow((double) (y - y1), 2D);
		double distance = Math.sqrt(squaredDistance);
		L.d(
				"Rcomm",
				(new StringBuilder(String.valueOf((double) (x - x1))))
						.append("|").append((double) (y - y1)).append("|").append(
								distance).toString());
		float density = DensityUtil.getDensity(getActivity());
		float slop = density * 20F;
		if (distance < (double) slop)
			return true;
		else
			return false;

	}

	/**
	 * Each image gets its own listener carrying its index.
	 */
	private void bindAdClick(int index) {
		adImages[index].setOnClickListener(new NavButtonClickListener(this, index));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.egame_loading, container, false);
		loadingView = new LoadingStateController(v);
		footerView = new LoadingFooterView(getActivity());
		listView = (ListView) v.findViewById(R.id.listview);
		listView.setPadding(DensityUtil.dpToPx(getActivity(), 2), 0,
				DensityUtil.dpToPx(getActivity(), 2), 0);
		// The footer and header are added before setAdapter, which older ListView versions
		// require.
		listView.addFooterView(footerView);
		adLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.egame_ad_three_layout, null);
		adGallery = (FlingGallery) adLayout.findViewById(R.id.ad_gallery);
		pointLayout = (LinearLayout) adLayout.findViewById(R.id.point_layout);
		dotViews = new ArrayList();
		adContainer = (RelativeLayout) adLayout.findViewById(R.id.flip_ad);
		adImages = new ImageView[3];
		adImages[0] = (ImageView) adLayout.findViewById(R.id.small_ad_one);
		adImages[1] = (ImageView) adLayout.findViewById(R.id.small_ad_two);
		adImages[2] = (ImageView) adLayout.findViewById(R.id.small_ad_four);
		listView.addHeaderView(adLayout);
		adapter = new MoreLikeGameAdapter(getActivity(), SourceUtils.getListCode("762"),
				"728", 0);
		listView.setAdapter(adapter);
		adapterListener = new DownloadStatusHandler(adapter);
		HandlerRegistry.register(2, adapterListener);
		adapterDataListener = new ListDownloadHandler(adapter);
		// Keys 2, 10 and 6001 must match the unregister calls in onDestroyView.
		HandlerRegistry.register(10,
				adapterDataListener);
		pageListener = new OnceHandler(this);
		HandlerRegistry.register(6001, pageListener);
		// Comes last because the listeners use adImages, adGallery and adLayout built above.
		bindListeners();
		return v;
	}

	@Override
	public DataBean getData() {
		return adInfo;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Switches every dot off, then turns on dot index. An index out of range does nothing.
	 */
	void highlightDot(int index) {
		// For example, with 4 dots, index 2 turns all dots off and then dot 2 on, while index 4
		// leaves them unchanged.
		if (dotViews.size() > 0 && index < dotViews.size()) {

			Iterator iterator = dotViews.iterator();
			do {
				if (!iterator.hasNext())
					break;
				View view = (View) iterator.next();
				view.setBackgroundResource(R.drawable.egame_indicate_point_off);
			} while (true);
			((View) dotViews.get(index)).setBackgroundResource(R.drawable.egame_indicate_point_on);
		}

	}

	public void bindListeners() {
		listView.setOnItemClickListener(new HomeItemClickListener(this));
		listView.setOnScrollListener(new HomeScrollListener(this));
		loadingView.setRetryListener(new HomeRetryListener(this));
		footerView.setReloadListenr(new HomeReloadListener(this));
		for (int i = 0; i < adImages.length; i++) {
			bindAdClick(i);
		}

		// Gallery page changes go through GalleryPageForwarder back into this fragment.
		adGallery.setPageChangeListener(new GalleryPageForwarder(this));

		adLayout.setOnTouchListener(new AdTouchListener(this));
	}

	@Override
	public void loadData() {
		// Redraws the fixed images and re-requests the gallery ads on every call, including page
		// loads.
		loadAdImages();
		// Request code 2 with the current pageNo; the page number goes into the URL builder
		// directly.
		String gameUrl = ApiUrls.getWebGameUrl(
				CommonUtil.getTerminalId(getActivity()), 762, pageNo);
		RequestHelper.requestWithCallback(
				getActivity(),
				gameUrl,
				new ServerResponseHandler(getActivity(),
						new HomeListLoadCallback(this),
						2,
						pageNo,
						new String[]{""}));
		String wapUrl = ApiUrls.getWapUrlType2(CommonUtil
				.getImsi(getActivity()));
		WapUrlCallback peaktchanghistorycallback = new WapUrlCallback(this);
		// Request code 85 fetches the wap URL, which WapUrlCallback saves.
		RequestHelper.requestWithCallback(
				getActivity(),
				wapUrl,
				new ServerResponseHandler(getActivity(),
						peaktchanghistorycallback,
						85,
						0,
						new String[]{""}));
	}

	public void loadAdImages() {
		// The three images come from bundled drawables, with corners rounded by the dp_2
		// dimension.
		adImages[0].setImageBitmap(BitmapUtil.roundCorners(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.egame_online_receive_gift), getResources()
						.getDimension(R.dimen.dp_2)));
		adImages[1].setImageBitmap(BitmapUtil.roundCorners(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.egame_online_open_service), getResources()
						.getDimension(R.dimen.dp_2)));
		adImages[2].setImageBitmap(BitmapUtil.roundCorners(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.egame_online_forum), getResources()
						.getDimension(R.dimen.dp_2)));
		String url = ApiUrls.getChannelAdsUrl(762,
				CommonUtil.getTerminalId(getActivity()));
		// Request code 11 with page 0; HomeAdLoadCallback fills or hides the gallery.
		RequestHelper.requestWithCallback(
				getActivity(),
				url,
				new ServerResponseHandler(getActivity(),
						new HomeAdLoadCallback(this),
						11, 0, false, new String[]{""}));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		HandlerRegistry.unregister(2,
				adapterListener);
		HandlerRegistry.unregister(10,
				adapterDataListener);
		HandlerRegistry.unregister(6001, pageListener);

		// Stops the auto-scroll that HomeAdLoadCallback starts when there is more than one ad.
		if (adGallery.autoScrollTimer != null) {
			adGallery.autoScrollTimer.cancel();
		}
	}

}
