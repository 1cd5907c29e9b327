package com.branovex.app.fragments;

import android.os.Bundle;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

public class GameListFragment2 extends RankListFragment {
    @Override
    protected void initParams() {
        // Fixed list type, rank and source ids for this list; the request URL is built from
        // rankId, so rankId must be set before it.
        this.listType = 3;
        this.rankId = 912;
        this.sourceId = 601;
        // Needs the activity for the terminal id, so initParams must run after the fragment is
        // attached.
        this.requestUrl = ApiUrls.getRankingUrl(this.rankId, CommonUtil.getTerminalId(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
