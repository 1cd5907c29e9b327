/*
 * Handles one page of game results for a ServerTestFragment. It adds the page to the adapter,
 * refreshes the adapter's status through CommonUtil, and removes the footer once the reported
 * total is reached.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;

class ServerTestDataCallback implements ResultCallback {
    final ServerTestFragment fragment;

    ServerTestDataCallback(ServerTestFragment serverTestFragment) {
        fragment = serverTestFragment;
    }

    @Override
    public void onResult(ArrayList result, int code, Object... extras) {
        // Any code other than 0 is a failure. pageNum 0 sends the error to the full-screen loading
        // view, and later pages send it to the footer.
        if (code != 0) {
            // error occurrs
            L.d("服务器返回数据出错，无数据" + fragment.pageNum);
            if (fragment.pageNum == 0) {
                fragment.loadingView.showError();
            } else {
                if (fragment.footerView != null) {
                    fragment.footerView.showError();
                }
            }
        } else {
            // success

            if (result.isEmpty()) {

                // Unlike the failure branch, an empty result shows the no-data state whatever the
                // page.
                fragment.loadingView.showNoData();

            } else {
                // The total is read from extras[0] only for page 0 and only when extras are
                // present; otherwise totalCount keeps its earlier value, initially 0. A total of 0
                // makes the first non-empty page mark the list fully loaded.
                if (fragment.pageNum == 0 && extras != null && extras.length > 0) {
                    fragment.totalCount = Integer.parseInt((String) extras[0]);
                }
                List gameLists = new ArrayList<GameListBean>();
                // gameLists is replaced by whatever getItems returns; the new rows are appended to
                // it, and it is handed back through setData.
                gameLists = fragment.adapter.getItems();

                List<GameListBean> tempList = ( List<GameListBean>) result;

                gameLists.addAll(tempList);

                fragment.adapter.setData(gameLists);

                CommonUtil.initAdapterStatus(fragment.getActivity(), fragment.adapter, null);
                if (fragment.adapter.getItems().size() >= fragment.totalCount) {
                    fragment.allLoaded = true;
                    fragment.listView.removeFooterView(fragment.footerView);
                }
                fragment.loadingView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
