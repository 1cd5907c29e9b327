package com.branovex.app.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.L;

/**
 * Records the touched ad in the host's data provider, where the header's touch listener reads it.
 */
class RecommendTouchListener
    implements android.view.View.OnTouchListener
{

    final AdSingleAdapter host;
    private final AdBean ad;

    RecommendTouchListener(AdSingleAdapter adSingleAdapter, AdBean adBean)
    {
        host = adSingleAdapter;
        ad = adBean;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        L.d("GameRecommendActivity", (new StringBuilder()).append(event.getAction()).append("|").append(event.getX()).toString());
        host.dataProvider.getData().setAdvert(ad);
        // Returning false lets the view still process the event, so clicks keep working.
        return false;
    }
}
