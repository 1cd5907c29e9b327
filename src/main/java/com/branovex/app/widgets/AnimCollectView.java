package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.a.a.d;
import com.a.a.q;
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
     * Sets three view properties back to 1 through a_2; used to undo what the scale and fade
     * animations leave behind.
     */
    final void resetScale(){
        com.a.c.a_2.a(this, 1f);
        com.a.c.a_2.b(this, 1f);
        com.a.c.a_2.c(this, 1f);
    }

    /**
     * 回弹动画
     */
    public void playBounceAnimation() {
        // Shows the "on" icon first so the bounce plays on the collected state.
        setImageResource(R.drawable.ico_bottombar_favorites_on);
        BounceInterpolator b = new BounceInterpolator();
        d bounceSet = new d();
        // Both axes start at twice the size and settle back to 1, so the icon shrinks back into
        // place.
        bounceSet.a(q.a(this, "scaleX", new float[]{2f, 1f}), q.a(this, "scaleY", new float[]{2f, 1f}));
        bounceSet.a(b);
        bounceSet.b(500).a();
    }

    /**
     * Fade_out动画
     */
    public void playFadeOutAnimation() {
        AccelerateInterpolator b = new AccelerateInterpolator();
        d toBeHiddenSet = new d();
        // Only end values are given, so the animation runs from whatever scale and alpha the view
        // has now.
        toBeHiddenSet.a(q.a(this, "scaleX", new float[]{2f}), q.a(this, "scaleY", new float[]{2f}), q.a(this, "alpha", new float[]{0f}));
        toBeHiddenSet.a(b);
        toBeHiddenSet.b(500);
        // The end listener gets this view, so it can restore the view once the view has faded to
        // alpha 0.
        toBeHiddenSet.a(new ScaleFadeEndListener(this));
        toBeHiddenSet.a();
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
