/*
 * Opens the game detail screen for a tapped row of GameListFragment's list. It turns the list
 * position into an adapter index, builds the detail arguments from that item with the fragment's
 * request code and mapped source code, and starts GameDetailFragmentActivity. Any exception is
 * printed and the tap is dropped.
 */
package com.branovex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.L;

class GameListItemClickListener implements AdapterView.OnItemClickListener {
    final GameListFragment fragment;

    GameListItemClickListener(GameListFragment gameListFragment) {
        fragment = gameListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            if (fragment.listView.getHeaderViewsCount() > 0) {
                L.d("chuan", (new StringBuilder()).append(
                        fragment.listView.getHeaderViewsCount()).toString());
                // Row positions count header rows, so with one header position 1 is item 0; only
                // one is subtracted, whatever the header count.
                position--;
            }
            // The footer row lands at an index equal to the item count and is ignored here; the
            // source code is passed through mapChannelCode first.
            if (position < fragment.adapter.getItems().size()) {
                Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(
                        (GameListBean) fragment.adapter.getItems().get(position),
                        fragment.reqCode, fragment.mapChannelCode(fragment.downloadFrom));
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
