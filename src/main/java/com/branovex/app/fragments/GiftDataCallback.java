/*
 * Handles one page of gift results for a GiftListFragment. For errors it uses the full-screen
 * loading view when the failed page was the first, and the list footer otherwise.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

class GiftDataCallback implements ResultCallback {
    final GiftListFragment fragment;

    GiftDataCallback(GiftListFragment giftListFragment) {
        fragment = giftListFragment;
    }

    @Override
    public void onResult(ArrayList result, int code, Object... extras) {
        // A code of -1 or a null list counts as failure. pageNum 0 means the first page, so the
        // whole loading view shows the error; for later pages only the footer does.
        if (code == -1 || result == null) {
            // error occurrs
            if (fragment.pageNum == 0) {
                fragment.loadingView.showError();

            } else {
                fragment.footerView.showError();
            }
        } else {
            // success
            if (result.isEmpty()) {
                // An empty later page leaves the list unchanged; only an empty first page shows
                // the no-data state.
                if (fragment.pageNum == 0) {
                    fragment.loadingView.showNoData();
                }
            } else {
                if (fragment.pageNum == 0) {
                    // The total is parsed from extras[0] only on the first page and reused for
                    // later pages.
                    fragment.totalCount = Integer.parseInt((String) extras[0]);
                }
                fragment.adapter.getGifts().addAll((Collection<? extends Map<String, String>>) result);
                fragment.adapter.notifyDataSetChanged();
                if (fragment.adapter.getGifts().size() >= fragment.totalCount) {
                    fragment.allLoaded = true;
                    // Once the adapter holds totalCount gifts, the footer is removed, so no
                    // further footer loading or error prompts appear.
                    fragment.listView.removeFooterView(fragment.footerView);
                }
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
