/*
 * Receives a page of results for EgameChosenDetailsActivity's list and appends it to the channel
 * adapter, or removes the load-more footer once no further data arrives.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class ChosenDetailsListener implements ResultCallback {
    final EgameChosenDetailsActivity chosenActivity;

    ChosenDetailsListener(EgameChosenDetailsActivity egameChosenDetailsActivity) {
        this.chosenActivity = egameChosenDetailsActivity;
    }

    @Override
    public void onResult(ArrayList resultList, int totalCount, Object... arg) {
        // A totalCount of -1, a null list or an empty list all count as the end of the data, and
        // the footer is removed from the list instead of being hidden.
        if (totalCount == -1 || resultList == null || resultList.isEmpty()) {
            chosenActivity.listView.removeFooterView(chosenActivity.moreFooterView);
        } else {
            chosenActivity.channelAdapter.getDataList().addAll(resultList);
            chosenActivity.channelAdapter.notifyDataSetChanged();
            chosenActivity.moreFooterView.setVisibility(View.VISIBLE);
        }
    }
}
