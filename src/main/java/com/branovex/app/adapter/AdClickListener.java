/*
 * Handles a tap on an inserted ad in the recommend list. It logs the click, then plays the shrink
 * animation on the tapped view, and the listener attached to that animation runs the rest of the
 * effect.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.branovex.R;
import com.branovex.beans.AdBean;
import com.branovex.utils.common.RecordLogUtil;

class AdClickListener
    implements android.view.View.OnClickListener
{

    private final AdBean ad;
    final RecommendGameAdapter adapter;

    AdClickListener(RecommendGameAdapter recommendGameAdapter, AdBean adBean)
    {
        adapter = recommendGameAdapter;
        ad = adBean;
    }

    public void onClick(View view)
    {
        RecordLogUtil.recordRecmPageInsertedAd(adapter.context, adapter.source, ad.id);
        adapter.animation = AnimationUtils.loadAnimation(adapter.context, R.anim.egame_ad_scale_shrink);
        // The listener starts in state 1, so the end of this shrink leads to the enlarge step
        // rather than opening the ad at once.
        adapter.animation.setAnimationListener(new AdScaleAnimationListener(adapter, view, ad, 1));
        view.startAnimation(adapter.animation);
    }
}
