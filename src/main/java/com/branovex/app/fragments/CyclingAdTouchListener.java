/*
 * Turns touches on the ad header into ad clicks. A down event stores its position in the
 * fragment's shared DataBean. An up event close enough to that position opens the current ad and
 * logs the click. Every event is then passed to the gallery so it can still scroll.
 */
package com.branovex.app.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.branovex.beans.AdBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

class CyclingAdTouchListener implements View.OnTouchListener {
    final RecommendFragment2 fragment;

    CyclingAdTouchListener(RecommendFragment2 rmf) {
        fragment = rmf;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps the header's parent from intercepting this gesture, so swipes reach the gallery.
        fragment.adHeaderView.getParent().requestDisallowInterceptTouchEvent(true);
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            fragment.touchPoint.setDownX(event.getX());
            fragment.touchPoint.setDownY(event.getY());
        }else if(fragment.touchPoint.getCurrentAd() != null && event.getAction()== MotionEvent.ACTION_UP){
            // Counts as a tap only when the finger moved less than 20 dp, so swipes do not open an
            // ad.
            if(fragment.isNearby(fragment.touchPoint.getDownX(), fragment.touchPoint.getDownY(), event.getX(), event.getY())){
                try {
                    AdBean abean = fragment.touchPoint.getCurrentAd();
                    String adSource = SourceUtils.getAdSource(abean.id);
                    CommonUtil.processAdContent(fragment.getActivity(),abean, adSource, "711");
                    // 轮播广告点击
                    RecordLogUtil.recordCyclingAdClick(  fragment.getActivity(), SourceUtils.getAdClickKey() , SourceUtils.getListCode("701"),SourceUtils.getAdvCode(""+abean.id));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return fragment.adGallery.handleTouchEvent(event, true);
    }
}
