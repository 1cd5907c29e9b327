/*
 * Shows a paged, sortable list of games for a detail URL passed in the launching Intent. onCreate
 * reads the extras and rewrites that URL into requestUrl, builds the views and adapter, attaches
 * listeners, then sends the first request through RequestHelper with a MoreLikeGameCallback.
 * requestUrl is the shared state: the sort dialog rewrites its order_id and current_page
 * parameters, and the page and orderId fields track the values it currently holds. initViews
 * registers three handlers in HandlerRegistry, and onDestroy removes them under the same keys.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.callback.OnSortClickListener;
import com.branovex.app.adapter.MoreLikeGameAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DialogMessageHandler;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;

public class MoreLikeGameDetailActivity extends Activity implements DataLoadable, OnSortClickListener {

    /**
     * Bundle keys shared by buildArguments and readIntentExtras; both sides must use the same
     * strings.
     */
    private static final String EXTRAS_TYPE = "type";
    private static final String EXTRAS_TITLE = "title";
    private static final String EXTRAS_DETAIL_URL = "detailUrl";
    private static final String EXTRAS_REQ_CODE = "reqCode";
    private static final String EXTRAS_DOWNLOAD_FROM = "downLoaderFromer";

    private int type;
    private String detailUrl;
    private String reqCode;

    boolean isWeb;
    String title;
    String downloaderFrom;
    RelativeLayout headView;

    EgameTitleBar titleBar;
    TextView contentText;
    ListView listView;
    LoadingFooterView reloadFooter;
    LoadingStateController loadingFooter;

    ListDownloadHandler adapterScrollObserver;
    DownloadStatusHandler adapterObserver;
    DialogMessageHandler titleBarObserver;

    MoreLikeGameAdapter adapter;

    protected int sortType;
    /**
     * Page index written into the current_page parameter of requestUrl; applySortOrder searches
     * for the current value before resetting it to 0, so it must match what the URL holds.
     */
    protected int page = 0;
    protected boolean isLoading;
    /**
     * Sort id last written into requestUrl, or empty when the detail URL had none; applySortOrder
     * searches the URL for the old value, so this must stay in step with it.
     */
    protected String orderId = "";
    protected int defaultSort = 1;

    /**
     * 拼出的请求地址
     */
    StringBuilder requestUrl;
    /**
     * Content view of the most recent sort dialog; updateSortSelection reads it, so it stays null
     * until onSortClick has run once.
     */
    private View sortView;

    /**
     * 构建详情页的Intent参数
     * 
     * @param type
     * @param title
     * @param detailUrl
     * @param reqCode
     * @param downloaderFrom
     */
    public static Bundle buildArguments(int type, String title, String detailUrl, String reqCode, String downloaderFrom) {
        // isWeb is not written here; readIntentExtras reads it from the extras and gets false when
        // the key is absent.
        Bundle args = new Bundle();
        args.putInt(EXTRAS_TYPE, type);
        args.putString(EXTRAS_TITLE, title);
        args.putString(EXTRAS_DETAIL_URL, detailUrl);
        args.putString(EXTRAS_REQ_CODE, reqCode);
        args.putString(EXTRAS_DOWNLOAD_FROM, downloaderFrom);
        return args;
    }

    /**
     * 根据不同类型的详情页参数url，拼出不同含义的url（主要用在排序）
     */
    private void buildRequestUrl() {

        // A null or empty detailUrl leaves requestUrl empty, and loadData then sends no request.
        if (!TextUtils.isEmpty(detailUrl)) {
            try {
                String orderValue = CommonUtil.getUrlKeyValue(detailUrl, "order_id=");
                String pageValue = CommonUtil.getUrlKeyValue(detailUrl, "rows_of_page=");
                // Positions are found in detailUrl but applied to this copy; that holds because
                // the current_page edit below keeps the length unchanged while page is still 0, as
                // it is when readIntentExtras runs.
                requestUrl = new StringBuilder(detailUrl);

                // 从detailUrl中获取条目排序字段
                if (detailUrl.contains("order_id=") && !TextUtils.isEmpty(orderValue)) {// 如果拿到了条目排序字段order_id=XXXX
                    L.d("chuan", "orderValue=" + orderValue);
                    this.orderId = orderValue;
                }

                // Only the literal current_page=0 is matched; any other current_page value is left
                // as it is.
                if (detailUrl.contains("current_page=0")) {// 如果有current_page参数，就更换值
                    int pageIndex = detailUrl.indexOf("current_page=0");
                    int pageLength = "current_page=0".length();
                    requestUrl = requestUrl.replace(pageIndex, pageIndex + pageLength, "current_page=" + this.page);
                }

                // 拿到了page参数就替换成规定的page大小
                if (detailUrl.contains("rows_of_page=") && !TextUtils.isEmpty(pageValue)) {
                    // Forces 20 rows per page, replacing the first match: rows_of_page=10 becomes
                    // rows_of_page=20, and a URL without the parameter gets &rows_of_page=20
                    // appended.
                    int pageIndex = detailUrl.indexOf("rows_of_page=" + pageValue);
                    int pageLength = ("rows_of_page=" + pageValue).length();
                    requestUrl = requestUrl.replace(pageIndex, pageIndex + pageLength, "rows_of_page=20");
                } else {
                    requestUrl.append("&rows_of_page=20");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // detailUrl为空时使用空地址
            requestUrl = new StringBuilder("");
        }

    }

    /**
     * isWeb is reset first so it stays false without extras; a null Bundle returns before
     * buildRequestUrl, leaving requestUrl null, which TextUtils.isEmpty in loadData treats as
     * empty.
     */
    public void readIntentExtras() {
        isWeb = false;
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                return;
            }

            type = extras.getInt(EXTRAS_TYPE);
            title = extras.getString(EXTRAS_TITLE);
            isWeb = extras.getBoolean("isWeb");
            detailUrl = extras.getString(EXTRAS_DETAIL_URL);
            reqCode = extras.getString(EXTRAS_REQ_CODE);
            downloaderFrom = extras.getString(EXTRAS_DOWNLOAD_FROM);
            // Must run after detailUrl has been read above.
            buildRequestUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("chuan", type + "详情" + requestUrl + "|" + detailUrl);
    }

    /**
     * Maps the Intent type to a title-bar style and the adapter's last argument: 1 gives style 3
     * with 1, 2 gives 3 with 0, 3 gives 2 with 2, 5 gives 5 with 0, and any other value, including
     * 0 when the extra is missing, gives 3 with 0. titleBar must already be found.
     */
    public void createAdapter(int listType) {
        switch (listType) {
        case 1:
            titleBar.setTitleBarStyle(3);
            adapter = new MoreLikeGameAdapter(this, getChannelCode(), downloaderFrom, 1);
            break;
        case 2:
            titleBar.setTitleBarStyle(3);
            adapter = new MoreLikeGameAdapter(this, getChannelCode(), downloaderFrom, 0);
            break;
        case 3:
            titleBar.setTitleBarStyle(2);
            adapter = new MoreLikeGameAdapter(this, getChannelCode(), downloaderFrom, 2);
            break;
        case 5:
            titleBar.setTitleBarStyle(5);
            adapter = new MoreLikeGameAdapter(this, getChannelCode(), downloaderFrom, 0);
            break;
        default:
            titleBar.setTitleBarStyle(3);
            adapter = new MoreLikeGameAdapter(this, getChannelCode(), downloaderFrom, 0);
            break;
        }
    }

    /**
     * Rewrites requestUrl for a new sort and resets paging. For example, with orderId 1105, page 2
     * and a URL containing &order_id=1105&current_page=2, choosing 1101 finds the & at index i,
     * replaces i+1 to i+14 with order_id=1101, turns current_page=2 into current_page=0, then
     * clears and hides the list and shows the loading state.
     */
    public void applySortOrder(final String orderId) {

        try {
            // The old value must be looked up before this.orderId is overwritten; if "order_id="
            // plus the old value is not in the URL, the new order_id is appended instead.
            int index = requestUrl.indexOf("?order_id=" + this.orderId);
            if (index < 0) {
                index = requestUrl.indexOf("&order_id=" + this.orderId);
            }
            // The separator is counted in the length and skipped by the index + 1 start, so the ?
            // or & itself is kept.
            int lenght = ("&order_id=" + this.orderId).length();

            this.orderId = orderId;

            if (index < 0) {
                requestUrl.append("&order_id=" + orderId);
            } else {
                requestUrl = requestUrl.replace(index + 1, index + lenght, "order_id=" + orderId);
            }

            // Looked up while page still holds the old value, so the existing parameter is
            // matched.
            int nIndex = requestUrl.indexOf("current_page=" + page);
            int nlen = ("current_page=" + page).length();
            page = 0;
            requestUrl = requestUrl.replace(nIndex, nIndex + nlen, "current_page=" + page);

            // The list is emptied and hidden here; this method itself sends no request.
            adapter.getDataList().clear();
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
            loadingFooter.showLoading();
            L.d("chuan", "分类排序" + requestUrl.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run after readIntentExtras, because createAdapter and setTitle use type and title.
     */
    public void initViews() {

        titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);

        createAdapter(type);

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(title);
        titleBar.setClickListeners(this, null, this);

        loadingFooter = new LoadingStateController(this);
        loadingFooter.showLoading();

        headView = (RelativeLayout) getLayoutInflater().inflate(R.layout.egame_topic_detail_head, null);
        contentText = (TextView) headView.findViewById(R.id.tv_content);

        // Header and footer are added before setAdapter, which ListView on older Android versions
        // requires.
        listView.addHeaderView(headView);
        reloadFooter = new LoadingFooterView(this);
        listView.addFooterView(reloadFooter);
        listView.setAdapter(adapter);

        // Keys 2, 10 and 202 must match the keys passed to unregister in onDestroy.
        adapterObserver = new DownloadStatusHandler(adapter);
        HandlerRegistry.register(2, adapterObserver);

        adapterScrollObserver = new ListDownloadHandler(adapter);
        titleBarObserver = new DialogMessageHandler(titleBar);

        HandlerRegistry.register(10, adapterScrollObserver);
        HandlerRegistry.register(202, titleBarObserver);
    }

    /**
     * 更新分类排序对话框
     *
     * @param order
     */
    public void updateSortSelection(final int order) {

        // All four markers are hidden first so at most one stays visible: 1105 shows line1, 1101
        // line2, 1102 line3, 1103 line4, and any other order shows none.
        sortView.findViewById(R.id.line1_h).setVisibility(View.GONE);
        sortView.findViewById(R.id.line2_h).setVisibility(View.GONE);
        sortView.findViewById(R.id.line3_h).setVisibility(View.GONE);
        sortView.findViewById(R.id.line4_h).setVisibility(View.GONE);

        switch (order) {
        case 1101:
            sortView.findViewById(R.id.line2_h).setVisibility(View.VISIBLE);
            break;
        case 1102:
            sortView.findViewById(R.id.line3_h).setVisibility(View.VISIBLE);
            break;
        case 1103:
            sortView.findViewById(R.id.line4_h).setVisibility(View.VISIBLE);
            break;
        case 1105:
            sortView.findViewById(R.id.line1_h).setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    @Override
    public void loadData() {

        // Each call sends requestUrl as it stands, so paging and sorting take effect by editing it
        // before this runs.
        if (!TextUtils.isEmpty(requestUrl)) {
            RequestHelper.requestWithCallback(this, requestUrl.toString(), new ServerResponseHandler(
                    this,
                    new MoreLikeGameCallback(this),
                    15,
                    -1,
                    new String[] { "" }));
        }
    }

    /**
     * Needs listView, loadingFooter and reloadFooter, which initViews creates.
     */
    public void bindListeners() {
        listView.setOnItemClickListener(new MoreLikeGameItemClickListener(this));
        listView.setOnScrollListener(new MoreLikeGamePagingListener(this));
        loadingFooter.setRetryListener(new MoreLikeGameRefreshListener(this));
        reloadFooter.setReloadListenr(new MoreLikeGameRetryListener(this));

    }

    /**
     * Reads channel_id from detailUrl and maps it through SourceUtils; the result is given to the
     * adapter and to the page record in onPause.
     */
    public String getChannelCode() {
        String listCode = SourceUtils.getListCode(CommonUtil.getUrlKeyValue(detailUrl, "channel_id="));
        return listCode;
    }

    @Override
    public void onSortClick() {

        // A new dialog and view are built on every tap, and sortView is replaced each time.
        Dialog sortDialog = new Dialog(this, R.style.Dialog);
        sortView = getLayoutInflater().inflate(R.layout.egame_titlebar_sort_layout, null);
        RelativeLayout hotRl = (RelativeLayout) sortView.findViewById(R.id.rank_hot);
        RelativeLayout timeRl = (RelativeLayout) sortView.findViewById(R.id.rank_time);
        RelativeLayout downloadTimeRl = (RelativeLayout) sortView.findViewById(R.id.rank_download);
        RelativeLayout commentTimeRl = (RelativeLayout) sortView.findViewById(R.id.rank_comment);

        // Web lists relabel three entries and drop the download row.
        if (isWeb) {
            ((TextView) sortView.findViewById(R.id.tv_hot)).setText(R.string.egame_rank_by_playing_num);
            ((TextView) sortView.findViewById(R.id.tv_time)).setText(R.string.egame_web_rank_time);
            ((TextView) sortView.findViewById(R.id.tv_comment)).setText(R.string.egame_web_rank_comment);
            downloadTimeRl.setVisibility(View.GONE);
        }

        // An empty orderId is stored as 1105, so the first dialog marks the first row and
        // applySortOrder then searches for 1105; a non-empty orderId must parse as an int here.
        if (TextUtils.isEmpty(orderId)) {
            orderId = "1105";
            updateSortSelection(1105);
        } else {
            updateSortSelection(Integer.parseInt(orderId));
        }

        hotRl.setOnClickListener(new MoreLikeGameChannel1105Listener(this, sortDialog));
        timeRl.setOnClickListener(new MoreLikeGameChannel1101Listener(this, sortDialog));
        downloadTimeRl.setOnClickListener(new MoreLikeGameChannel1102Listener(this, sortDialog));
        commentTimeRl.setOnClickListener(new MoreLikeGameChannel1103Listener(this, sortDialog));

        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        Window dialogWindow = sortDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner, so the dialog sits
        // 144 dp in from the right edge and 40 dp down; on a display 1080 px wide where 144 dp
        // converts to 432 px, x is 648.
        lp.x = width - DensityUtil.dpToPx(this, 144.0F); // 新位置X坐标
        lp.y = DensityUtil.dpToPx(this, 40.0F); // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

        sortDialog.setContentView(sortView);
        sortDialog.setCanceledOnTouchOutside(true);
        sortDialog.show();
    }

    /** Request Lifecycle ==================== */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // readIntentExtras must come before initViews, and initViews before bindListeners and
        // loadData, because each step uses fields the previous one sets.
        setContentView(R.layout.egame_loading);

        readIntentExtras();
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the three handlers registered in initViews, under the same keys.
        HandlerRegistry.unregister(2, adapterObserver);
        HandlerRegistry.unregister(10, adapterScrollObserver);
        HandlerRegistry.unregister(202, titleBarObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the page under the channel code each time the activity leaves the foreground.
        RecordLogUtil.recordPageTrait(this, getChannelCode());
    }

    @Override
    protected void onResume() {
        super.onResume();

        RecordLogUtil.LoginInHallTimeReco(this);

        // Chooses the title bar's onEmpty or onError state from the saved download tip preference
        // on every resume.
        if (PreferenceUtil.getDownloadTipState(this)) {
            titleBar.onEmpty();
        } else {
            titleBar.onError();
        }
    }

}
