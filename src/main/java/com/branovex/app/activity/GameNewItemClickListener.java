/*
 * Opens the game detail screen for a tapped row in the new-games list. When the list has any
 * header view, the position shifts back by exactly one, whatever the header count. For example,
 * with the ad header present, tapping position 3 opens data item 2. Positions at or past the data
 * size, such as the footer, are ignored. Exceptions are printed and swallowed.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.GameListBean;
import com.branovex.utils.common.L;

class GameNewItemClickListener implements AdapterView.OnItemClickListener {
    final GameNewActivity activity;

    GameNewItemClickListener(GameNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (activity.listView.getHeaderViewsCount() > 0) {
                L.d("chuan", activity.listView.getHeaderViewsCount() + "");
                position -= 1;
            }
            if (position < activity.adapter.getDataList().size()) {
                // The extras come from the GameListBean with the activity's request code and the
                // alternate code mapped from downloadFrom.
                Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(
                        (GameListBean) activity.adapter.getDataList().get(position), activity.reqCode,
                        activity.mapAltCode(activity.downloadFrom));
                Intent intent = new Intent(activity, GameDetailFragmentActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
