/*
 * Passes each size change, old and new width and height, to a HeightChangedRunnable posted on this
 * view.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 高度变化时通知监听者的布局（如软键盘弹出或收起）；通知在布局完成后才投递。
 */
public class HeightChangedLayout extends LinearLayout {

    OnHeightChangedListener listener;

    public HeightChangedLayout(Context context) {
        super(context);
    }

    public HeightChangedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutSizeChangedListener(OnHeightChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting moves the callback out of onSizeChanged, which runs inside the layout pass, so a
        // listener that changes views does so after that pass.
        post(new HeightChangedRunnable(this, w, h, oldw, oldh));
    }
}
