package com.branovex.app.fragments;

import android.os.Bundle;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

public class GameListFragment2 extends RankListFragment {
    @Override
    protected void configure() {
        // Fixed list type, rank and source ids for this list; the request URL is built from
        // channelCode, so channelCode must be set before it.
        this.listType = 3;
        this.channelCode = 912;
        this.eventId = 601;
        // Needs the activity for the terminal id, so configure must run after the fragment is
        // attached.
        this.url = ApiUrls.getRankingUrl(this.channelCode, CommonUtil.getTerminalId(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
