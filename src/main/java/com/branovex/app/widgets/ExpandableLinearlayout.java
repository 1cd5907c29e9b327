/*
 * Flow layout. onMeasure counts rows to size the height, and onLayout places children left to
 * right at their measured widths, wrapping when the next child would pass the right edge.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标签流式布局：子视图最宽 cellWidth、高 cellHeight，从左到右排列，放不下时换行；
 * offsetX/offsetY 是标签之间的横向和纵向间距。
 */
public class ExpandableLinearlayout extends LinearLayout {

    /**
     * Each setter requests a new layout, so cell sizes and gaps can change after the children are
     * added.
     */
    private int mCellWidth;
    private int mCellHeight;
    private int offsetX;
    private int offsetY;

    public ExpandableLinearlayout(Context context) {
        super(context);
    }

    public ExpandableLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCellWidth(int cellWidth) {
        mCellWidth = cellWidth;
        requestLayout();
    }

    public void setmCellHeight(int cellHeight) {
        mCellHeight = cellHeight;
        requestLayout();
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        requestLayout();
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST lets a child be narrower than mCellWidth. EXACTLY forces every child to
        // mCellHeight, which the row height arithmetic relies on.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
        int x = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            // A new row starts at the first visible child, or when a child that is not first in
            // its row would overflow. A child wider than the space still gets a row of its own.
            if (rows == 0 || x > 0 && x + child.getMeasuredWidth() > width - getPaddingLeft()) {
                rows++;
                x = 0;
            }
            x += child.getMeasuredWidth() + offsetX;
        }
        // The height is the rows times mCellHeight with offsetY between rows. For example, 3 rows
        // of 40 with a gap of 10 give 140, plus vertical padding; no visible children give 0.
        int height = rows == 0 ? 0 : rows * mCellHeight + (rows - 1) * offsetY;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > width) {
                x = getPaddingLeft();
                y += mCellHeight + offsetY;
            }
            child.layout(x, y, x + w, y + mCellHeight);
            x += w + offsetX;
        }
    }
}
