/*
 * Ranking list configured with listType 1, channel code 911 and event id 600. Unlike the other two
 * channel fragments here, it requests its own data in onActivityCreated.
 */
package com.branovex.app.fragments;

import android.os.Bundle;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

public class RankChannelFragmentC extends RankListFragment {

    @Override
    protected void configure() {
        listType = 1;
        channelCode = 911;
        eventId = 600;
        url = ApiUrls.getRankingUrl(channelCode, CommonUtil.getTerminalId(getActivity()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the list, adapter and listeners exist
        // before the request is sent.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
