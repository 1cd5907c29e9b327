/*
 * Click handler that passes one ad bean to CommonUtil.processAdContent, together with the owning
 * topic adapter's context, page name and source.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;

class AdClickListener2 implements View.OnClickListener {
    private final AdBean ad;
    final TopicDetailAdapter adapter;

    AdClickListener2(TopicDetailAdapter adapter, AdBean adBean) {
        this.adapter = adapter;
        this.ad = adBean;
    }

    public void onClick(View view) {
        // The adapter's fields are read at click time through the stored reference, not copied
        // when the listener is built.
        CommonUtil.processAdContent(this.adapter.context, this.ad, this.adapter.pageName, this.adapter.source);
    }
}
