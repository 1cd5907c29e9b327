/*
 * Opens the game detail screen for a tapped row of HomeListFragment. The position is shifted past
 * the header, the item is cast to GameListBean and sent with fixed source codes, and
 * GameDetailFragmentActivity is started. Any exception, including a failed cast, is printed and
 * the tap is dropped.
 */
package com.branovex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameBean;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.L;
import com.branovex.utils.common.SourceUtils;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeListFragment fragment;

    HomeItemClickListener(HomeListFragment homeListFragment) {
        fragment = homeListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            if (fragment.listView.getHeaderViewsCount() > 0) {
                L.d("chuan", (new StringBuilder()).append(
                        fragment.listView.getHeaderViewsCount()).toString());
                // With the ad header in place, position 1 is item 0; the footer position equals
                // the item count and fails the check below.
                position--;
            }
            if (position < fragment.adapter.getItems().size()) {
                // The codes match those given to MoreLikeGameAdapter in
                // HomeListFragment.onCreateView.
                Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(
                        (GameListBean) (GameBean) fragment.adapter.getItems().get(position),
                        SourceUtils.getListCode("762"), "728");
                Intent intent = new Intent(fragment.getActivity(),
                        GameDetailFragmentActivity.class);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
