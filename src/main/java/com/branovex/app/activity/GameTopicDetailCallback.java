/*
 * Handles each page of topic-detail results. On page 0 an error replaces the list with the error
 * view; on later pages the list stays and the footer shows the error. An empty result matters only
 * on page 0, where it shows no-data. A non-empty page 0 stores the total from params[0] in
 * retryCount and may set the title. The rows are appended, download status is initialised for type
 * "9" rows that carry a game, and reaching retryCount sets hasMore and removes the footer, which
 * stops GameTopicDetailScrollListener.
 */
package com.branovex.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.branovex.R;
import com.branovex.callback.ResultCallback;
import com.branovex.beans.ChannelGameItem;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
class GameTopicDetailCallback implements ResultCallback {
    final GameTopicDetailActivity activity;

    GameTopicDetailCallback(GameTopicDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(ArrayList list, int resultCode, Object... params) {
        if (resultCode == -1 || list == null) {
            if (activity.page == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.loadingView.showError();
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);
                activity.footerView.showError();
            }
        } else {
            // An empty later page changes nothing, leaving the list and footer as they were.
            if (list.isEmpty()) {
                if (activity.page == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.loadingView.showNoData();
                }
            } else {
                if (activity.page == 0) {
                    activity.retryCount = Integer.parseInt((String) params[0]);
                    String title = String.valueOf(params[1]);
                    // A title already held by the activity wins; otherwise params[1] is used,
                    // falling back to the default string.
                    if (TextUtils.isEmpty(activity.title)) {
                        // String.valueOf turns a null params[1] into "null", hence the literal
                        // check.
                        if (TextUtils.isEmpty(title) || "null".equals(title)) {
                            activity.titleBar.setTitle(activity.getString(R.string.egame_tab_gameinfo));
                        } else {
                            activity.titleBar.setTitle(title);
                        }
                    }
                }

                activity.listView.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);

                activity.adapter.getDataList().addAll(list);
                activity.adapter.notifyDataSetChanged();

                // The loop walks the whole list, not only the new page, so earlier rows are
                // initialised again on each page.
                for (ChannelGameItem item : (List<ChannelGameItem>) activity.adapter.getDataList()) {
                    if ("9".equals(item.type)) {
                        if (item.game != null) {
                            CommonUtil.initAdapterStatus(activity, activity.adapter, item.game);
                        }
                    }
                }

                // With retryCount 45 and pages of 20, 40 rows keep the footer, and a third page
                // bringing the count to 45 removes it.
                if (activity.adapter.getDataList().size() >= activity.retryCount) {
                    activity.hasMore = true;
                    activity.listView.removeFooterView(activity.footerView);
                }
            }
        }
    }
}
