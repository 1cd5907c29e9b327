/*
 * Hosts three ranking fragments in a ViewPager with a tab indicator. All three fragments get the
 * same arguments built from "706". TabPagerAdapter pairs them in order with the total, single and
 * online tab titles. The indicator is then bound to the pager and given the page-change listener.
 */
package com.branovex.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.branovex.R;
import com.branovex.app.adapter.TabPagerAdapter;
import com.branovex.app.fragments.RankChannelFragmentA;
import com.branovex.app.fragments.RankChannelFragmentB;
import com.branovex.app.fragments.RankChannelFragmentC;
import com.branovex.app.fragments.RankListFragment;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.viewpager.indicator.TabPageIndicator;

/**
 * Hall tab "rank": the three ranking lists in a ViewPager. The first list loads at once, the
 * others when their page is first shown.
 */
public class EgameTabRankFragmentActivity extends FragmentActivity {

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_tab_index_fragment);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.titleGallery);

		// The fragment order C, A, B pairs by position with the titles total, single and online,
		// so reordering either array means reordering the other.
		Fragment[] fragments = { new RankChannelFragmentC(), new RankChannelFragmentA(), new RankChannelFragmentB() };
		for (Fragment fragment : fragments) {
			fragment.setArguments(RankListFragment.buildArguments("706"));
		}
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), new String[] {
				getString(R.string.egame_rank_tab_total), getString(R.string.egame_rank_tab_single),
				getString(R.string.egame_rank_tab_online) }, fragments));
		tabIndicator.setViewPager(viewPager);
		// With three pages and an offscreen limit of 2, every page stays alive once it has been
		// created, so switching tabs never tears one down.
		viewPager.setOffscreenPageLimit(2);
		// The listener is set on the indicator after setViewPager binds it to the pager.
		tabIndicator.setOnPageChangeListener(new RankPageChangeListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordLogUtil.LoginInHallTimeReco(this);
	}
}
