/*
 * Appends each page of topic results to the topic list. Failure toasts an error and shows the
 * error state. An empty page, on any page number, hides the list, shows no-data and toasts. A
 * non-empty page is appended, the adapter refreshed, and the activity saves its max topic id. Once
 * the adapter holds at least lastCount items, isLoading is set, which GameTopicScrollListener
 * reads to stop paging.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.R;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.L;
import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
class GameTopicCallback implements ResultCallback {
    final GameTopicActivity activity;

    GameTopicCallback(GameTopicActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(ArrayList resultList, int resultCode, Object... params) {
        if (resultCode == -1 || resultList == null) {
            ToastUtils.showToast(activity, R.string.egame_online_error_or_explain_fail);
            activity.loadingView.showError();
        } else {
            if (resultList.isEmpty()) {
                L.d("chuan",
                        new StringBuilder(String.valueOf(resultList.size())).toString());
                activity.listView.setVisibility(View.GONE);
                activity.loadingView.showNoData();
                ToastUtils.showToast(activity, R.string.egame_list_empty);
            } else {
                L.d("topic", "--resultList:" + resultList);
                if (activity.page == 0) {
                    // The total comes only with page 0; params[0] must be a numeric String, or the
                    // cast or parseInt throws.
                    activity.lastCount = Integer.parseInt((String) params[0]);
                }
                activity.listView.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);
                activity.adapter.getItems().addAll(resultList);
                activity.adapter.notifyDataSetChanged();
                activity.saveMaxTopicId();
                // With lastCount 25, 20 items keep paging open and 30 close it.
                if (activity.adapter.getItems().size() >= activity.lastCount) {
                    activity.isLoading = true;
                }
            }
        }
    }
}
