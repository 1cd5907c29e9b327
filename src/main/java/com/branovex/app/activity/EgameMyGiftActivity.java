/*
 * Shows the user's gifts in two swipeable tabs, received gifts and randomly obtained gifts, with a
 * TabPageIndicator above a ViewPager. onCreate builds the views and then attaches
 * GiftPageChangeListener to the indicator. onPause logs the page under myGiftCode and stores that
 * code as the last page visited. onResume clears that stored code when it matches this screen and
 * sets the title bar state from the download tip flag.
 */
package com.branovex.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.branovex.R;
import com.branovex.app.adapter.TabPagerAdapter;
import com.branovex.app.fragments.GotGiftFragment;
import com.branovex.app.fragments.RandomGiftFragment;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.viewpager.indicator.TabPageIndicator;

/**
 * 我的礼包展现
 */
public class EgameMyGiftActivity extends FragmentActivity {
	
	private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private TabPagerAdapter pagerAdapter;
    private EgameTitleBar titleBar;
    
    private boolean firstRun = true;
    public String pageName;
    /**
     * Computed once per instance from the constant "1"; used both for logging and as the
     * last-in-page marker.
     */
    String myGiftCode = SourceUtils.getMyGiftCode(String.valueOf(1));
	
	/** 绑定页面监听器 */
	private void bindPageListener() {
		// Needs tabIndicator from initViews. The listener goes on the indicator, which is bound to
		// the pager, rather than on the ViewPager itself.
		tabIndicator.setOnPageChangeListener(new GiftPageChangeListener(this));
	}
	
	/** 实例化标题栏 */
	private void initTitleBar() {
		titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarStyle(4);
		titleBar.setClickListeners(EgameMyGiftActivity.this, null, null);
		titleBar.setTitleRes(EgameMyGiftActivity.this, R.string.egame_my_gift);
		
	}
	
	public void initViews() {
		initTitleBar();
		viewPager = (ViewPager) findViewById(R.id.my_gift_vPager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.my_gift_titleGallery);
		// Fragments and tab titles are parallel arrays: index 0 is the received gifts tab and
		// index 1 the random gifts tab.
		Fragment[] fragments = new Fragment[] {
				new GotGiftFragment(), new RandomGiftFragment()
		};
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				new String[] {
				getString(R.string.gift_got),
				getString(R.string.gift_random_got)
		}, 
		fragments);
		viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_my_gift);
		initViews();
		bindPageListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordLogUtil.recordLog(this, pageName, myGiftCode, "", "");
		// Marks this screen as the last page visited; onResume clears the marker when this screen
		// comes back.
		PreferenceUtil.setLastInPage(this, myGiftCode);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		RecordLogUtil.LoginInHallTimeReco(this);
		// Only the marker set by this screen is cleared; a code written by another page is left as
		// it is.
		if (PreferenceUtil.getLastInPage(this).equals(myGiftCode)) {
			PreferenceUtil.setLastInPage(this, "");
		}
		// The download tip flag picks the title bar state: onEmpty when it is set, onError
		// otherwise.
		if (PreferenceUtil.getDownloadTipState(getApplicationContext())) {	//下载完成没读的情况
			titleBar.onEmpty();
		}else {
			titleBar.onError();
		}
	}
}
