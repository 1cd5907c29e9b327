/*
 * Runs a two-step tap effect on one ad view. In any state other than 2, the end of an animation
 * loads the enlarge animation, moves to state 2 and starts it with this same listener. In state 2,
 * the ad goes to CommonUtil.processAdContent with the list code for 701 and code 710. The new
 * animation is stored on the adapter, where the click listener also keeps the shrink.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branovex.R;
import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.SourceUtils;

public class AdScaleAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    private AdBean ad;
    final RecommendGameAdapter adapter;
    private int state;
    private View view;

    public AdScaleAnimationListener(RecommendGameAdapter recommendGameAdapter, View targetView, AdBean adBean, int initialState)
    {
        adapter = recommendGameAdapter;
        state = 1;
        view = targetView;
        ad = adBean;
        state = initialState;
    }

    // After the shrink animation the view is enlarged again; once that ends the ad is opened
    public void onAnimationEnd(Animation animation)
    {
        // State 2 marks the end of the second animation, so the ad is opened only after both steps
        // have played.
        if(state == 2)
        {
            String listCode = SourceUtils.getListCode("701");
            CommonUtil.processAdContent(adapter.context, ad, listCode, "710");
            return;
        } else
        {
            adapter.animation = AnimationUtils.loadAnimation(adapter.context, R.anim.egame_ad_scale_enlarge);
            // The state changes before the enlarge starts, so its own end reaches the state 2
            // branch instead of loading the enlarge again.
            state = 2;
            adapter.animation.setAnimationListener(this);
            view.startAnimation(adapter.animation);
            return;
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
