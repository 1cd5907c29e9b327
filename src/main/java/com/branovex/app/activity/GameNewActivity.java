/*
 * A screen that shows a paged list of games, with a padded header row above it and a loading
 * footer below it. onCreate reads the request settings from the intent extras, builds the list,
 * registers three observers with HandlerRegistry and then attaches the click, scroll, retry and
 * reload listeners. onDestroy unregisters the same observers under the same keys. loadData sends
 * two requests, one for channel ads and one for the current list page, and each answer reaches its
 * own callback through a ServerResponseHandler. onCreate does not call loadData itself.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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

public class GameNewActivity extends Activity implements DataLoadable {

    LoadingFooterView footerView;
    MoreLikeGameAdapter adapter;
    LoadingStateController loadingView;
    LinearLayout headerView;
    ListView listView;
    String currentUrl;
    String url;
    int channelId;
    /**
     * Starts at 0 and is handed to ServerResponseHandler as the page of each list request.
     */
    int currentPage = 0;
    /**
     * Taken from the rows_of_page value in url, and 20 when that value is missing or not a number.
     */
    int rowsPerPage;
    int pendingCount;
    String reqCode;
    String downloadFrom;
    OnceHandler appStateObserver;
    DownloadStatusHandler adapterRefreshObserver;
    ListDownloadHandler adapterUpdateObserver;
    int pageId;
    boolean loading = false;

    /**
     * Builds the extras that readExtras reads. downloadFrom is stored under the key
     * "downloadFromer", and readExtras reads the same spelling, so the two must change together.
     */
    public static Bundle createArguments(String url, int channelId, int pageId, String reqCode, String downloadFrom) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putInt("channelId", channelId);
        arguments.putInt("pageId", pageId);
        arguments.putString("reqCode", reqCode);
        arguments.putString("downloadFromer", downloadFrom);

        return arguments;
    }

    /**
     * Maps only the card ids "702", "715" and "725", so "715" gives "716", and any other id gives
     * an empty string. A null cardId throws, because equals is called on it.
     */
    final String mapSourceCode(String cardId) {
        String code = "";
        if (cardId.equals("702")) {
            code = "712";
        } else if (cardId.equals("715")) {
            code = "716";
        } else if (cardId.equals("725")) {
            code = "726";
        }

        return code;
    }

    /**
     * Only "702" is replaced (by "722"); every other value comes back unchanged.
     */
    final String mapAltCode(String card) {
        String altCode = "";
        if (card.equals("702")) {
            altCode = "722";
        } else {
            altCode = card;
        }

        return altCode;
    }

    @Override
    public void loadData() {
        // The channel ad request is issued before the list request. The answers go to different
        // callbacks, GameNewAdCallback and GameNewLoadCallback.
        loadChannelPage();
        loadNewsPage();
    }

    public void loadNewsPage() {
        // Requests currentUrl rather than url. readExtras starts the two equal, so currentUrl can
        // change later without losing the original.
        RequestHelper.requestWithCallback(this, currentUrl, new ServerResponseHandler(this, new GameNewLoadCallback(this), 2, currentPage, new String[]{""}));
    }

    public void loadChannelPage() {
        // The ad URL is built from channelId and the device's terminal id, and its page argument
        // is fixed at 0.
        RequestHelper.requestWithCallback(this, ApiUrls.getChannelAdsUrl(channelId, CommonUtil.getTerminalId(this)), new ServerResponseHandler(this, new GameNewAdCallback(this), 11, 0, new String[]{""}));

    }

    public void bindListeners() {

        listView.setOnItemClickListener(new GameNewItemClickListener(this));

        listView.setOnScrollListener(new GameNewScrollListener(this));

        loadingView.setRetryListener(new GameNewRefreshListener(this));

        footerView.setReloadListenr(new GameNewLoadMoreClickListener(this));
    }

    public void readExtras() {
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw, so this screen must be started with a bundle like the one createArguments builds.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        currentUrl = url;
        channelId = bundle.getInt("channelId");
        pageId = bundle.getInt("pageId");
        reqCode = bundle.getString("reqCode");
        downloadFrom = bundle.getString("downloadFromer");

        // For a url holding "rows_of_page=10", rowsPerPage becomes 10; a value such as "abc" fails
        // parseInt and falls back to 20.
        String num = CommonUtil.getUrlKeyValue(url, "rows_of_page=");
        if (TextUtils.isEmpty(num)) {
            rowsPerPage = 20;
        } else {
            try {
                rowsPerPage = Integer.parseInt(num);
            } catch (Exception ignored) {
                rowsPerPage = 20;
            }
        }
    }

    public void initViews() {
        loadingView = new LoadingStateController(this);
        footerView = new LoadingFooterView(this);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new MoreLikeGameAdapter(this, reqCode, downloadFrom, 0);
        // The footer and header are added before setAdapter, which older Android releases require
        // for ListView.
        listView.addFooterView(footerView);
        headerView = new LinearLayout(this);
        headerView.setPadding(0, DensityUtil.dip2px(this, 2.0F), 0, DensityUtil.dip2px(this, 2.0F));
        headerView.setOrientation(LinearLayout.VERTICAL);
        listView.addHeaderView(headerView);

        listView.setAdapter(adapter);

        appStateObserver = new OnceHandler(this);
        // The observer is keyed by the pageId from the intent, so onDestroy must unregister it
        // with that same pageId.
        HandlerRegistry.register(pageId, appStateObserver);
        adapterRefreshObserver = new DownloadStatusHandler(adapter);
        // Keys 2 and 10 are also used by GameTopicDetailActivity for its own adapter observers.
        HandlerRegistry.register(2, adapterRefreshObserver);

        adapterUpdateObserver = new ListDownloadHandler(adapter);
        HandlerRegistry.register(10, adapterUpdateObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_loading);
        // readExtras must run before initViews, because the adapter is built with reqCode and
        // downloadFrom. initViews must run before bindListeners, because the listeners attach to
        // the views it creates.
        readExtras();
        initViews();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each observer is removed with the key and instance it was registered with, so the
        // registry stops calling into the dead activity.
        HandlerRegistry.unregister(pageId, appStateObserver);
        HandlerRegistry.unregister(2, adapterRefreshObserver);
        HandlerRegistry.unregister(10, adapterUpdateObserver);
    }

}
