/*
 * Ad carousel with three page slots that always hold the current item and its two neighbours. A
 * drag, fling, timer tick, moveNext or movePrevious sets flingDirection. processGesture then
 * rotates the slot and item positions, reloads the one slot that went off screen, and
 * FlingGalleryAnimation slides to the current slot. Item positions wrap at both ends of the
 * adapter, and timer ticks reach moveNext only through handler.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.branovex.callback.PageChangeListener;

import java.util.Timer;

/**
 * 广告轮播画廊：三个页面槽轮流显示适配器的项，拖动、滑动或定时器翻页，到两端时循环。
 * currentPosition is the slot (0..2) on screen; itemPosition is the adapter position it shows.
 */
public class FlingGallery extends FrameLayout {

    private static final int AUTO_SCROLL_PERIOD = 5000;

    /** Share of the width a drag must pass before release moves on instead of snapping back. */
    private static final float SNAP_RATIO = 0.5f;

    Context context;
    Adapter adapter;
    /**
     * Slots step by getNextViewIndex and getPrevViewIndex modulo 3. Only which slot is current
     * changes; the array itself never changes.
     */
    final FlingGalleryPage[] pages = new FlingGalleryPage[3];
    int animationDuration = 500;
    Interpolator interpolator = new DecelerateInterpolator();
    boolean isTouched = false;
    boolean isDragging = false;
    int flingDirection = 0;
    long scrollTimestamp;
    int currentOffset;
    int currentPosition = 0;
    int galleryWidth = 0;
    public Timer autoScrollTimer;

    private int itemPosition = 0;
    private boolean canScroll = false;
    private PageChangeListener pageChangeListener;
    private final FlingGalleryAnimation animation;
    private final GestureDetector gestureDetector;

    /** what=1 comes from FlingGalleryTimerTask on the timer thread. */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks are dropped while scrolling is disabled or while a finger is down or dragging,
            // so an automatic move never competes with a touch.
            if (msg.what == 1 && canScroll && !isTouched && !isDragging) {
                moveNext();
            }
        }
    };

    public FlingGallery(Context context) {
        this(context, null);
    }

    public FlingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        for (int i = 0; i < 3; i++) {
            pages[i] = new FlingGalleryPage(this, i, this);
        }
        animation = new FlingGalleryAnimation(this);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        itemPosition = 0;
        currentPosition = 0;
        // Slot 0 shows item 0, slot 1 the next item and slot 2 the previous one. For example, with
        // 4 items the slots hold 0, 1 and 3, and with one item all three hold item 0.
        pages[0].loadPage(itemPosition);
        pages[1].loadPage(getNextItem(itemPosition));
        pages[2].loadPage(getPrevItem(itemPosition));
        for (FlingGalleryPage page : pages) {
            page.scrollPageTo(0, 0, currentPosition);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Starts (or restarts) the timer that moves to the next ad every few seconds. */
    public void startAutoScroll() {
        if (autoScrollTimer != null) {
            // Cancelling the old timer first keeps at most one timer running. The first tick comes
            // a full 5000 ms after this call.
            autoScrollTimer.cancel();
        }
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new FlingGalleryTimerTask(this), AUTO_SCROLL_PERIOD, AUTO_SCROLL_PERIOD);
    }

    /**
     * Feeds a touch of the host into the gallery; on release with snap set, a drag past half the
     * width moves on, a shorter one slides back.
     */
    public boolean handleTouchEvent(MotionEvent event, boolean snap) {
        if (!canScroll) {
            return false;
        }
        boolean consumed = gestureDetector.onTouchEvent(event);
        if (snap && event.getAction() == MotionEvent.ACTION_UP && (isTouched || isDragging)) {
            int offset = pages[currentPosition].getScrollOffset();
            // Only a release while touched or dragging is judged here. With width 720 the
            // threshold is 360: an offset of -400 sets direction 1 (previous item), +400 sets -1
            // (next item), and 200 leaves flingDirection as it was.
            int rollOffset = galleryWidth - (int) (galleryWidth * SNAP_RATIO);
            if (offset <= -rollOffset) {
                flingDirection = 1;
            }
            if (offset >= rollOffset) {
                flingDirection = -1;
            }
            processGesture();
        }
        return consumed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Slots are repositioned only when the width actually changes, because every slot offset
        // is a multiple of galleryWidth.
        if (galleryWidth != right - left) {
            galleryWidth = right - left;
            for (FlingGalleryPage page : pages) {
                page.scrollPageTo(0, 0, currentPosition);
            }
        }
    }

    int getNextViewIndex(int index) {
        return index == 2 ? 0 : index + 1;
    }

    int getPrevViewIndex(int index) {
        return index == 0 ? 2 : index - 1;
    }

    /** The previous slot sits one width to the left of the slot at relativeIndex, the next one to the right. */
    int getScrollOffsetForPage(int pageIndex, int relativeIndex) {
        // For example, with slot 1 current, slot 0 gets galleryWidth, slot 2 gets -galleryWidth
        // and slot 1 gets 0.
        if (pageIndex == getPrevViewIndex(relativeIndex)) {
            return galleryWidth;
        }
        if (pageIndex == getNextViewIndex(relativeIndex)) {
            return -galleryWidth;
        }
        return 0;
    }

    int getFirstPosition() {
        return 0;
    }

    int getLastPosition() {
        return adapter == null ? 0 : adapter.getCount() - 1;
    }

    private int getNextItem(int position) {
        // Both ends wrap: with 5 items, the next of 4 is 0 and the previous of 0 is 4.
        return position >= getLastPosition() ? getFirstPosition() : position + 1;
    }

    private int getPrevItem(int position) {
        return position <= getFirstPosition() ? getLastPosition() : position - 1;
    }

    /** A fling by hand restarts the timer, so the next automatic move waits a full period. */
    void prepareFling() {
        if (autoScrollTimer != null) {
            // Restarts a timer only if one was started before; without one, no timer is created.
            startAutoScroll();
        }
    }

    void moveNext() {
        flingDirection = -1;
        processGesture();
    }

    void movePrevious() {
        flingDirection = 1;
        processGesture();
    }

    /** A long press ends the drag: the pages slide back to the current one. */
    void handleLongPress() {
        processGesture();
    }

    /** Moves by flingDirection (1 back, -1 on, 0 stay), reloads the slot that went off screen and animates. */
    private void processGesture() {
        isTouched = false;
        isDragging = false;
        // With one item or none, or with direction 0, processGesture only resets the flags and
        // animates back to the current slot.
        if (adapter != null && adapter.getCount() > 1 && flingDirection != 0) {
            int reloadIndex;
            int reloadPosition;
            if (flingDirection > 0) {
                currentPosition = getPrevViewIndex(currentPosition);
                itemPosition = getPrevItem(itemPosition);
                // After the move, the slot beyond the new current one still holds the item two
                // steps away, so it is reloaded with the new neighbour. For example, going back
                // from item 2 of 5 to item 1 reloads that slot with item 0.
                reloadIndex = getPrevViewIndex(currentPosition);
                reloadPosition = getPrevItem(itemPosition);
            } else {
                currentPosition = getNextViewIndex(currentPosition);
                itemPosition = getNextItem(itemPosition);
                reloadIndex = getNextViewIndex(currentPosition);
                reloadPosition = getNextItem(itemPosition);
            }
            pages[reloadIndex].loadPage(reloadPosition);
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(itemPosition);
            }
        }
        // flingDirection is cleared on every call, so a stale direction never carries into the
        // next gesture.
        flingDirection = 0;
        pages[currentPosition].focusPage();
        animation.scrollToPage(currentPosition);
        startAnimation(animation);
    }
}
