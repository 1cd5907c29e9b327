/*
 * A screen that lists either topics or editor recommendations, chosen by a type extra. readIntent
 * picks the list kind and the request URL, and initViews builds the matching adapter and title.
 * bindListeners adds scroll and retry handling, and onCreate then starts the first load. Responses
 * arrive in GameTopicCallback through a ServerResponseHandler that carries the current page.
 * onPause logs the visit, and onResume sets the title bar state from the download-tip preference.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.adapter.base.BaseItemsAdapter;
import com.branovex.app.adapter.EditorRecAdapter;
import com.branovex.app.adapter.TopicAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.TopicBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

import java.util.List;

public class GameTopicActivity extends Activity implements DataLoadable {
    ListView listView;
    BaseItemsAdapter adapter;
    LoadingStateController loadingView;
    private EgameTitleBar titleBar;

    /**
     * Passed to ServerResponseHandler on each load; this class does not change it itself.
     */
    protected int page = 0;
    protected boolean isLoading = false;
    protected int lastCount;
    private boolean isTopicList = true;
    private String url;

    /**
     * Scans the adapter's items for a topicId above the stored maximum and writes the new maximum
     * back. For example, a stored 40 and items 12, 57 and 33 store 57. Nothing is written when the
     * list is empty, and any exception is printed rather than thrown.
     */
    final void saveMaxTopicId() {
        try {
            if (adapter != null) {
                List<TopicBean> datas = adapter.getItems();
                int currMax = PreferenceUtil.getMaxTopicId(this);

                if (datas != null && !datas.isEmpty()) {
                    for (TopicBean data : datas) {
                        if (data.topicId > currMax) {
                            currMax = data.topicId;
                        }
                    }

                    PreferenceUtil.setMaxTopicId(this, currMax);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // url is fixed once in readIntent; only the page value passed to the handler changes
        // between calls.
        RequestHelper.requestWithCallback(this, url, new ServerResponseHandler(this, new GameTopicCallback(this), 9, page, new String[]{""}));
    }

    public void readIntent() {
        // Without extras, type becomes 4 (the topic list) and url stays null. Extras without
        // "type_key" give 0, which selects the editor list.
        int type = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type_key");
            url = bundle.getString("url_key");
        } else {
            type = 4;
        }
        // A null or malformed url falls back to the editor recommendation URL, built with page 0
        // because nothing has loaded yet.
        if (!URLUtil.isValidUrl(url)) {
            url = ApiUrls.getEditorRecommendUrl(CommonUtil.getTerminalId(this), page);
        }
        // Only type 4 selects the topic list; every other value uses EditorRecAdapter.
        if (type == 4) {
            isTopicList = true;
        } else {
            isTopicList = false;
        }
    }

    public void initViews() {
        loadingView = new LoadingStateController(this);
        // The loading state shows until a callback changes it.
        loadingView.showLoading();

        titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setClickListeners(this, null, null);
        titleBar.setTitleBarStyle(3);

        listView = (ListView) findViewById(R.id.listview);
        if (isTopicList) {
            adapter = new TopicAdapter(this);
            titleBar.setTitleRes(this, R.string.egame_tab_topic);
        } else {
            adapter = new EditorRecAdapter(this);
            titleBar.setTitleRes(this, R.string.egame_big_news);
        }

        listView.setAdapter(adapter);
    }

    public void bindListeners() {
        listView.setOnScrollListener(new GameTopicScrollListener(this));
        loadingView.setRetryListener(new GameTopicRefreshListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_loading);
        readIntent();
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Logs the list code for "704" whichever list kind is shown.
        RecordLogUtil.recordPageTrait(this, SourceUtils.getListCode("704"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);
        // The download-tip preference picks the title bar state: onEmpty when it is set, onError
        // otherwise.
        if (PreferenceUtil.getDownloadTipState(this)) {
            titleBar.onEmpty();
        } else {
            titleBar.onError();
        }

    }
}
