/*
 * Shows thirteen fixed category rows, requests the category list from the server, and opens a
 * screen for the tapped row based on the server item at the same index. onCreate runs initData,
 * initViews, bindClickListeners and loadData in that order. The lists must exist before rows are
 * added, and the rows and loadingView must exist before listeners are bound. Row i is tied to item
 * i of classificationItems, and onClick ignores taps while that list is empty.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.branovex.R;
import com.branovex.interfaces.DataLoadable;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.AdBean;
import com.branovex.beans.TopicBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏分类的相关操作
 */
public class EgameTabClassificationActivity extends Activity implements View.OnClickListener, DataLoadable {

    /**
     * Row views in the order initViews adds them, the same order that onClick's switch uses for
     * indexes.
     */
    List rowViews;
    /**
     * Server categories, read by index in onClick. initData creates the list empty.
     */
    List classificationItems;
    ScrollView scrollView;
    ImageLoader imageLoader;
    LoadingStateController loadingView;

    /**
     * 初始化 List，ImageLoader对象
     */
    public void initData() {
        // Must run before initViews, which adds to rowViews without creating it.
        rowViews = new ArrayList<RelativeLayout>();
        classificationItems = new ArrayList<TopicBean>();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 给分类 View 添加监听器
     */
    public void bindClickListeners() {
        for (int i = 0; i < rowViews.size(); i++) {
            ((RelativeLayout) rowViews.get(i)).setOnClickListener(this);
        }
        // loadingView must already exist, which is why initViews runs before this method.
        loadingView.setRetryListener(new TabClassificationClickListener(this));
    }

    /**
     * 请求分类列表
     */
    @Override
    public void loadData() {
        String term =CommonUtil.getTerminalId(this);
        String url = ApiUrls.getCategoryUrl(term, 0);
        // Builds the category URL from the terminal id and sends it with a ServerResponseHandler
        // that wraps a ClassificationCallback for this activity.
        RequestHelper.requestWithCallback(this, url, new ServerResponseHandler(this, new ClassificationCallback(this),
                6, 0, new String[]{""}));
    }

    /**
     * 添加所有的分类默认 View
     */
    public void initViews() {
        loadingView = new LoadingStateController(this);
        // Shown before the rows are collected, so the screen shows loading from its first frame.
        loadingView.showLoading();
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        // The add order sets each row's index, from online_game at 0 to game_packages at 12.
        rowViews.add((RelativeLayout) findViewById(R.id.online_game));
        rowViews.add((RelativeLayout) findViewById(R.id.puzzle));
        rowViews.add((RelativeLayout) findViewById(R.id.chess));
        rowViews.add((RelativeLayout) findViewById(R.id.racing));
        rowViews.add((RelativeLayout) findViewById(R.id.action));
        rowViews.add((RelativeLayout) findViewById(R.id.operate));
        rowViews.add((RelativeLayout) findViewById(R.id.tower_defence));
        rowViews.add((RelativeLayout) findViewById(R.id.shooting_flight));
        rowViews.add((RelativeLayout) findViewById(R.id.sport));
        rowViews.add((RelativeLayout) findViewById(R.id.other));
        rowViews.add((RelativeLayout) findViewById(R.id.role));
        rowViews.add((RelativeLayout) findViewById(R.id.web));
        rowViews.add((RelativeLayout) findViewById(R.id.game_packages));
    }

    /**
     * OnClick监听
     */
    @Override
    public void onClick(View v) {
        if (classificationItems.isEmpty()) {
            return;
        }
        // An unlisted id falls through to index 0. If the server returns fewer than 13 items, a
        // later row is ignored.
        int index = 0;
        switch (v.getId()) {
        case R.id.online_game:
            index = 0;
            break;
        case R.id.puzzle:
            index = 1;
            break;
        case R.id.chess:
            index = 2;
            break;
        case R.id.racing:
            index = 3;
            break;
        case R.id.action:
            index = 4;
            break;
        case R.id.operate:
            index = 5;
            break;
        case R.id.tower_defence:
            index = 6;
            break;
        case R.id.shooting_flight:
            index = 7;
            break;
        case R.id.sport:
            index = 8;
            break;
        case R.id.other:
            index = 9;
            break;
        case R.id.role:
            index = 10;
            break;
        case R.id.web:
            index = 11;
            break;
        case R.id.game_packages:
            index = 12;
            break;
        }
        // For example, with 10 items, a tap on role (index 10) returns here without opening
        // anything.
        if (index >= classificationItems.size()) {
            return;
        }
        // This same code is passed as both source arguments for ad content and as the code for the
        // other targets. onPause also uses it.
        String code = SourceUtils.getListCode("1000");
        TopicBean topicBean = (TopicBean) classificationItems.get(index);
        // Page type 10 opens a package list, 7 or 11 go through the ad handler, channel 1015
        // opens the more-like page, and everything else opens the label page.
        if (topicBean.businessType == 10) {
            // 游戏包列表
            Bundle bundle = EgamePackageGameList.buildArguments(3,
                    ((TopicBean) classificationItems.get(index)).title, ((TopicBean) classificationItems.get(index)).topicId,
                    ((TopicBean) classificationItems.get(index)).content, code);
            Intent intent = new Intent(this, EgamePackageGameList.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (topicBean.businessType == 7 || topicBean.businessType == 11) {
            // The ad bean carries the item's content and business type, so
            // CommonUtil.processAdContent decides what to open.
            AdBean adBean = new AdBean("2", topicBean.content, topicBean.businessType);
            CommonUtil.processAdContent(this, adBean, code, code);
        } else if (topicBean.topicId == 1015) {

            Bundle bundle = MoreLikeGameDetailActivity.buildArguments(2,
                    ((TopicBean) classificationItems.get(index)).title, ((TopicBean) classificationItems.get(index)).content,
                    code, "707");

            Intent intent = new Intent(this, MoreLikeGameDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {

            Bundle bundle = EgameClassificationLabelActivity.createArguments(
                    ((TopicBean) classificationItems.get(index)).title, ((TopicBean) classificationItems.get(index)).content,
                    code, "707");

            Intent intent = new Intent(this, EgameClassificationLabelActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_classification_layout);
        initData();
        initViews();
        bindClickListeners();
        loadData();
    }

    protected void onDestroy() {

        super.onDestroy();
    }

    protected void onPause() {

        super.onPause();
        // Logs the page trait under the same list code that onClick uses, each time the screen
        // pauses.
        RecordLogUtil.recordPageTrait(this, SourceUtils.getListCode("1000"));
    }

    protected void onResume() {

        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);
    }
}
