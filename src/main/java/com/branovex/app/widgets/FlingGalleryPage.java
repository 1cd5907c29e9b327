/*
 * Holds one of the gallery's page slots: a LinearLayout container, added to the parent frame at
 * construction, that shows either the adapter's view or a blank placeholder frame. loadPage swaps
 * that content. scrollPageTo places the container at the gallery's offset for this slot relative
 * to the index being shown, plus an animation offset supplied by the caller.
 */
package com.branovex.app.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class FlingGalleryPage {

    final FlingGallery gallery;

    private FrameLayout placeholderFrame;
    private LinearLayout pageContainer;
    private View currentView;
    /**
     * Fixed slot number of this page, passed to getScrollOffsetForPage so each slot lands in its
     * own place.
     */
    private int pageIndex;
    private FrameLayout parentFrame;

    public FlingGalleryPage(FlingGallery flingGallery, int index, FrameLayout frameLayout) {
        gallery = flingGallery;
        placeholderFrame = null;
        pageContainer = null;
        currentView = null;

        // The placeholder is built once per page and reused for every position outside the
        // adapter's range.
        placeholderFrame = new FrameLayout(gallery.context);
        placeholderFrame.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pageContainer = new LinearLayout(gallery.context);
        pageContainer.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pageIndex = index;
        parentFrame = frameLayout;
        // Only the container is attached to the parent; the content views are added to and removed
        // from the container by loadPage.
        parentFrame.addView(pageContainer);
    }

    public int getScrollOffset() {
        return pageContainer.getScrollX();
    }

    public void loadPage(int index) {
        if (currentView != null) {
            pageContainer.removeView(currentView);
        }
        if (gallery.adapter != null) {
            // Positions before getFirstPosition or after getLastPosition get the placeholder
            // without an adapter call. Otherwise the previous view is passed as convertView so the
            // adapter can reuse it. With a null adapter, the old view is simply added back.
            if (index < gallery.getFirstPosition() || index > gallery.getLastPosition()) {
                currentView = placeholderFrame;
            } else {
                currentView = gallery.adapter.getView(index, currentView, pageContainer);
            }
        }
        if (currentView != null) {
            pageContainer.addView(currentView, new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void scrollPageTo(int offset, int y, int index) {
        // Scroll x is the slot's offset for the given index plus the animated offset, e.g. a slot
        // offset of 480 with offset -120 scrolls to 360.
        pageContainer.scrollTo(gallery.getScrollOffsetForPage(pageIndex, index) + offset, y);
    }

    public void focusPage() {
        pageContainer.requestFocus();
    }
}
