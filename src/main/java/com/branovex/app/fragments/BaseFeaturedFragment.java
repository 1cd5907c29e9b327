/*
 * Shows a server-fed list in a ListView, with a state view for loading, error and no data, and a
 * footer for later pages. onCreateView registers an event handler. It then builds the views, list
 * and adapter in initViews before bindListeners attaches scroll and retry listeners to them.
 * loadData asks the subclass for a URL and requests it. The reply reaches handleResult, which
 * either shows a state view or appends rows, and removes the footer once the total count is
 * reached.
 */
package com.branovex.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branovex.interfaces.DataLoadable;
import com.branovex.R;
import com.branovex.app.adapter.FeaturedAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.download.OnceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasser only need to provide the url of particular pages.
 * 
 * 
 */
public abstract class BaseFeaturedFragment extends Fragment implements DataLoadable {
	public abstract boolean isPagingEnabled();

	public abstract String getUrl(int curPage);

	private List items;
	private FeaturedAdapter adapter;
	ListView listView;
	LoadingStateController loadingView;
	LoadingFooterView footerView;
	boolean reachedEnd = false;
	int pageIndex = 0;

	private int totalCount = 0;

	/**
	 * A startIndex of 0 marks a first load, which replaces the list; any other value appends. A
	 * successful first load must carry the total count as a numeric String in extras[0], or
	 * parseInt throws.
	 */
	void handleResult(ArrayList resultList, int errorCode, int startIndex, Object... extras) {

		if (errorCode != 0) {
			if (startIndex == 0) {
				// First load
				listView.setVisibility(View.GONE);
				loadingView.showError();
			} else {
				// Subsequent load

				listView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);

				// Rows already loaded stay visible; only the footer reports the failure.
				footerView.showError();
			}

			return;
		} else {
			if (resultList.isEmpty()) {
				if (startIndex == 0) {
					listView.setVisibility(View.GONE);
					loadingView.showNoData();
				} else {
					// An empty later page means nothing more is coming, so the footer is removed.
					listView.removeFooterView(footerView);
				}
				return;
			} else {
				if (startIndex == 0 && items != null) {

					items.clear();
					totalCount = Integer.parseInt((String) extras[0]);
				}
				items.addAll(resultList);
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				// totalCount is read only on first loads. Example: with a total of 20, after 15
				// rows the footer stays; after 5 more the size reaches 20, so reachedEnd is set
				// and the footer is removed.
				if (adapter.getItems().size() >= totalCount) {
					reachedEnd = true;
					listView.removeFooterView(footerView);

				}
			}
		}
	}

	public void initViews(View containerView) {
		listView = (ListView) containerView.findViewById(R.id.featured_game_fragment_listView);
		loadingView = new LoadingStateController(containerView);

		footerView = new LoadingFooterView(getActivity());
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		items = new ArrayList();
		adapter = new FeaturedAdapter(getActivity(), isPagingEnabled());

		listView.setAdapter(adapter);

	}

	public void bindListeners() {
		listView.setOnScrollListener(new PagedScrollListener(this));
		loadingView.setRetryListener(new LoadRetryClickListener(this));
		footerView.setReloadListenr(new RetryClickListener(this));

	}

	@Override
	public void loadData() {
		// Always loaded as a first load, so handleResult clears items and reads the total count
		// again.
		String url = getUrl(pageIndex);
		loadPage(url, 0);

	}

	void loadPage(String url, int startIndex) {
		ListDataCallback callback = new ListDataCallback(this, startIndex);
		ServerResponseHandler handler = new ServerResponseHandler(getActivity(), callback, 0, startIndex, new String[] { "" });

		RequestHelper.requestWithCallback(getActivity(), url, handler);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	private OnceHandler eventReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		eventReceiver = new OnceHandler(this);
		HandlerRegistry.register(1004, eventReceiver);
		View containerView = inflater.inflate(R.layout.egame_featured_fragment, null);
		initViews(containerView);
		bindListeners();
		return containerView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register call in onCreateView, so the handler is not kept after the view is
		// gone.
		HandlerRegistry.unregister(1004, eventReceiver);
	}

}
