/*
 * Supplies a ViewPager with a fixed array of fragments and matching tab titles, where titles[i]
 * labels fragments[i]. Positions are reduced modulo the fragment count, so index 5 with 3
 * fragments returns index 2. titles needs at least as many entries as fragments.
 */
package com.branovex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private Fragment[] fragments;
	
	public TabPagerAdapter(FragmentManager fm, String[]  titles, Fragment[] fragments) {

		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public Fragment getItem(final int position) {
		return fragments[position % getCount()];
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return titles[position % getCount()];
	}

}
