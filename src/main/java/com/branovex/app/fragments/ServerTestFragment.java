/*
 * Shows a paged game list for the channel given in its arguments. channelId picks the adapter mode
 * and event id: "928" gives mode 0 and event 603, and any other channel gives mode 1 and event
 * 604. Only channel "927" sends a request from onCreateView. loadData builds the URL from the
 * terminal id, channelId and pageNum, and ServerTestDataCallback fills the adapter. The scroll,
 * retry and footer-reload listeners drive paging through the shared fields pageNum, allLoaded and
 * totalCount.
 */
package com.branovex.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.OpenServerTestAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.config.ApiUrls;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;
import com.branovex.utils.download.OnceHandler;

public class ServerTestFragment extends Fragment implements DataLoadable {

    OpenServerTestAdapter adapter;
    ListView listView;
    LoadingStateController loadingView;
    LoadingFooterView footerView;
    private OnceHandler serverEventObserver;

    /**
     * Set in onCreateView from channelId and used as the key for serverEventObserver in both
     * register and unregister.
     */
    public int eventId = 0;// 事件号

    /**
     * Starts from the "pageId" argument, not 0; ServerTestDataCallback treats only 0 as the first
     * page.
     */
    int pageNum = 0;
    boolean allLoaded;
    int totalCount;

    /**
     * The arguments must contain "channelId", since readArguments overwrites this default and
     * onCreateView calls equals on the result.
     */
    private String channelId = "928";
    private String reqCode;
    private String downloadFromer;
    private DownloadStatusHandler adapterObserver;
    private ListDownloadHandler adapterObserverTen;

    /**
     * Builds the Bundle that readArguments expects; pageId becomes the starting pageNum.
     */
    public static Bundle buildArguments(String channelId, int pageId, String reqCode, String downloadFromer) {
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putInt("pageId", pageId);
        args.putString("reqCode", reqCode);
        args.putString("downloadFromer", downloadFromer);
        return args;
    }

    public void readArguments() {
        Bundle args = getArguments();
        channelId = args.getString("channelId");
        pageNum = args.getInt("pageId");
        reqCode = args.getString("reqCode");
        downloadFromer = args.getString("downloadFromer");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        readArguments();
        View serverTestView = inflater.inflate(R.layout.egame_server_test, null);
        listView = (ListView) serverTestView.findViewById(R.id.gamelist);
        loadingView = new LoadingStateController(serverTestView);
        footerView = new LoadingFooterView(getActivity());
        listView.addFooterView(footerView);

        if (channelId.equals("928")) {
            adapter = new OpenServerTestAdapter(getActivity(), 0, reqCode, downloadFromer);
            eventId = 603;
        } else {
            adapter = new OpenServerTestAdapter(getActivity(), 1, reqCode, downloadFromer);
            eventId = 604;
        }

        listView.setAdapter(adapter);
        // loadData is called only after the adapter, loading view and footer exist, because
        // ServerTestDataCallback uses them.
        if (channelId.equals("927")) {
            loadData();
        }

        // Handlers are registered under keys 10, 2 and eventId, and onDestroyView unregisters each
        // with the same key and instance.
        serverEventObserver = new OnceHandler(this);
        adapterObserverTen = new ListDownloadHandler(adapter);
        HandlerRegistry.register(10, adapterObserverTen);
        adapterObserver = new DownloadStatusHandler(adapter);
        HandlerRegistry.register(2, adapterObserver);
        HandlerRegistry.register(eventId, serverEventObserver);
        bindListeners();
        return serverTestView;
    }

    public void bindListeners() {

        listView.setOnScrollListener(new ServerTestScrollListener(this));
        loadingView.setRetryListener(new ServerTestRefreshListener(this));
        footerView.setReloadListenr(new ServerTestReloadListener(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HandlerRegistry.unregister(10, adapterObserverTen);
        HandlerRegistry.unregister(2, adapterObserver);
        HandlerRegistry.unregister(eventId, serverEventObserver);
    }

    @Override
    public void loadData() {
        // The URL is rebuilt from pageNum on each call, so the scroll listener pages just by
        // incrementing pageNum before calling this.
        String requestUrl = ApiUrls.getOnlineGameListUrl(CommonUtil
                .getTerminalId(getActivity()), channelId, pageNum);

        RequestHelper.requestWithCallback(
                getActivity(),
                requestUrl,
                new ServerResponseHandler(getActivity(), new ServerTestDataCallback(this),
                        82, -1, new String[]{""}));

    }

}
