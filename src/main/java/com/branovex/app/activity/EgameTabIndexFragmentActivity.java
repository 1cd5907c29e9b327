/*
 * Hosts a four-tab pager of recommend, new, online and feature pages, and reports page
 * transitions. onCreate clears the stored last-visited page, builds the pager, sets the
 * page-change listener on the indicator, then calls the empty afterInit hook. A TabIndexHandler
 * stays registered under key 300 until onDestroy. onPause and onResume share the stored last-page
 * value with listCode: onPause logs a move from the stored page to this one and saves listCode,
 * and onResume clears the stored value when it still equals listCode.
 */
package com.branovex.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.branovex.R;
import com.branovex.app.adapter.TabPagerAdapter;
import com.branovex.app.fragments.GameListFragment;
import com.branovex.app.fragments.HomeListFragment;
import com.branovex.app.fragments.RecommendFragment;
import com.branovex.app.fragments.RecommendFragment2;
import com.branovex.app.fragments.TerminalUrlFragment;
import com.branovex.config.ApiUrls;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.viewpager.indicator.TabPageIndicator;

public class EgameTabIndexFragmentActivity extends FragmentActivity {
    public String pageName;
    /**
     * Source list code of this screen, built from node code 701; onPause logs arrivals to it and
     * onResume compares the stored last page against it.
     */
    String listCode = SourceUtils.getListCode("701");
    /**
     * Starts true and is set back to true in onResume; onPause swaps an empty stored page for the
     * hold code only while this is false.
     */
    boolean isFirstVisit = true;

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private TabIndexHandler updateHandler;
    TabPagerAdapter pagerAdapter;

    /**
     * Maps tab positions 0 to 3 to node codes 701, 702, 762 and 714 before converting them; any
     * other index passes an empty node code.
     */
    final String getTabListCode(int index) {
        String nodeCode = "";
        switch (index) {
            case 0:
                nodeCode = "701";
                break;
            case 1:
                nodeCode = "702";
                break;
            case 2:
                nodeCode = "762";
                break;
            case 3:
                nodeCode = "714";
                break;
        }
        return SourceUtils.getListCode(nodeCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_tab_index_fragment);

        //上报重置
        clearLastInPage();

        initViews();
        setPageChangeListener();
        afterInit();
    }

    /**
     * 上报重置：清空上次所在页面
     */
    public void clearLastInPage() {
        PreferenceUtil.setLastInPage(EgameTabIndexFragmentActivity.this, "");
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.titleGallery);

        Fragment[] fragments = new Fragment[4];
        // The first tab depends on the stored small-screen setting: RecommendFragment on small
        // screens, RecommendFragment2 otherwise.
        if (PreferenceUtil.isSmallScreen(EgameTabIndexFragmentActivity.this)) {
            fragments[0] = new RecommendFragment();
        } else {
            fragments[0] = new RecommendFragment2();
        }

        //新游戏
        fragments[1] = new GameListFragment();
        Bundle bundle = GameListFragment.newArguments(ApiUrls.getNewProductsUrl(CommonUtil.getTerminalId(this), 0), 702, 1001, SourceUtils.getListCode("702"), "702");
        fragments[1].setArguments(bundle);

        //联网
        fragments[2] = new HomeListFragment();

        //特色
        fragments[3] = new TerminalUrlFragment();


        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), new String[]{getString(R.string.egame_tab_recommend), getString(R.string.egame_tab_new), getString(R.string.egame_tab_online), getString(R.string.egame_tab_feature)}, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // With four pages, a limit of 3 keeps every created page alive, so switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);


        //首页更新handler
        updateHandler = new TabIndexHandler(this);
        // onDestroy unregisters this same key and handler instance.
        HandlerRegistry.register(300, updateHandler);
    }

    public void afterInit() {
    }

    public void setPageChangeListener() {
        tabIndicator.setOnPageChangeListener(new TabIndexPageChangeListener(EgameTabIndexFragmentActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HandlerRegistry.unregister(300, updateHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();

        String prevCode = PreferenceUtil.getLastInPage(EgameTabIndexFragmentActivity.this);

        if (TextUtils.isEmpty(prevCode) && !isFirstVisit) {
            prevCode = SourceUtils.getHoldCode();
        }

        // A stored page equal to this screen's code is blanked, so no move from the page to itself
        // is logged; an empty stored page on a first visit is logged as "".
        if (prevCode.equals(listCode)) {
            prevCode = "";
        }

        RecordLogUtil.recordLog(this, prevCode, listCode, "", "");
        PreferenceUtil.setLastInPage(EgameTabIndexFragmentActivity.this, listCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);

        // This local shadows the listCode field, so the test compares the stored last page with
        // this screen's own code and clears it when they match.
        String listCode = PreferenceUtil.getLastInPage(EgameTabIndexFragmentActivity.this);

        if (listCode.equals(this.listCode)) {
            PreferenceUtil.setLastInPage(EgameTabIndexFragmentActivity.this, "");
            isFirstVisit = true;
        }
    }
}
