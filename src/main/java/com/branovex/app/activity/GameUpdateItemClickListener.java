/*
 * After a row in the update list is tapped, brings the following row into view when the tapped
 * item is expanded and sits at or near the bottom edge.
 */
package com.branovex.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.branovex.beans.GameInfo;

class GameUpdateItemClickListener implements AdapterView.OnItemClickListener {
    final GameUpdateActivity activity;

    GameUpdateItemClickListener(GameUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameInfo gameInfo = (GameInfo) activity.adapter.getList().get(position);
        // With a last visible position of 8, taps on positions 7 and 8 qualify.
        if (parent.getLastVisiblePosition() - 1 <= position) {
            if (gameInfo.expanded) {
                // The last item jumps with setSelection to position + 1, which is past the data;
                // other items scroll smoothly.
                if (position == (activity.adapter.getList().size() - 1)) {
                    activity.listView.setSelection(position + 1);
                } else {
                    activity.listView.smoothScrollToPosition(position + 1);
                }
            }
        }
    }
}
