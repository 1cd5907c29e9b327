/*
 * Shows a paged gift list, either from a URL passed in the intent or from the default gift list
 * URL, always with 18 rows per page. loadData restarts at page 0, and loadGiftList writes
 * currentPage into the URL before each request. onCreate registers handlers under keys 206 and
 * 207, and onDestroy removes them. Key 207 is where the detail screen posts claim results;
 * applyGiftResult patches the matching row and refreshes the list.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.GiftAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.GiftInfo;
import com.branovex.config.ApiUrls;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.OnceHandler;

import java.util.List;

/**
 * 礼包赠送列表页面
 * 
 * 同时用于查看更多礼包的赠送
 * 
 */
public class EgameGiftGetActivity extends Activity implements DataLoadable {
    ListView giftListView;
    GiftAdapter giftAdapter;
    LoadingStateController loadingView;
    LoadingFooterView loadMoreFooter;

    /** 是否是更多按钮触发 */
    private boolean isMyGift;
    /** 此变量保存主界面的url或我的界面的url */
    private String giftUrl;
    /** 监听领取礼包条目的结果 */
    private OnceHandler exchangeListener;
    private EgameTitleBar titleBar;
    /************************ 上拉加载更多 ***********************/

    /** 当前请求第几页的数据 */
    int currentPage = 0;
    /** 已经加载过的页数 */
    int loadedPages;
    /** 是否加载结束 */
    protected boolean loadFinished = false;

    public void readIntent() {
        Intent intent = getIntent();
        isMyGift = intent.getBooleanExtra("is_my_gift", false);
        // In "my gift" mode the URL comes from the "my_gift_url" extra; otherwise the default list
        // URL is used.
        giftUrl = isMyGift ? intent.getStringExtra("my_gift_url") : ApiUrls.getGiftListUrl(0);
        setRowsPerPage();
    }

    /**
     * 设定每页请求的数量为18条
     */
    private void setRowsPerPage() {
        // Only an existing parameter is rewritten: "rows_of_page=20", or "rows_of_page=" with no
        // digits, both become "rows_of_page=18".
        if (giftUrl.contains("rows_of_page")) {
            giftUrl = giftUrl.replaceAll("rows_of_page=[0-9]*", "rows_of_page=18");
        }
    }

    public void bindViews() {
        titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarStyle(3);
        titleBar.setClickListeners(this, null, null);
        titleBar.setTitleRes(this, isMyGift ? R.string.egame_gift_more : R.string.egame_gift_get);
        giftListView = (ListView) findViewById(R.id.egame_gift_get_listView);
        loadingView = new LoadingStateController(this);
        // 上拉加载更多
        loadMoreFooter = new LoadingFooterView(this);
        giftListView.addFooterView(loadMoreFooter);

        // The source code chosen here matches the one onPause records, so both modes are logged
        // apart.
        giftAdapter = new GiftAdapter(this, isMyGift?SourceUtils.getGiftGetMoreCode():SourceUtils.getGiftGetCode());
        giftListView.setAdapter(giftAdapter);
    }

    @Override
    public void loadData() {
        // Resetting the page and the finished flag makes a retry or refresh start again from the
        // first page.
        currentPage = 0;
        loadFinished = false;
        loadGiftList();
    }

    /**
     * 更新请求参数页码
     */
    private void updatePageParam() {
        // With currentPage 4, "current_page=3" becomes "current_page=4". A URL without the
        // parameter is sent unchanged for every page.
        if (giftUrl.contains("current_page")) {
            giftUrl = giftUrl.replaceAll("current_page=[0-9]*", "current_page=" + currentPage);
        }
    }

    /** 礼包结果处理器 */
    private Handler resultHandler = new GiftGetHandler(this);

    /**
     * 根据领取结果更新对应的礼包条目
     * 
     * @param holder
     *            单个礼包结果
     */
    final void applyGiftResult(GiftRequestHolder holder) {
        // Only the first item whose giftId equals holder.status is updated; the list is redrawn
        // even when no item matches.
        for (GiftInfo e : (List<GiftInfo>) giftAdapter.getItems()) {
            if (e.giftId == holder.status) {
                updateGiftItem(e, holder);
                // 找到相应条目就跳出
                break;
            }
        }
        giftAdapter.notifyDataSetChanged();
    }

    /**
     * 更新单个礼包条目的领取状态
     */
    private void updateGiftItem(GiftInfo e, GiftRequestHolder holder) {
        // Type 1 on an unclaimed item sets status 1. Type 1 on any other item adds one to
        // searchCount, so 3 becomes 4. Any other type sets status 2.
        if (holder.gift.type == 1 && e.status == 0) {// 首次领取成功
            e.status = 1;
        } else if (holder.gift.type == 1) {// 淘了此礼包
            e.searchCount++;
        } else {
            e.status = 2;
        }
    }

    // 加载当前页的礼包列表
    final void loadGiftList() {
        updatePageParam();
        // The page number is also handed to the response handler along with the data callback.
        RequestHelper.requestWithCallback(this, giftUrl, new ServerResponseHandler(this, new GiftGetDataCallback(this), 78, currentPage, new String[]{""}));

    }

    /**
     * Scrolling drives loading more pages, while the two retry listeners cover a failed first load
     * and a failed page load.
     */
    public void bindListeners() {
        giftListView.setOnScrollListener(new GiftGetLoadMoreScrollListener(this));
        loadingView.setRetryListener(new GiftGetRefreshClickListener(this));
        loadMoreFooter.setReloadListenr(new GiftGetRetryClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_gift_get);
        exchangeListener = new OnceHandler(this);
        // Registering before loadData means a claim result posted while the first page is loading
        // still reaches this screen.
        HandlerRegistry.register(206, exchangeListener);
        HandlerRegistry.register(207, resultHandler);
        readIntent();
        bindViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HandlerRegistry.unregister(206, exchangeListener);
        HandlerRegistry.unregister(207, resultHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordLogUtil.recordPageTrait(EgameGiftGetActivity.this, isMyGift?SourceUtils.getGiftGetMoreCode():SourceUtils.getGiftGetCode());

    }

    @Override
    protected void onResume() {
        super.onResume();

        RecordLogUtil.LoginInHallTimeReco(EgameGiftGetActivity.this);
        if (PreferenceUtil.getDownloadTipState(getApplicationContext())) {
            titleBar.onEmpty();
        } else {
            titleBar.onError();
        }
    }
}
