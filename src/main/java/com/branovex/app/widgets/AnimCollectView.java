/*
 * An ImageView that shows a favorite icon in its on or off state and plays two scale animations on
 * itself through the nineoldandroids classes. playBounceAnimation switches to the "on" drawable,
 * then shrinks the view from double size to normal with a bounce. playFadeOutAnimation grows the
 * view to double size while fading it to transparent, and attaches a ScaleFadeEndListener holding
 * this view. resetScale puts scale and alpha back to 1 after such a run.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.branovex.R;

/**
 * 添加到收藏夹的动画Button
 */
public class AnimCollectView extends ImageView {

    public AnimCollectView(Context context) {
        super(context);
    }

    public AnimCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets three view properties back to 1 through ViewHelper; used to undo what the scale and fade
     * animations leave behind.
     */
    final void resetScale(){
        ViewHelper.setScaleX(this, 1f);
        ViewHelper.setScaleY(this, 1f);
        ViewHelper.setAlpha(this, 1f);
    }

    /**
     * 回弹动画
     */
    public void playBounceAnimation() {
        setImageResource(R.drawable.ico_bottombar_favorites_on);
        BounceInterpolator b = new BounceInterpolator();
        AnimatorSet bounceSet = new AnimatorSet();
        // Both starting values are given, so each run starts from double size whatever the current
        // scale is, and the BounceInterpolator settles the shrink to 1 with bounces over 500 ms.
        bounceSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", new float[]{2f, 1f}), ObjectAnimator.ofFloat(this, "scaleY", new float[]{2f, 1f}));
        bounceSet.setInterpolator(b);
        bounceSet.setDuration(500).start();
    }

    /**
     * Fade_out动画
     */
    public void playFadeOutAnimation() {
        AccelerateInterpolator b = new AccelerateInterpolator();
        AnimatorSet toBeHiddenSet = new AnimatorSet();
        // With one value each, these animators start from the view's current scale and alpha.
        // After a bounce that means 1 to 2 and 1 to 0, and the view is left at scale 2 and alpha 0
        // until resetScale runs.
        toBeHiddenSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", new float[]{2f}), ObjectAnimator.ofFloat(this, "scaleY", new float[]{2f}), ObjectAnimator.ofFloat(this, "alpha", new float[]{0f}));
        toBeHiddenSet.setInterpolator(b);
        toBeHiddenSet.setDuration(500);
        toBeHiddenSet.addListener(new ScaleFadeEndListener(this));
        toBeHiddenSet.start();
    }

    /**
     * 根据收藏状态更改图片
     */
    public void setupStatus(boolean status) {
        if (status) {
            setImageResource(R.drawable.ico_bottombar_favorites_on);
        } else {
            setImageResource(R.drawable.ico_bottombar_favorites);
        }
    }

}
