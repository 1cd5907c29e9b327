/*
 * Fills or removes the header of GameListFragment from the recommended-entries response. On
 * failure or an empty list the header is taken out of the list. Otherwise it is emptied and
 * rebuilt from the entries, tagged with the fragment's request and source codes.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class RecommendAdLoadCallback implements ResultCallback {
    final GameListFragment fragment;

    RecommendAdLoadCallback(GameListFragment gameListFragment) {
        fragment = gameListFragment;
    }

    @Override
    public void onResult(ArrayList list, int code, Object... extras) {
        if (code == -1 || list == null) {
            L.d("ad", "\u63A8\u8350\u5E7F\u544A\u7F51\u7EDC\u8BFB\u53D6\u9519\u8BEF\u6216\u8005\u89E3\u6790\u9519\u8BEF");
            // Once removed, the header comes back only through GameListRetryListener, which
            // re-adds it.
            fragment.listView.removeHeaderView(fragment.headerLayout);
            fragment.adapter.notifyDataSetChanged();
        } else if (list.isEmpty()) {
            L.d("ad", "\u63A8\u8350\u5E7F\u544A\u6570\u636E\u4E3A\u7A7A");
            fragment.listView.removeHeaderView(fragment.headerLayout);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Old header views are cleared first, so a repeated response does not duplicate them.
            fragment.headerLayout.removeAllViews();
            fragment.headerLayout.setVisibility(View.VISIBLE);
            try {
                CommonUtil.changeListToHeader(fragment.headerLayout, fragment
                        .getActivity(), (java.util.List) list, fragment.reqCode,
                        fragment.downloadFrom);
            } catch (Exception exception) {
                exception.printStackTrace();
                // If building the header throws, the adapter is not refreshed and the header keeps
                // whatever was built before the failure.
                return;
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
