/*
 * Base fragment for a paged ranking list of games. onCreate calls configure, where the subclass
 * sets listType, channelCode, eventId and url. onCreateView then derives channelId from the url's
 * channel_id value, builds the list, footer and MoreLikeGameAdapter, and registers handlers and
 * listeners. loadData requests the current url with ListLoadCallback. RankScrollListener pages by
 * rewriting url in place, so url always names the page last asked for, and the handlers registered
 * in bindListeners are removed in onDestroyView.
 */
package com.branovex.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.MoreLikeGameAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;
import com.branovex.utils.download.OnceHandler;
import com.branovex.utils.HandlerRegistry;

public abstract class RankListFragment extends Fragment implements DataLoadable {
    /**
     * 排行版的配置参数
     */
    protected int listType;

    protected int channelCode;
    /**
     * Set by configure; RankScrollListener rewrites its page parameters in place, and
     * readArguments reads channelId from it.
     */
    protected String url;// 接口

    /**
     * Key under which serverObserver is registered in bindListeners and removed in onDestroyView.
     */
    protected int eventId;// 事件号
    protected ListView listView;
    protected MoreLikeGameAdapter adapter;

    protected DownloadStatusHandler observerB;
    protected ListDownloadHandler observerA;
    protected OnceHandler serverObserver;

    /**
     * Zero-based page index written into current_page; only RankScrollListener advances it.
     */
    protected int pageIndex = 0;
    protected int pageNum;
    protected boolean allLoaded;
    /**
     * Derived from url in readArguments, so configure must already have run.
     */
    protected String channelId;

    protected String downloadFromer;

    LoadingStateController loadingView;
    LoadingFooterView footerView;

    private View initView(LayoutInflater wrappedInflater) {
        View view = wrappedInflater.inflate(R.layout.egame_rank_fragment, null);

        listView = (ListView) view.findViewById(R.id.listview);
        loadingView = new LoadingStateController(view);
        loadingView.showLoading();

        footerView = new LoadingFooterView(getActivity());
        listView.addFooterView(footerView);

        // channelId and downloadFromer must already be read at this point, which the call order in
        // onCreateView ensures.
        adapter = new MoreLikeGameAdapter(getActivity(), channelId, downloadFromer, 1);

        listView.setAdapter(adapter);
        return view;
    }

    /**
     * Rewrites the digits after current_page= and rows_of_page=. For example,
     * "current_page=0&rows_of_page=20" with currentPage 2 and rows 20 becomes
     * "current_page=2&rows_of_page=20". Parameters absent from the URL are not added.
     */
    public static String replacePageParams(String url, int currentPage, int rows) {
        String resultUrl = url;
        if (resultUrl.contains("current_page")) {
            resultUrl = resultUrl.replaceAll("current_page=[0-9]*", "current_page=" + currentPage);
        }
        if (resultUrl.contains("rows_of_page")) {
            resultUrl = resultUrl.replaceAll("rows_of_page=[0-9]*", "rows_of_page=" + rows);
        }
        return resultUrl;
    }

    public static Bundle buildArguments(String downloadFromer) {
        Bundle args = new Bundle();
        args.putString("downloadFromer", downloadFromer);
        return args;
    }

    private void readArguments() {
        Bundle args = getArguments();
        // channelId comes from url, not from the arguments Bundle; only downloadFromer is read
        // from the arguments.
        channelId = getListCode();
        downloadFromer = args.getString("downloadFromer");
    }

    /**
     * Looks up the channel_id= value in url through CommonUtil and maps it through
     * SourceUtils.getListCode.
     */
    private String getListCode() {
        String channelId = CommonUtil.getUrlKeyValue(url, "channel_id=");
        String code = SourceUtils.getListCode(channelId);
        return code;
    }

    /**
     * 设置类型号和排行接口地址
     */
    protected abstract void configure();

    public void bindListeners() {
        // Registration keys are eventId for the OnceHandler, 2 for DownloadStatusHandler and 10
        // for ListDownloadHandler. The adapter must exist first, so this method must follow
        // initView.
        serverObserver = new OnceHandler(this);
        HandlerRegistry.register(eventId, serverObserver);
        observerB = new DownloadStatusHandler(adapter);
        HandlerRegistry.register(2, observerB);
        observerA = new ListDownloadHandler(adapter);
        HandlerRegistry.register(10, observerA);

        listView.setOnItemClickListener(new RankItemClickListener(this));
        listView.setOnScrollListener(new RankScrollListener(this));
        loadingView.setRetryListener(new RankRefreshListener(this));
        footerView.setReloadListenr(new RankReloadListener(this));
    }

    @Override
    public void loadData() {
        L.i("nolan", url.toString());
        // An empty url sends no request, leaving the loading view as it was.
        if (!TextUtils.isEmpty(url)) {
            RequestHelper.requestWithCallback(getActivity(), url.toString(), new ServerResponseHandler(getActivity(), new ListLoadCallback(this),
                        15, -1, new String[]{""}));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configure runs here, before onCreateView, because readArguments and initView rely on url
        // being set.
        configure();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        View view = initView(inflater);
        bindListeners();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("nolan", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i("nolan", "onDestroyView");
        // Mirrors bindListeners key for key, using the same handler instances that were
        // registered.
        HandlerRegistry.unregister(eventId, serverObserver);
        HandlerRegistry.unregister(2, observerB);
        HandlerRegistry.unregister(10, observerA);

    }

    @Override
    public void onPause() {
        super.onPause();
        L.i("nolan", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i("nolan", "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.i("nolan", "onStop");
    }

}
