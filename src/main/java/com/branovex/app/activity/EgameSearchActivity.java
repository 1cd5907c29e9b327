/*
 * Runs a game search screen: typed text, hot-word taps, suggestion picks, voice results or an
 * incoming search key all end in search(), which builds a paged, sorted request URL and passes it
 * to RequestHelper with a SearchResponseCallback. Which layer is visible (hot-word view, the
 * everyone-searching grid, suggestion list, result list, no-result panel) is shared state changed
 * by switchView, sortResults, showResultView and onKeyDown, and the back key steps back through
 * these layers before leaving. onCreate must run readIntentExtras, initViews and bindListeners in
 * that order, then either search at once or show a default hint, and last set up the shake
 * listener that onResume, onPause and search register or unregister. Handlers registered in
 * initViews are removed in onDestroy under the same codes.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.AutoThinkAdapter;
import com.branovex.app.adapter.EveryoneSearchAdapter;
import com.branovex.app.adapter.MoreLikeGameAdapter;
import com.branovex.app.adapter.SearchSortAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.SearchHotView;
import com.branovex.app.widgets.SearchKeywordTag;
import com.branovex.beans.GameListBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.utils.download.DialogMessageHandler;
import com.branovex.utils.download.DownloadStatusHandler;
import com.branovex.utils.download.ListDownloadHandler;

import cn.egame.terminal.device.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that is its own click listener for the search controls and its own touch listener for
 * the hot-word view; the many package-private fields are read and written by the helper listener
 * classes that receive this instance.
 */
public class EgameSearchActivity extends Activity implements OnClickListener, OnTouchListener, DataLoadable {
    /* 语音请求代码 */
    private final int voiceRequestCode = 101;
    /* 每页搜索的条数 */
    private final int pageSize = 20;
    /* 热词的最大条数 */
    private final int hotKeyLimit = 17;
    /* 默认的排序方式 */
    private final int sortDefault = 12;
    /*
     * 搜索关键字, 如果是空则表示没有搜索过, 如果不是空则是上次搜索的非空关键字
     */
    public String keyword = "";
    /* 在搜索的过程中通过判断左右滑屏的触点距离区分滑屏和点击 */
    private float touchStartX;
    /* 在搜索的过程中通过判断左右滑屏的触点距离区分滑屏和点击 */
    private boolean touchMoved = false;
    /* 排序方式 */
    int sortIndex = 0;
    /*
     * 表示是否选择了热词搜索
     */
    boolean hotKeyPicked = false;
    /*
     * 表示当前要搜索的页码
     * 
     */
    int pageIndex = 0;
    /*
     * 表示当前已经加载的页码
     * 
     */
    int pageCount = 0;
    /**
     * Cleared at the start of every non-suggest search.
     */
    boolean searchPending = false;
    /*
     * 页面来源
     */
    private String reqCode = "";
    /*
     * 大家都在搜索的数据源
     */
    private ArrayList gameBeans = new ArrayList();
    /**
     * Set only by loadEveryoneSearch; every place that shows the everyone-searching layout checks
     * it first, so the grid stays hidden until cached data has been parsed.
     */
    boolean everyoneLoaded = false;
    boolean firstLaunch = true;
    /* 是否显示热词视图 */
    boolean showHotView = true;

    /**
     * 创建启动该Activity时使用的Bundle
     * 
     * @param searchKey
     * @param downloadFromer
     *            下载来源
     * @param reqCode
     *            页面来源
     */
    public static Bundle newArguments(String searchKey, String downloadFromer, String reqCode) {
        // Keys match the ones readIntentExtras reads, so a Bundle from here supplies the search
        // key, download source and page source of the new screen.
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        bundle.putString("downloadFromer", downloadFromer);
        bundle.putString("reqCode", reqCode);
        return bundle;
    }

    /**
     * 当前下载按钮的来源
     */
    String downloadFromer;

    /**
     * 验证输入关键词
     */
    private boolean validateKeyword(String hintText, String keyword) {
        // Checks a copy of the keyword with every percent sign and plus sign removed; the field of
        // the same name is untouched. A null keyword fails outright.
        boolean result = true;
        if (keyword != null) {
            keyword = keyword.replaceAll("%", "");
            // 同时去掉＋
            keyword = keyword.replaceAll("\\+", "");
            // An input that is empty after stripping fails only when there is no usable hint, that
            // is, the hint is empty or still the default hint text. For example "%+" with hint
            // "racing" passes, and search() then falls back to the hint.
            if (TextUtils.isEmpty(keyword)) {
                if (hintText.equals("") || hintText.equals(getResources().getString(R.string.egame_search_edit_hint))) {
                    result = false;
                    ToastUtils.showToast(this, R.string.egame_searchNoKeyTip);
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Each call creates a new Timer that runs one SearchTimerTask once after 1000 ms on the
     * Timer's own background thread; the Timer is not kept, so it cannot be cancelled from here.
     */
    public void startDelayedTask() {
        new Timer().schedule(new SearchTimerTask(this), 1000);
    }

    /*
     * 点击关联列表的项填充到搜索框中,并启动搜索
     */
    public void onAutoItemSelected(int position) {
        // Shows the result layer first, hiding the suggestion list, so the pick lands in a visible
        // result list.
        switchView(3, false);
        DialogUtil.closeSoft(this);
        hotKeyPicked = true;
        // Old results are cleared before either branch so a one-item result or page 0 of a new
        // search starts from an empty list.
        resultAdapter.getItems().clear();
        resultAdapter.notifyDataSetChanged();
        searchEdit.setText(((GameListBean) autoAdapter.getItems().get(position)).gameName);
        searchEdit.setSelection(searchEdit.getText().length());
        // A max of 2 is the suggestion mode set by switchView state 1, where each item is already
        // a game: it becomes the single result, the count reads 1, and no request is sent. Any
        // other mode, such as the hot-label mode with max 1, starts a fresh search from page 0
        // with the item's name.
        if (autoAdapter.getMaxItems() == 2) {
            resultAdapter.getItems().add((GameListBean) autoAdapter.getItems().get(position));
            CommonUtil.initAdapterStatus(this, resultAdapter, null);
            ((TextView) findViewById(R.id.tv_num)).setText(getResources().getString(
                    R.string.egame_search_result_num, "1"));
            // With no request pending, the loading footer is removed so it does not spin under the
            // single item.
            resultListView.removeFooterView(footerView);
            findViewById(R.id.tv_noResult).setVisibility(View.GONE);
        } else {
            pageIndex = 0;
            keyword = searchEdit.getText().toString().trim();
            RecordLogUtil.recordSeachKey(this, reqCode, keyword);
            search(false);
        }

    }

    /*
     * 根据状态切换各个视图的显示
     */
    public void switchView(int state, boolean keepText) {
        // State 0 clears the keyword, state 1 prepares suggestions for non-empty text, state 2
        // shows the loaded hot-label list, and state 3 shows results. Any other value changes nothing.
        switch (state) {
            // Clearing only brings the hot-word view back when no result list is showing; the
            // keyword field is reset even when keepText keeps the box text.
            case 0:
                clearButton.setVisibility(View.GONE);
                autoListView.setVisibility(View.GONE);
                if (resultLayout.getVisibility() == View.GONE) {
                    hotView.setVisibility(View.VISIBLE);
                    if (everyoneLoaded) {
                        everyoneSearchLayout.setVisibility(View.VISIBLE);
                    }
                }
                noResultLayout.setVisibility(View.GONE);
                if (!keepText) {
                    searchEdit.setText("");
                }
                keyword = "";
                break;
            case 1:
                // Does nothing while the box is empty.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                    autoListView.setVisibility(View.VISIBLE);
                    // With the no-result panel up, the hot-word view is hidden but the
                    // everyone-searching grid is still offered below it.
                    if (noResultLayout.getVisibility() == View.VISIBLE) {
                        hotView.setVisibility(View.GONE);
                        if (everyoneLoaded) {
                            everyoneSearchLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (resultLayout.getVisibility() == View.GONE) {
                        hotView.setVisibility(View.VISIBLE);
                        if (everyoneLoaded) {
                            everyoneSearchLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // The list is emptied and switched to suggestion mode (max 2), so a later pick
                    // in onAutoItemSelected is treated as a direct game choice.
                    autoAdapter.getItems().clear();
                    autoAdapter.notifyDataSetChanged();
                    autoAdapter.setMaxItems(2);
                }
                break;
            case 2:
                autoListView.setVisibility(View.VISIBLE);
                break;
            case 3:
                clearButton.setVisibility(View.VISIBLE);
                autoListView.setVisibility(View.GONE);
                everyoneSearchLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                resultListView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /*
     * 按当前关键字发起搜索请求
     */
    public void search(boolean suggest) {
        // Always re-reads the box, so the keyword argument of the latest request matches the text
        // on screen.
        keyword = searchEdit.getText().toString().trim();
        // 输入为空时使用提示中的关键字
        if (keyword.equals("")
                && !searchEdit.getHint().toString().trim().equals(getResources().getString(R.string.egame_search_edit_hint))) {
            keyword = searchEdit.getHint().toString().trim();
        }
        String url;
        try {
            // Percent signs are removed before URL encoding, as validateKeyword does. Suggest URLs
            // take only the page; result URLs also take sortIndex.
            String key = keyword;
            url = suggest ? ApiUrls.getSearchSuggestUrl(URLEncoder.encode(key.replaceAll("%", "")), pageIndex)
                    : ApiUrls.getSearchUrl(URLEncoder.encode(key.replaceAll("%", "")), pageIndex, sortIndex);
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        // Suggest requests leave the result views alone; only full searches reset the no-result
        // text and show the loading footer.
        if (!suggest) {
            searchPending = false;
            findViewById(R.id.tv_noResult).setVisibility(View.GONE);
            footerView.showLoading();
            // On page 0 the result count is hidden and reset to 0 until the response arrives;
            // later pages keep the count already shown.
            if (pageIndex == 0) {
                findViewById(R.id.tv_num).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_num)).setText(getResources().getString(
                        R.string.egame_search_result_num, "0"));
            }
            // Re-adds the footer that onAutoItemSelected may have removed, so paging and loading
            // state work again.
            if (resultListView.getFooterViewsCount() <= 0) {
                resultListView.addFooterView(footerView);
            }
        }
        // The response goes to SearchResponseCallback through ServerResponseHandler, with the
        // keyword sent as its only extra argument; the suggest flag tells the callback which kind
        // of reply this is.
        RequestHelper.requestWithCallback(this, url, new ServerResponseHandler(this,
                new SearchResponseCallback(this, suggest), 29, -1, new String[] { keyword }));
        // The shake listener is unregistered so a shake cannot start another action while a search
        // is in progress.
        if (shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    /*
     * 按指定的排序方式重新搜索
     */
    public void sortResults(int sortOption) {
        // Forces the result layer up and every other layer down, whatever was visible before.
        hotView.setVisibility(View.GONE);
        autoListView.setVisibility(View.GONE);
        everyoneSearchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultListView.setVisibility(View.VISIBLE);
        resultAdapter.getItems().clear();
        resultAdapter.notifyDataSetChanged();
        // Restarts from page 0 with an empty list. The request reads the sortIndex field;
        // sortOption only picks the label from the options array, so callers that change the order
        // set sortIndex first, as onClick and onTouch set it to 0 before passing 0.
        pageIndex = 0;
        search(false);
        ((TextView) findViewById(R.id.tv_sort))
                .setText(getResources().getStringArray(R.array.egame_search_sort_options)[sortOption]);
    }

    /*
     * 判断是否为 MI 2S 机型
     */
    public boolean isMi2S() {
        String model = SourceUtils.model;
        // True only when the model string is non-empty and contains both "MI" and "2S": "MI 2S"
        // matches, "MI 2" does not.
        return !TextUtils.isEmpty(model) && model.contains("MI") && model.contains("2S");
    }

    private void loadDefaultHint() {
        // The stored default is a list of words joined by underscores; one segment is chosen by a
        // random index from the split array.
        String placeholder = PreferenceUtil.getSearchDefault(this);
        if (!TextUtils.isEmpty(placeholder)) {
            String[] split = placeholder.split("_");
            int len = split.length;
            if (len > 0) {
                int result = (int) (Math.random() * (len - 1));
                keyword = split[result];
                // An empty chosen segment falls back to the default hint text. The choice is
                // written to both the keyword field and the box hint.
                if (keyword.equals("")) {
                    keyword = getResources().getString(R.string.egame_search_edit_hint);
                }
                searchEdit.setHint(keyword);
                // Focus is cleared so the chosen hint is visible instead of the box taking input
                // right away.
                searchEdit.clearFocus();
            }
        }
    }

    /* 使用这个值来判断手机是否支持摇一摇功能 */
    SensorManager sensorManager;
    /* 震动器 */
    Vibrator vibrator;

    /**
     * Called last in onCreate, so sensorManager exists before onResume registers the listener.
     */
    private void initSensors() {
        // 摇一摇的设置
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (hasShakeSensor()) {
            shakeListener = new ShakeListener(this);
        }
    }

    /**
     * The listener is created whenever this query returns a list; shakeListener stays null
     * otherwise, which the null checks elsewhere rely on.
     */
    private boolean hasShakeSensor() {
        return sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER) != null;
    }

    /**
     * Reads a cached JSON string and appends one GameListBean per entry of
     * ext.main.content.game_list to gameBeans, the list the everyone-searching adapter was built
     * on in initViews, so the adapter must exist before this runs.
     */
    private void loadEveryoneSearch() {
        try {
            String sv = PreferenceUtil.getEveryoneSearch(this);
            // With no cached data the flag stays false and the layout is hidden, so no later layer
            // switch shows an empty grid.
            if (TextUtils.isEmpty(sv)) {
                everyoneLoaded = false;
                if (everyoneSearchLayout.isShown()) {
                    everyoneSearchLayout.setVisibility(View.GONE);
                }
                return;
            }
            // The opt* calls return null for a missing node, so a wrong JSON shape fails on the
            // next call and is caught below.
            JSONArray gameArr = new JSONObject(sv).optJSONObject("ext").optJSONObject("main").optJSONObject("content")
                    .optJSONArray("game_list");
            for (int i = 0; i < gameArr.length(); i++) {
                JSONObject content = gameArr.optJSONObject(i);
                GameListBean gameBean = new GameListBean(this, content, 1);
                gameBeans.add(gameBean);
                // On small screens the loop stops after index 4, having already added that item,
                // so at most five games are kept.
                if (PreferenceUtil.isSmallScreen(EgameSearchActivity.this)) {
                    if (i >= 4) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        everyoneSearchLayout.setVisibility(View.VISIBLE);
        everyoneAdapter.notifyDataSetChanged();
        everyoneLoaded = true;

    }

    /*
     * 显示无结果视图,隐藏结果列表
     */
    final void showResultView() {
        // Despite its name this shows the no-result panel and hides the result layout; the
        // everyone-searching grid is offered below it when loaded, with the adapter's source flag
        // turned off.
        resultLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
        if (everyoneLoaded) {
            everyoneSearchLayout.setVisibility(View.VISIBLE);
            everyoneAdapter.setSourceFlag(false);
        }
    }

    /*
     * 隐藏无结果提示视图
     */
    final void hideNoResult() {
        noResultLayout.setVisibility(View.GONE);
    }

    /**
     * 展示排序选项对话框
     */
    private void showSortDialog() {
        // Builds a drop-down style list dialog whose adapter is given the current sortIndex;
        // SortItemClickListener gets the dialog and adapter so a pick can act on both.
        Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.egame_more_rank_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_moreRank);
        SearchSortAdapter adapter = new SearchSortAdapter(this, sortIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SortItemClickListener(this, dialog, adapter));
        WindowManager windowManager = getWindowManager();
        // The same dimension sets the list width and the vertical offset.
        int width = (int) getResources().getDimension(R.dimen.dp_148);
        listView.setLayoutParams(new LinearLayout.LayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT)));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With top-left gravity, x puts the list's right edge 6 px from the screen's right edge:
        // on a 720 px wide display with a 222 px list, x is 720 - 222 - 6 = 492.
        lp.x = windowManager.getDefaultDisplay().getWidth() - width - 6;
        lp.y = (int) getResources().getDimension(R.dimen.dp_148);
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setAttributes(lp);
        dialog.addContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Asks the package manager for any activity that handles speech recognition; with none, the
     * voice icon is hidden and the box gets the padding for the no-icon layout.
     */
    private void updateVoiceIcon() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        if (list.size() == 0) {
            findViewById(R.id.iv_voiceSearch).setVisibility(View.GONE);
            searchEdit.setPadding((int) getResources().getDimension(R.dimen.padding_voice_unable), 0,
                    (int) getResources().getDimension(R.dimen.padding_voice_right), 0);
        } else {
            findViewById(R.id.iv_voiceSearch).setVisibility(View.VISIBLE);
            searchEdit.setPadding((int) getResources().getDimension(R.dimen.padding_voice_enable), 0,
                    (int) getResources().getDimension(R.dimen.padding_voice_right), 0);
        }
    }

    /**
     * Shows a full-screen overlay image only while the first-entry preference is set. The
     * overlay's touch listener gets the parent so it can remove it; the back key in onKeyDown
     * removes it too.
     */
    final void showFirstEnterMask() {
        if (PreferenceUtil.isFirstEnterSearch(this)) {
            RelativeLayout parentView = (RelativeLayout) findViewById(R.id.main_layout);
            maskView = new ImageView(EgameSearchActivity.this);
            maskView.setBackgroundResource(R.drawable.egame_seach_mask);

            parentView.addView(maskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // 用户点击后移除遮盖层，并且不再显示
            maskView.setOnTouchListener(new SearchTipTouchListener(this, parentView));
        }
    }

    /****************************************************
     * 初始化时调用的函数**************************************************
     */

    /*
     * 读取进来的Intent
     */
    public void readIntentExtras() {
        // Defaults apply only when the Intent has no extras; with extras, each value comes from
        // the Bundle and is null for a missing key, which the isEmpty check in onCreate accepts.
        keyword = "";
        downloadFromer = "708";
        if (getIntent() != null && getIntent().getExtras() != null) {
            keyword = getIntent().getExtras().getString("searchKey");
            reqCode = getIntent().getExtras().getString("reqCode");
            downloadFromer = getIntent().getExtras().getString("downloadFromer");
            L.d("search", "fromer=" + downloadFromer);
        }
    }

    /**
     * 初始化各个视图元素
     */
    public void initViews() {
        // Must run after readIntentExtras, because the result adapter below is built with
        // downloadFromer.
        titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarStyle(5);
        titleBar.setClickListeners(this, null, null);
        titleBar.setTitleRes(this, R.string.egame_search_title);
        searchEdit = (EditText) findViewById(R.id.et_search);
        // 下面这段代码可以获得焦点
        searchEdit.requestFocus();
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        footerView = new LoadingFooterView(this);
        autoListView = (ListView) findViewById(R.id.lv_auto);
        resultListView = (ListView) findViewById(R.id.lv_result);

        resultAdapter = new MoreLikeGameAdapter(this, SourceUtils.getSearchCode(), downloadFromer, 2);
        // The footer is added before setAdapter, the order ListView requires on older Android
        // versions for footers.
        resultListView.addFooterView(footerView);
        resultListView.setAdapter(resultAdapter);
        autoAdapter = new AutoThinkAdapter(this);
        autoListView.setAdapter(autoAdapter);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_result);
        hotView = (SearchHotView) findViewById(R.id.hot_view);
        // The hot-word animation starts here and is stopped in onDestroy.
        hotView.startAnimation();
        updateVoiceIcon();
        everyoneSearchLayout = (LinearLayout) findViewById(R.id.everyonesearch);
        hotGridView = (GridView) findViewById(R.id.gv_search);
        everyoneAdapter = new EveryoneSearchAdapter(this, gameBeans);
        hotGridView.setAdapter(everyoneAdapter);
        noResultLayout = (LinearLayout) findViewById(R.id.lv_search_no_result);
        // Each handler is registered under a numeric code and removed in onDestroy under the same
        // code.
        autoLoader = new DownloadStatusHandler(autoAdapter);
        HandlerRegistry.register(2, autoLoader);
        resultLoader = new DownloadStatusHandler(resultAdapter);
        HandlerRegistry.register(2, resultLoader);
        prefetchLoader = new ListDownloadHandler(resultAdapter);
        HandlerRegistry.register(10, prefetchLoader);
        titleBarLoader = new DialogMessageHandler(titleBar);
        HandlerRegistry.register(202, titleBarLoader);
        // 初始化大家都在搜索
        loadEveryoneSearch();
    }

    /**
     * 设置各种按钮的点击或者列表项的点击等功能
     */
    public void bindListeners() {
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_voiceSearch).setOnClickListener(this);
        findViewById(R.id.click_sort).setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        // Hot-view touches go to onTouch, which tells swipes from taps.
        hotView.setOnTouchListener(this);
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // 结果列表下拉加载点击监听
        footerView.setReloadListenr(new SearchButtonListener(this));
        resultListView.setOnItemClickListener(new SearchResultClickListener(this));// 结果列表项点击监听
        autoListView.setOnItemClickListener(new SearchAssociationalClickListener(this));// 列表项点击监听
        autoListView.setOnScrollListener(new SoftKeyboardScrollListener(this));
        // Paging for the result list is driven by LoadMoreScrollListener as the list scrolls.
        resultListView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    // 语音搜索用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the voice request with a success code is handled; the first recognised phrase
        // replaces the box text.
        if (requestCode == voiceRequestCode && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            searchEdit.setText(matches.get(0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty here; searches are started by the user actions and onCreate instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears the box and keyword and returns to the hot-word layer.
            case R.id.iv_clear:
                switchView(0, false);
                break;
            case R.id.click_sort:
                showSortDialog();
                break;
            case R.id.iv_voiceSearch:
                // An Activity with no speech recogniser makes startActivityForResult throw, which
                // ends in a toast here instead of a crash.
                try {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    // 可选：指定语言模型
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    // 可选：提醒用户说出某些内容。情景设定“语音识别中",或“请开始说话”
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "开始语音");
                    startActivityForResult(intent, voiceRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(EgameSearchActivity.this, R.string.egame_no_voice_device);
                }
                break;
            case R.id.iv_search:
                // A search button press always restarts in the default order (index 0) from page
                // 0.
                hideNoResult();
                sortIndex = 0;
                DialogUtil.closeSoft(this);
                RecordLogUtil.recordSeachKey(this, reqCode, keyword);
                String hintTxt = searchEdit.getHint().toString();
                keyword = searchEdit.getText().toString().trim();

                // Validation uses the trimmed box text and the current hint; an invalid input has
                // already shown a toast and leaves the screen unchanged.
                boolean isValid = validateKeyword(hintTxt, keyword);
                if (isValid) {
                    sortResults(0);
                    if (shakeListener != null) {
                        sensorManager.unregisterListener(shakeListener);
                    }
                }
                break;
            case R.id.et_search:
                // Tapping an empty box with the suggestion list hidden loads hot labels with max
                // items 1; the list is shown only when at least one label was loaded.
                if (autoListView.getVisibility() != View.VISIBLE && TextUtils.isEmpty(searchEdit.getText().toString())) {
                    autoAdapter.setMaxItems(1);
                    int size = autoAdapter.loadHotLabels();
                    if (size > 0) {
                        autoAdapter.notifyDataSetChanged();
                        switchView(2, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before any findViewById in the steps below.
        setContentView(R.layout.egame_search);// 加载主布局
        // 读取传入的搜索关键字等参数
        readIntentExtras();
        // 初始化各个视图元素
        initViews();
        // 设置各种按钮的点击或者列表项的点击等功能
        bindListeners();
        // A search key from the Intent is put in the box with the cursor at the end, logged, and
        // searched at once; otherwise a default hint is shown.
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(searchEdit.getText().length());
            keyword = searchEdit.getText().toString().trim();
            RecordLogUtil.recordSeachKey(this, reqCode, keyword);
            sortResults(0);
        } else {
            loadDefaultHint();
        }
        // 初始化各种传感器
        initSensors();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same handler objects under the same codes used in initViews.
        super.onDestroy();
        HandlerRegistry.unregister(2, autoLoader);
        HandlerRegistry.unregister(2, resultLoader);
        HandlerRegistry.unregister(10, prefetchLoader);
        HandlerRegistry.unregister(202, titleBarLoader);
        // Releases the hot-word view's keys and stops the animation started in initViews.
        hotView.releaseKeys();
        hotView.stopAnimation();
        L.d("EgameSearchActivity", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is handled in priority order: remove the first-entry overlay, else close the
        // suggestion list, else leave the results for the hot-word layer, else default handling.
        // Repeated key events go straight to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (maskView != null) {
                ((ViewGroup) findViewById(R.id.main_layout)).removeView(maskView);// 隐藏遮盖层
                // Removing the overlay also clears the first-entry preference, so it is not shown
                // again.
                PreferenceUtil.removeFirstEnterSearch(this);
                maskView = null;
                handled = true;
            } else {
                if (autoListView.getVisibility() == View.VISIBLE) {
                    // 隐藏搜索框联想列表
                    autoListView.setVisibility(View.GONE);
                    handled = true;
                    // 如果搜索结果已经显示了，那么就不需要显示热词视图
                    if (resultLayout.getVisibility() != View.VISIBLE) {
                        hotView.setVisibility(View.VISIBLE);
                        if (everyoneLoaded) {
                            everyoneSearchLayout.setVisibility(View.VISIBLE);
                        }
                        if (shakeListener != null) {
                            sensorManager.registerListener(shakeListener,
                                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                    SensorManager.SENSOR_DELAY_NORMAL);
                        }
                    }
                } else if (resultLayout.getVisibility() == View.VISIBLE) {
                    // Leaving results returns to the hot-word layer and re-enables shake, which
                    // search() had turned off.
                    resultLayout.setVisibility(View.GONE);
                    hotView.setVisibility(View.VISIBLE);
                    if (everyoneLoaded) {
                        everyoneSearchLayout.setVisibility(View.VISIBLE);
                    }
                    if (shakeListener != null) {
                        sensorManager.registerListener(shakeListener,
                                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                    }
                    handled = true;
                } else {
                    // With no layer left to close, default handling runs and the Activity can
                    // finish.
                    handled = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts a view of the search page each time it pauses, and stops shake detection while
        // not in front.
        RecordLogUtil.recordPageTrait(this, SourceUtils.getSearchCode());// 统计搜索页浏览数
        if (shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);
        // 标题栏：无下载管理
        if (PreferenceUtil.getDownloadTipState(this)) {
            titleBar.onEmpty();
        } else {
            // 标题栏：有下载管理
            titleBar.onError();
        }
        // Shake detection is only wanted while the hot-word layer is visible.
        if (hotView.getVisibility() == View.VISIBLE) {
            sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swipe or tap is decided from horizontal movement only; y is used solely for the tap hit
        // test.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = false;
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                @SuppressWarnings("unused")
                float y = event.getY();
                // Moving more than 10 px from the down point marks the gesture as a swipe.
                if (Math.abs(touchStartX - x) > 10) {
                    touchMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();
                if (touchMoved) {
                    // A swipe changes page only past 100 px: down at x 50 and up at x 180 is 130
                    // px, so the next page of hot words is shown; a move of 40 px is a swipe that
                    // does nothing.
                    if (Math.abs(touchStartX - x) > 100) {
                        hotView.nextPage();
                        hotView.bindPageKeys();
                    }
                } else {
                    // For a tap, the first hot word whose area contains the point fills the box
                    // and starts a default-order search; later words are not checked.
                    for (int i = 0; i < hotView.getHotKeys().length; i++) {
                        SearchKeywordTag key = hotView.getHotKeys()[i];
                        if (key.contains(x, y)) {
                            hotKeyPicked = true;
                            searchEdit.setText(key.getText());
                            searchEdit.setSelection(searchEdit.getText().length());
                            clearButton.setVisibility(View.VISIBLE);
                            keyword = searchEdit.getText().toString().trim();
                            RecordLogUtil.recordSeachKey(EgameSearchActivity.this, reqCode, keyword);
                            sortIndex = 0;
                            sortResults(0);
                            break;
                        }
                    }
                }
                break;
        }
        // Always consumes the event, so the view keeps sending the move and up events this method
        // needs.
        return true;
    }

    /****************************************************
     * 摇一摇的代码
     **************************************************/
    SensorEventListener shakeListener;
    /*
     * 底部的等待视图，用于在加载时显示
     */
    LoadingFooterView footerView;
    /*
     * 联想列表
     */
    ListView autoListView;
    /*
     * 搜索结果列表
     */
    ListView resultListView;
    /**
     * Backs the result list; the same adapter is passed to both the status handler and the list
     * download handler.
     */
    MoreLikeGameAdapter resultAdapter;
    /**
     * Serves two modes set through max items: 1 for hot labels shown on an empty box, 2 for
     * suggestions while typing, which onAutoItemSelected tells apart.
     */
    AutoThinkAdapter autoAdapter;
    LinearLayout noResultLayout;
    /**
     * Download-status handlers registered in initViews and unregistered in onDestroy under the
     * same codes.
     */
    DownloadStatusHandler resultLoader;
    DownloadStatusHandler autoLoader;
    ListDownloadHandler prefetchLoader;
    EditText searchEdit;
    private ImageView clearButton;
    SearchHotView hotView;
    private RelativeLayout resultLayout;
    LinearLayout everyoneSearchLayout;
    EveryoneSearchAdapter everyoneAdapter;
    private GridView hotGridView;
    private DialogMessageHandler titleBarLoader;
    private EgameTitleBar titleBar;
    /**
     * Non-null only while the first-entry overlay is on screen; onKeyDown uses it to decide
     * whether back removes the overlay.
     */
    ImageView maskView;
}
