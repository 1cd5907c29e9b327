/*
 * Opens the game detail screen for a tapped list row, passing the game bean, the channel code and
 * downloaderFrom as extras. Any exception during lookup or launch is caught and printed.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.GameBean;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.L;

class MoreLikeGameItemClickListener implements AdapterView.OnItemClickListener {
    final MoreLikeGameDetailActivity activity;

    MoreLikeGameItemClickListener(MoreLikeGameDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // List positions include header rows, so they are shifted back: with one header, a tap
            // at position 3 maps to item 2.
            if (this.activity.listView.getHeaderViewsCount() > 0) {
                int headCount = this.activity.listView.getHeaderViewsCount();
                L.d("chuan", "" + this.activity.listView.getHeaderViewsCount());
                position -= headCount;
            }
            // Rows past the adapter's items, such as footers, are ignored.
            if (position < this.activity.adapter.getItems().size()) {
                Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(  (GameListBean)(GameBean) this.activity.adapter.getItems().get(position), this.activity.getChannelCode(), this.activity.downloaderFrom);
                Intent gameDetail = new Intent(this.activity, GameDetailFragmentActivity.class);
                gameDetail.putExtras(bundle);
                this.activity.startActivity(gameDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
