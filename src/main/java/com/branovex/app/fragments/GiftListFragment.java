/*
 * Base fragment for a paged list of gifts. Subclasses set requestUrl and type in initRequest,
 * which is called from onCreate, and decide in startLoading, called at the end of onCreateView,
 * whether to fetch at once. loadData restarts from page 0, loadPage writes pageNum into the URL's
 * current_page parameter and sends the request, and GiftDataCallback fills the adapter. The
 * scroll, retry and footer-reload listeners share the package-visible paging fields pageNum,
 * allLoaded and totalCount with that callback.
 */
package com.branovex.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.GiftAdapter2;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.L;

public abstract class GiftListFragment extends Fragment implements DataLoadable {
    /**
     * List kind set by the subclass and passed to GiftAdapter2. A value of 1 selects the got-gifts
     * empty text, and any other value selects the random-gifts text.
     */
    protected int type;

    protected GiftAdapter2 adapter;
    protected ListView listView;
    protected LoadingStateController loadingView;
    protected LoadingFooterView footerView;

    protected TextView emptyView;

    protected int pageNum = 0;

    protected boolean allLoaded = false;
    protected int totalCount;

    protected String requestUrl;

    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.egame_my_gift_fragment_listView);
        loadingView = new LoadingStateController(rootView);

        footerView = new LoadingFooterView(getActivity());
        // On older Android versions addFooterView must come before setAdapter, so the footer is
        // added first.
        listView.addFooterView(footerView);

        adapter = new GiftAdapter2(getActivity(), type);
        listView.setAdapter(adapter);
        emptyView = (TextView) rootView.findViewById(R.id.tv_noData);
        emptyView.setText(type == 1 ? R.string.egame_empty_got : R.string.egame_empty_random_got);
    }

    /**
     * GiftDataCallback reads pageNum again when the response arrives, to tell the first page from
     * later ones.
     */
    final void loadPage() {
        replacePageParam();

        L.i("nolan", "mygift:" + requestUrl);
        RequestHelper.requestWithCallback(getActivity(), requestUrl,
                new ServerResponseHandler(getActivity(), new GiftDataCallback(this),
                        79, pageNum, new String[]{""}));
    }

    private void replacePageParam() {
        if (requestUrl.contains("current_page")) {
            // Replaces any digits after current_page=; for example, current_page=3 becomes
            // current_page=0 after loadData. A URL without the parameter is sent unchanged.
            requestUrl = requestUrl.replaceAll("current_page=[0-9]*", "current_page=" + pageNum);
        }
    }

    /**
     * 初始化AdapterType+接口
     */
    protected abstract void initRequest();

    /**
     * 是否启动网络请求
     */
    protected abstract void startLoading();

    @Override
    public void loadData() {
        pageNum = 0;
        loadPage();
    }

    public void bindListeners() {
        listView.setOnScrollListener(new GiftScrollListener(this));
        loadingView.setRetryListener(new GiftRefreshListener(this));
        footerView.setReloadListenr(new GiftReloadListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.egame_my_gift_fragment, null);
        initViews(rootView);
        bindListeners();
        startLoading();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
