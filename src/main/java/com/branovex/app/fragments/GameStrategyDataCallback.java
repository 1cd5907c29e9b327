/*
 * Receives one page of strategy results for a GameStrategyFragment, appends the page to its
 * adapter, and marks the list fully loaded once the adapter holds at least the reported total.
 */
package com.branovex.app.fragments;

import com.branovex.callback.ResultCallback;
import com.branovex.beans.StrategyBean;

import java.util.ArrayList;
import java.util.Collection;

class GameStrategyDataCallback implements ResultCallback {
    final GameStrategyFragment fragment;

    GameStrategyDataCallback(GameStrategyFragment gameStrategyFragment) {
        fragment = gameStrategyFragment;
    }

    @Override
    public void onResult(ArrayList result, int code, Object... extras) {
        // An empty page changes nothing, so totalCount and allLoaded keep their earlier values.
        if (!result.isEmpty()) {
            if (extras != null && extras.length > 0) {
                // The total arrives as a numeric string in the first extra; a non-numeric string
                // throws NumberFormatException.
                fragment.totalCount = Integer.parseInt((String) extras[0]);
            }
            fragment.adapter.getItems().addAll((Collection<? extends StrategyBean>) result);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.adapter.getItems().size() >= fragment.totalCount) {
                fragment.allLoaded = true;
            }
        }
    }
}
