/*
 * Lays its children out as full-size pages in a row and moves between them by scrolling the layout
 * itself. onInterceptTouchEvent decides when a horizontal drag belongs to the layout, onTouchEvent
 * follows the finger and on release picks a page, and snapToPage starts the Scroller whose
 * positions computeScroll applies frame by frame. currentPage is the page being settled on;
 * onLayout uses it to keep that page in view after a size change.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.branovex.callback.PageChangeListener;

/**
 * 悬浮窗的游戏分页：子视图各占一整屏横向排开，左右拖动翻页，松手时停到最近的一页
 * （快速滑动则翻到相邻页），停下的页通过 PageChangeListener 通知。
 */
public class FloatScrollLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private PageChangeListener pageChangeListener;
    private int currentPage;
    private float lastX;
    private float downX;
    private boolean dragging;

    public FloatScrollLayout(Context context) {
        this(context, null);
    }

    public FloatScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setPageChangedInterface(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured to exactly the layout's own size, whatever its layout params
        // ask, so each page fills the view.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i starts i widths to the right: with a 720 px width the third child spans 1440
            // to 2160.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            lastX = downX;
            // A down while the Scroller is still moving is intercepted at once, so a touch catches
            // a page that is still sliding.
            dragging = !scroller.isFinished();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            // lastX is not updated here, so the first move the layout handles scrolls by the whole
            // distance from the down point, slop included.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (lastX - event.getX()), 0);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, the unit of minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Nearest page by the view's centre: width 720 and scrollX 1000 give (1000 + 360)
                // / 720 = 1. Math.max guards a zero width.
                int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
                // A fast swipe overrides that and moves one page from currentPage: a positive
                // velocity is a finger moving right, which goes back a page.
                if (velocity > minFlingVelocity && currentPage > 0) {
                    page = currentPage - 1;
                } else if (velocity < -minFlingVelocity && currentPage < getChildCount() - 1) {
                    page = currentPage + 1;
                }
                snapToPage(page);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }

    /** Slides to the page (kept within the pages) and reports it. */
    public void snapToPage(int page) {
        // With no children the upper bound is -1, so page ends up 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = page * getWidth() - getScrollX();
        // The slide lasts one millisecond per pixel, so 360 px takes 360 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        currentPage = page;
        invalidate();
        // The listener hears the target page as soon as the slide starts, and also when the page
        // stays the same.
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps frames coming until computeScrollOffset reports the scroll finished.
            postInvalidate();
        }
    }
}
