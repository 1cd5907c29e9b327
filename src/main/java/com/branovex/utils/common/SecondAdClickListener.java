package com.branovex.utils.common;

import android.content.Context;
import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.beans.AdContainer;
import com.branovex.utils.GameDownloadUtil;

/**
 * Click handler for the second ad in a container: it passes adList entry 1 to
 * CommonUtil.processAdContent with the source name and the mapped source key, then records an
 * ad-click log that uses that ad's id as the code.
 */
class SecondAdClickListener implements View.OnClickListener {

    private final Context context;
    private final AdContainer adContainer;
    private final String sourceName;
    private final String sourceKey;

    SecondAdClickListener(Context context, AdContainer ad, String sourceName, String sourceKey) {
        this.context = context;
        this.adContainer = ad;
        this.sourceName = sourceName;
        this.sourceKey = sourceKey;
    }

    @Override
    public void onClick(View v) {
        // adList must hold at least two AdBean entries. A shorter list throws here, before any
        // click is recorded.
        CommonUtil.processAdContent(context, (AdBean) adContainer.adList.get(1), sourceName,
                GameDownloadUtil.mapLegacyId(sourceKey));
        RecordLogUtil.recordAdClick(context, sourceName, SourceUtils
                .getAdvCode(((AdBean) adContainer.adList.get(1)).id));
    }
}
