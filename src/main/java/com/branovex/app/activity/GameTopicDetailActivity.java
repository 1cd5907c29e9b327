/*
 * A screen that shows the games in one topic, using the title and list URL from extras built by
 * createArguments. readIntent fixes the URL and the download source, and initViews builds the
 * title bar, the list with a footer and a TopicDetailAdapter, and registers observers under keys
 * 2, 10 and 202, which onDestroy removes. loadData requests link and routes the result into
 * GameTopicDetailCallback. The channel id parsed from link feeds getListCode, which tags both the
 * adapter and the page log.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.TopicDetailAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DialogMessageHandler;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;

public class GameTopicDetailActivity extends Activity implements View.OnClickListener, DataLoadable {
    ListView listView;

    LoadingStateController loadingView;
    LoadingFooterView footerView;
    EgameTitleBar titleBar;
    String title;
    String link;
    TopicDetailAdapter adapter;

    /**
     * Shared with the callback and listener classes that receive this activity.
     */
    protected boolean hasMore;
    protected int page = 0;
    protected int retryCount;
    private String reqCode;
    private String downloader;
    private DownloadStatusHandler adapterRefreshObserver;
    private ListDownloadHandler adapterUpdateObserver;
    private DialogMessageHandler titleBarObserver;
    private String channelId;


    public static Bundle createArguments(String title, String link, String reqCode, String downloader) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("link", link);
        arguments.putString("reqCode", reqCode);
        arguments.putString("downloader", downloader);

        return arguments;
    }

    @Override
    public void loadData() {
        // -1 is passed as the page argument, unlike the list screens, which pass their page
        // counter.
        RequestHelper.requestWithCallback(this, link, new ServerResponseHandler(this, new GameTopicDetailCallback(this), 15, -1, new String[]{""}));
    }

    public void readIntent() {
        title = getIntent().getStringExtra("title");
        link = getIntent().getStringExtra("link");
        // A null link throws here. Only the literal "current_page=0" is replaced; with page still
        // 0 at this point, "...&current_page=0" stays the same, and a page of 2 would turn it into
        // "current_page=2".
        link = link.replace("current_page=0", "current_page=" + page);

        reqCode = getIntent().getStringExtra("reqCode");
        downloader = getIntent().getStringExtra("downloader");

        // An empty string if the link has no channel_id value.
        channelId = CommonUtil.getUrlKeyValue(link, "channel_id=");
        // downloader is replaced only when it is non-empty and starts with neither the ad prefix
        // nor the card prefix. An empty or null downloader is kept as it is.
        if (!TextUtils.isEmpty(downloader)
                && !downloader.startsWith(SourceUtils
                .getAdSourcePrefix())
                && !downloader.startsWith(SourceUtils
                .getCardCodePrefix())) {
            downloader = SourceUtils.getDownFromByChannelId(channelId);
        }

    }

    @Override
    public void onClick(View v) {

    }

    public void initViews() {

        titleBar=(EgameTitleBar) findViewById(R.id.title_bar);

        titleBar.setTitleBarStyle(3);
        titleBar.setTitle(title);
        titleBar.setClickListeners(this, null, null);

        listView = (ListView) findViewById(R.id.listView);

        loadingView = new LoadingStateController(this);
        loadingView.showLoading();
        footerView = new LoadingFooterView(this);
        listView.addFooterView(footerView);
        // getListCode depends on the channelId set in readIntent, so readIntent must run first.
        adapter = new TopicDetailAdapter(this,getListCode(),downloader);
        listView.setAdapter(adapter);

        adapterRefreshObserver = new DownloadStatusHandler(adapter, 1);
        HandlerRegistry.register(2, adapterRefreshObserver);
        adapterUpdateObserver = new ListDownloadHandler(adapter, 1);
        titleBarObserver = new DialogMessageHandler(titleBar);
        HandlerRegistry.register(10, adapterUpdateObserver);
        // Key 202 feeds the title bar; keys 2 and 10 feed the adapter.
        HandlerRegistry.register(202, titleBarObserver);
    }

    public void bindListeners() {
        listView.setOnScrollListener(new GameTopicDetailScrollListener(this));

        loadingView.setRetryListener(new GameTopicDetailRefreshListener(this));

        footerView.setReloadListenr(new GameTopicDetailRetryListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_topic_detail_layout);
        readIntent();
        initViews();
        // Here the request is sent before the scroll and retry listeners are attached.
        loadData();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HandlerRegistry.unregister(2, adapterRefreshObserver);
        HandlerRegistry.unregister(10, adapterUpdateObserver);
        HandlerRegistry.unregister(202, titleBarObserver);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // The logged code comes from the same channel id as the adapter's code.
        RecordLogUtil.recordPageTrait(this, getListCode());

    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);
        if (PreferenceUtil.getDownloadTipState(this)) {
            titleBar.onEmpty();
        } else {
            titleBar.onError();
        }
    }

    public String getListCode() {
        return SourceUtils.getListCode(channelId);
    }
}
