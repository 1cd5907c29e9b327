/*
 * Handles a tap on the first picture of a two-picture ad row. It opens the container's first
 * AdBean through CommonUtil, passing the activity's request code and mapped download source, then
 * records the click under the advertiser code derived from that ad's id.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.beans.AdContainer;

class AdFirstClickListener implements View.OnClickListener {
    final GameNewAdCallback owner;

    private final AdContainer adItem;

    AdFirstClickListener(GameNewAdCallback owner, AdContainer adItem) {
        this.owner = owner;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.processAdContent(owner.activity, (AdBean) adItem.adList.get(0), owner.activity.reqCode,
                owner.activity.mapSourceCode(owner.activity.downloadFrom));
        RecordLogUtil.recordAdClick(owner.activity, owner.activity.reqCode,
                SourceUtils.getAdvCode(((AdBean) adItem.adList.get(0)).id));
    }
}
