/*
 * Fills the similar-games detail screen from each result page. Any result code other than 0, or a
 * null list, shows the error in loadingFooter on page 0 and in reloadFooter on later pages. An
 * empty list shows no-data on page 0 and, on every page, sets the title. A non-empty page 0 reads
 * the total into sortType, the intro text, the title and a flag. Rows are then appended and
 * statuses initialised, and reaching the total sets isLoading and removes reloadFooter.
 */
package com.branovex.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.branovex.R;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class MoreLikeGameCallback implements ResultCallback {
    final MoreLikeGameDetailActivity activity;

    MoreLikeGameCallback(MoreLikeGameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList resultList, int resultCode, Object... params) {
        if (resultCode != 0 || resultList == null) {
            if (activity.page == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.loadingFooter.showError();
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                activity.loadingFooter.setVisibility(View.GONE);
                activity.reloadFooter.showError();
            }
        } else {
            if (resultList.isEmpty()) {
                if (activity.page == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.loadingFooter.showNoData();
                }

                // Fewer than seven params means no title data, so the default title is used.
                if (params == null || params.length < 7) {
                    activity.titleBar.setTitle(activity.getString(R.string.egame_tab_gameinfo));
                } else {
                    // String.valueOf maps a null param to "null", which the checks treat as empty;
                    // params[6] is tried only when params[2] is empty.
                    String title = String.valueOf(params[2]);
                    String altTitle = String.valueOf(params[6]);
                    if (TextUtils.isEmpty(title) || "null".equals(title)) {
                        if (CommonUtil.isEmptyOptString(altTitle)) {
                            activity.titleBar.setTitle(activity.getString(R.string.egame_tab_gameinfo));
                        } else {
                            activity.titleBar.setTitle(altTitle);
                        }
                    } else {
                        activity.titleBar.setTitle(title);
                    }
                }

            } else {
                if (activity.page == 0) {
                    // params[0] and params[3] must be numeric Strings, and this block reads up to
                    // index 3 with no length check, so page 0 needs at least four params.
                    activity.sortType = Integer.parseInt((String) params[0]);
                    String content = String.valueOf(params[1]);
                    String title = String.valueOf(params[2]);
                    String altTitle = "";
                    if (params.length >= 7) {
                        altTitle = String.valueOf(params[6]);
                    }
                    // Only the value 11 sets isWeb; other values leave it unchanged.
                    if (Integer.parseInt((String) params[3]) == 11) {
                        activity.isWeb = true;
                    }

                    L.d("chuan内容", content);

                    // With no intro text the header view is removed rather than shown empty.
                    if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
                        activity.contentText.setText(content);
                    } else {
                        activity.listView.removeHeaderView(activity.headView);
                    }

                    // A title already held by the activity wins over the one from the server.
                    if (TextUtils.isEmpty(activity.title)) {
                        if (TextUtils.isEmpty(title) || "null".equals(title)) {
                            if (CommonUtil.isEmptyOptString(altTitle)) {
                                activity.titleBar.setTitle(activity
                                        .getString(R.string.egame_tab_gameinfo));
                            } else {
                                activity.titleBar.setTitle(altTitle);
                            }
                        } else {
                            activity.titleBar.setTitle(title);
                        }
                    }
                }

                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter.getDataList().addAll(resultList);
                activity.adapter.notifyDataSetChanged();
                CommonUtil.initAdapterStatus(activity, activity.adapter, null);

                activity.loadingFooter.setVisibility(View.GONE);
                // With sortType 25, 20 rows keep the reload footer, while 30 remove it and set
                // isLoading.
                if (activity.adapter.getDataList().size() >= activity.sortType) {
                    activity.isLoading = true;
                    activity.listView.removeFooterView(activity.reloadFooter);
                }
            }
        }
    }
}
