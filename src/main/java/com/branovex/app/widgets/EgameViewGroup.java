/*
 * A horizontal pager that lays its children side by side, each sized to the whole group, and moves
 * between them with a Scroller. Touch goes to a GestureDetector with an
 * EgameViewGroupGestureListener. onInterceptTouchEvent takes mainly horizontal drags from the
 * children, and a release not marked as handled snaps to the nearest page. Each page change
 * through scrollToScreen updates flipScreen.currentScreen and broadcasts a page id through
 * HandlerRegistry, chosen by which activity flipScreen is. flipScreen must be set before the first
 * layout, which scrolls to firstShowIndex.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.branovex.app.activity.EgameFeedBackActivity;
import com.branovex.app.activity.EgameManageActivity;
import com.branovex.app.activity.EgameOnlineActivity;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;

public class EgameViewGroup extends ViewGroup {

    /**
     * Cleared after the first onLayout, so later layouts keep the current page.
     */
    private boolean needsInitialScroll = true;

    private Scroller scroller;

    public GestureDetector gestureDetector;

    private boolean touchEnabled = true;

    /**
     * lastTouchX and lastTouchY both at 0 mean that no point has been recorded yet.
     */
    private float lastTouchX;

    private float lastTouchY;

    @SuppressWarnings("unused")
    private int scrollState = 0;

    /**
     * Index of the page being shown or animated to.
     */
    int currentScreen;

    private int firstShowIndex;

    private Context context;

    Handler handler = new EgameViewGroupHideHandler(this);

    /**
     * Read and cleared on ACTION_UP; when true, that release does not snap.
     */
    boolean scrollHandled;

    /**
     * The activity hosting the pages; its type picks the broadcast in scrollToScreen.
     */
    public FlipScreen flipScreen;

    /**
     * The XML constructors leave firstShowIndex at 0 unless setFirstShow is called before the
     * first layout.
     */
    public EgameViewGroup(Context context, int firstShowIndex) {
        super(context);
        initScroller(context);
        this.firstShowIndex = firstShowIndex;
    }

    public EgameViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    public EgameViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void snapToNearestScreen() {
        // Adds half a page width and then divides, which rounds to the nearest page. With width
        // 720, scrollX 400 gives (400 + 360) / 720 = 1, and scrollX 300 gives 0.
        int whichScreen = (getScrollX() + (getWidth() / 2)) / getWidth();
        scrollToScreen(whichScreen, true);
    }

    private void initScroller(Context context) {
        this.context = context;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(new EgameViewGroupGestureListener(this, context));
    }

    public void scrollToScreen(int screenIndex, boolean immediate) {
        L.d("切换到:" + screenIndex);
        // Drops focus only when the focused child is the page being left, so focus inside the
        // target page survives.
        if (getFocusedChild() != null && screenIndex != currentScreen && getFocusedChild() == getChildAt(currentScreen)) {
            getFocusedChild().clearFocus();
        }

        int newX = screenIndex * getWidth();
        int delta = newX - getScrollX();
        if (immediate) {
            // The immediate path still animates, for |delta| / 1.2 ms: a 720 px move takes 600 ms
            // and a zero move ends at once. The other path always takes 450 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, (int) (Math.abs(delta) / 1.2));
        } else {
            scroller.startScroll(getScrollX(), 0, delta, 0, 450);
        }
        currentScreen = screenIndex;
        flipScreen.currentScreen = screenIndex;
        if (flipScreen instanceof EgameFeedBackActivity) {
            if (screenIndex == 1) {
                // 先关闭键盘
                try {
                    // Errors while closing the keyboard are ignored, so the page change and the
                    // broadcast still happen.
                    DialogUtil.closeSoft(flipScreen);
                } catch (Exception e) {
                }
                HandlerRegistry.broadcast(3001, 0);
            }
        } else if (flipScreen instanceof EgameOnlineActivity) {
            // screenIndex indexes the registry arrays directly, so each page index needs an entry
            // in them.
            HandlerRegistry.broadcast(HandlerRegistry.downloadIds[screenIndex], 0);
        } else if (flipScreen instanceof EgameManageActivity) {
            HandlerRegistry.broadcast(HandlerRegistry.scheduleIds[screenIndex], 0);
        }
    }

    @Override
    public void computeScroll() {
        // Moves to the Scroller's position each frame and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    public Scroller getScroller() {
        return scroller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (lastTouchX == 0 && lastTouchY == 0) {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
            } else if (Math.abs(event.getX() - lastTouchX) > 4) {
                float differenceX = Math.abs(event.getX() - lastTouchX);
                float differenceY = Math.abs(event.getY() - lastTouchY);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (differenceX > differenceY) {
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            // The down event is fed to the detector here because, once the gesture is intercepted,
            // onTouchEvent never sees its ACTION_DOWN.
            gestureDetector.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            lastTouchX = 0;
            lastTouchY = 0;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            // Each child is measured to exactly the group's size, so every page fills it.
            view.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            view.layout(0 + getWidth() * i, 0, getWidth() + getWidth() * i, getHeight());
            view.setVisibility(View.VISIBLE);
        }

        if (needsInitialScroll) {
            scrollToScreen(this.firstShowIndex, true);// 跳转到首次显示的页面
            needsInitialScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            L.d("DOWN1", "");
            lastTouchX = 0;
            lastTouchY = 0;
            gestureDetector.onTouchEvent(event);
            break;

        case MotionEvent.ACTION_UP:
            if (!scrollHandled) {
                snapToNearestScreen();
            }
            lastTouchX = 0;
            lastTouchY = 0;
            scrollHandled = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            lastTouchX = 0;
            lastTouchY = 0;
            break;
        case MotionEvent.ACTION_OUTSIDE:
            lastTouchX = 0;
            lastTouchY = 0;
            break;
        }

        // Consumes every event, so the rest of the gesture keeps coming here.
        return true;
    }

    public void setCurrentScreenIndex(int index) {
        // Clamps into 0..getChildCount(); for example, 7 with 3 children gives 3. It jumps without
        // animation and skips the flipScreen update and broadcasts that scrollToScreen does.
        currentScreen = Math.max(0, Math.min(index, getChildCount()));
        L.d("[current screen index:" + index + "]");
        scrollTo(currentScreen * getWidth(), 0);
        invalidate();
    }

    /**
     * Only matters before the first layout, because later layouts skip the initial scroll.
     */
    public void setFirstShow(int firstShowIndex) {
        this.firstShowIndex = firstShowIndex;
    }

}
