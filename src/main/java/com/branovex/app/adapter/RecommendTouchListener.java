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

    RecommendTouchListener(AdSingleAdapter adsingleadapter, AdBean adbean)
    {
        host = adsingleadapter;
        ad = adbean;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        L.d("GameRecommendActivity", (new StringBuilder()).append(motionevent.getAction()).append("|").append(motionevent.getX()).toString());
        host.dataProvider.getData().setAdvert(ad);
        // Returning false lets the view still process the event, so clicks keep working.
        return false;
    }
}
