/*
 * A horizontal LinearLayout holding one dot ImageView per screenshot page. setupView appends the
 * dots and selects the first. setCurrentPosition gives the indicator drawable only to the child at
 * the current position and clears the image of every other child. The drawable id is kept in a
 * static field, so it is shared by all instances, and each init writes the same value to it.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branovex.R;

/**
 * 游戏屏幕截图的indicator
 */
public class ScreenShotsIndicator extends LinearLayout {

    private Context context;
    private int currentPosition;

    /**
     * Static, so one value is shared by every instance. It is set in init through
     * setIndicatorResource.
     */
    private static int indicatorResId;

    public ScreenShotsIndicator(Context context) {
        super(context);
        init(context);
    }

    public ScreenShotsIndicator(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    /**
     * 设置需要显示的indicator的resId
     */
    private void setIndicatorResource() {
        indicatorResId = R.drawable.ico_indicator;
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL); // 将layout的方向设置为水平
        setBackgroundResource(R.drawable.ico_indicator_bg);
        LayoutParams parentLps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLps.gravity = Gravity.CENTER_VERTICAL;    // layout包围在ImageView的外面，现在将其设为垂直居中
        // These wrap_content parameters with vertical centering are set on the layout itself when
        // it is constructed.
        setLayoutParams(parentLps);
        setIndicatorResource(); // 设置需要显示的indicator的resId
    }

    /**
     * 为indicator增加一个dot
     */
    private void addIndicatorDot() {
        ImageView dot = new ImageView(context);
        // Each dot is as wide as the indicator drawable and has weight 1. A dot starts with no
        // image, so unselected dots keep their space and the row does not shift when the selection
        // moves.
        ViewGroup.LayoutParams dotLps = new LayoutParams(getResources().getDrawable(indicatorResId).getIntrinsicWidth(),
                                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ((LinearLayout.LayoutParams) dotLps).gravity = Gravity.CENTER_VERTICAL;
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        dot.setLayoutParams(dotLps);
        addView(dot);
    }

    /**
     * 更新indiactor
     */
    private void refreshIndicators() {
        // Every child is cast to ImageView. If the position is out of range, no child matches:
        // with 3 dots and position 5, all three are cleared.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            if (i == currentPosition) {
                ((ImageView) getChildAt(i)).setImageResource(indicatorResId);
            }
            else {
                ((ImageView) getChildAt(i)).setImageDrawable(null);
            }
        }
    }

    /**
     * 设置当前的position
     */
    public void setCurrentPosition(int currentPos) {
        currentPosition = currentPos;
        refreshIndicators();
    }

    /**
     * Dots are appended without removing the old ones, so calling setupView(3) twice leaves 6
     * dots.
     */
    public void setupView(int childCount) {
        for (int i = 0; i < childCount; ++i) {
            addIndicatorDot();
        }
        setCurrentPosition(0);
    }

}
