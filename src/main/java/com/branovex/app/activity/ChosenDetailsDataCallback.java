/*
 * Handles each page of results for the details list, driven by the activity's page field. A
 * failure shows an error in the loading footer on page 0, or in the reload footer on later pages.
 * A non-empty page appends items, refreshes adapter status for every game in every group, and on
 * page 0 also reads moreUrl, totalCount and a title from parameters. Once the adapter holds
 * totalCount items, isLoading is set to true, which the scroll listener checks before paging
 * further.
 */
package com.branovex.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.branovex.R;
import com.branovex.beans.ChooseGameBean;
import com.branovex.beans.GameListBean;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;

class ChosenDetailsDataCallback implements ResultCallback {
    final EgameChosenDetailsActivity activity;

    ChosenDetailsDataCallback(EgameChosenDetailsActivity activity) {
        this.activity = activity;
    }

    public void onResult(ArrayList data, int code, Object... parameters) {
        // A code of -1 or null data both count as failure.
        if (code == -1 || data == null) {
            if (this.activity.page == 0) {
                this.activity.listView.setVisibility(View.GONE);
                this.activity.loadingFooter.showError();
                return;
            }
            // On later pages already loaded rows stay visible and only the reload footer shows the
            // error.
            this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.loadingFooter.setVisibility(View.GONE);
            this.activity.reloadFooter.showError();
        } else if (!data.isEmpty()) {
            if (this.activity.page == 0) {
                // parameters[2] holds the more-results URL; without one the more footer is
                // removed.
                this.activity.moreUrl = String.valueOf(parameters[2]);
                if (this.activity.hasMoreUrl(this.activity.moreUrl)) {
                    this.activity.loadMoreUrl(this.activity.moreUrl);
                } else {
                    this.activity.listView.removeFooterView(this.activity.moreFooterView);
                }
            }
            if (this.activity.page == 0 && parameters != null && parameters.length > 0) {
                // parameters[0] must be a numeric string, or parseInt throws.
                this.activity.totalCount = Integer.parseInt((String) parameters[0]);
                String title = String.valueOf(parameters[1]);
                if (TextUtils.isEmpty(this.activity.title)) {
                    // String.valueOf turns a null element into "null", so that text is treated as
                    // no title.
                    if (TextUtils.isEmpty(title) || "null".equals(title)) {
                        this.activity.titleBar.setTitle(this.activity.getString(R.string.egame_tab_gameinfo));
                    } else {
                        this.activity.titleBar.setTitle(title);
                    }
                }
            }
            this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.loadingFooter.setVisibility(View.GONE);
            this.activity.adapter.getItems().addAll(data);
            this.activity.adapter.notifyDataSetChanged();
            for (int i = 0; i < this.activity.groups.size(); i++) {
                ArrayList list = ((ChooseGameBean) this.activity.groups.get(i)).games;
                for (int j = 0; j < list.size(); j++) {
                    CommonUtil.initAdapterStatus(this.activity, this.activity.adapter, (GameListBean) list.get(j));
                }
            }
            // Example: totalCount 30 with pages of 15 stops after the second page, since 30 >= 30.
            if (this.activity.adapter.getItems().size() >= this.activity.totalCount) {
                this.activity.isLoading = true;
                this.activity.listView.removeFooterView(this.activity.reloadFooter);
                if (this.activity.hasMoreUrl(this.activity.moreUrl)) {
                    this.activity.listView.addFooterView(this.activity.moreFooterView);
                }
            }
        } else if (this.activity.page == 0) {
            this.activity.listView.setVisibility(View.GONE);
            this.activity.loadingFooter.showNoData();
        }
    }
}
