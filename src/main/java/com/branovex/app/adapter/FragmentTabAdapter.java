/*
 * Pager adapter that serves a fixed list of fragments with matching titles, with positions
 * wrapping modulo the fragment count.
 */
package com.branovex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList fragments;

    public FragmentTabAdapter(FragmentManager fm, String[] titles, ArrayList fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 fragments, position 4 returns fragment 1 and title 1, so titles must hold at
        // least as many entries as fragments.
        return (Fragment) fragments.get(position % getCount());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position % getCount()];
    }

}
