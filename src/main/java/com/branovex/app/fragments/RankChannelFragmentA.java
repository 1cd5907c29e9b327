/*
 * Ranking list configured with listType 2, channel code 913 and event id 602, its URL built from
 * that code and CommonUtil's terminal id. configure runs from RankListFragment.onCreate.
 */
package com.branovex.app.fragments;

import android.os.Bundle;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

public class RankChannelFragmentA extends RankListFragment {

    @Override
    protected void configure() {
        listType = 2;
        channelCode = 913;
        eventId = 602;
        url = ApiUrls.getRankingUrl(channelCode, CommonUtil.getTerminalId(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
