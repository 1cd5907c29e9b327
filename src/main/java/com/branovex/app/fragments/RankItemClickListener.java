/*
 * Opens GameDetailFragmentActivity for the tapped ranking row, passing the game bean, the
 * fragment's channelId, and a sub-source that SourceUtils derives from downloadFromer.
 */
package com.branovex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameBean;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.SourceUtils;

class RankItemClickListener implements AdapterView.OnItemClickListener {
    final RankListFragment fragment;

    RankItemClickListener(RankListFragment rankListFragment) {
        fragment = rankListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        try {
            // 如果有headerView必须减掉
            if (fragment.listView.getHeaderViewsCount() > 0) {
                pos -= fragment.listView.getHeaderViewsCount();
            }

            // A tap on the footer row gives an index at or past the item count and is ignored.
            if (pos < fragment.adapter.getItems().size()) {

                GameBean bean = (GameBean) fragment.adapter.getItems().get(pos);
                Bundle args = GameDetailFragmentActivity.buildArgsFromBean((GameListBean) bean, fragment.channelId,
                        SourceUtils.getSubDownFromer(fragment.downloadFromer));
                Intent i = new Intent(fragment.getActivity(), GameDetailFragmentActivity.class);
                i.putExtras(args);
                fragment.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
