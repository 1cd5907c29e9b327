/*
 * Ranking list configured with listType 4, channel code 914 and event id 605, its URL built from
 * that code and CommonUtil's terminal id.
 */
package com.branovex.app.fragments;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

public class RankChannelFragmentB extends RankListFragment {

    @Override
    protected void configure() {
        listType = 4;
        channelCode = 914;
        eventId = 605;
        url = ApiUrls.getRankingUrl(channelCode, CommonUtil.getTerminalId(getActivity()));
    }
}
