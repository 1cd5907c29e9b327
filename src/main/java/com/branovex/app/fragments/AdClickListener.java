/*
 * Handles a tap on one of the four small header ad images. Each listener is bound to one slot
 * index and looks up the ad at that index in the fragment's adBeans list, which AdDataCallback2
 * fills.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class AdClickListener implements View.OnClickListener {
    final RecommendFragment2 fragment;
    private final int position;

    AdClickListener(RecommendFragment2 rmf, int pos) {
        fragment = rmf;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        try{
            // Taps that arrive before adBeans holds an entry for this slot do nothing. For
            // example, slot 3 needs at least four entries.
            if (fragment.adBeans.size() > position && fragment.adBeans.get(position) != null) {
                L.d("ad", "接口数据专题");
                String from = SourceUtils.getListCode("701");
                CommonUtil.processAdContent(fragment.getActivity(), (AdBean)fragment.adBeans.get(position),from, "711");
                RecordLogUtil.recordRcmmdRightUpAdClick(fragment.getActivity(), SourceUtils.getListCode("701"), SourceUtils.getAdvCode(((AdBean)fragment.adBeans.get(position)).id));
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


}
