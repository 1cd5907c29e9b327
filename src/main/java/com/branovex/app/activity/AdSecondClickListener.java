/*
 * Handles a tap on the second picture of a two-picture ad row, reading index 1 of the container's
 * ad list. GameNewAdCallback attaches it only to type "2" containers, so that list must hold at
 * least two AdBeans. The click is opened through CommonUtil and logged under that ad's advertiser
 * code.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.branovex.beans.AdContainer;

class AdSecondClickListener implements View.OnClickListener {
    private final AdContainer adItem;
    final GameNewAdCallback owner;

    AdSecondClickListener(GameNewAdCallback owner, AdContainer adItem) {
        this.owner = owner;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.processAdContent(owner.activity, (AdBean) adItem.adList.get(1), owner.activity.reqCode,
                owner.activity.mapSourceCode(owner.activity.downloadFrom));
        RecordLogUtil.recordAdClick(owner.activity, owner.activity.reqCode,
                SourceUtils.getAdvCode(((AdBean) adItem.adList.get(1)).id));
    }
}
