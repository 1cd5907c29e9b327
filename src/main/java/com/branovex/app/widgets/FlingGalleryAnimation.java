/*
 * Animation that slides the three FlingGallery page containers from their current scroll offset to
 * the offset of a target page. scrollToPage records the start, target and distance, and must run
 * before the animation starts. applyTransformation then moves the pages by the interpolated share
 * of that distance. When the animation ends, getTransformation snaps all three pages to the
 * target.
 */
package com.branovex.app.widgets;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class FlingGalleryAnimation extends Animation {

    final FlingGallery gallery;

    /**
     * True from scrollToPage until getTransformation sees the base animation end; a redirect
     * mid-animation depends on it.
     */
    private boolean animating;
    private int currentPosition;
    private int startOffset;
    private int targetOffset;
    private int distance;

    public FlingGalleryAnimation(FlingGallery flingGallery) {
        gallery = flingGallery;
        animating = false;
        currentPosition = 0;
        startOffset = 0;
        targetOffset = 0;
        distance = 0;
    }

    public void scrollToPage(int index) {
        if (currentPosition != index) {
            if (animating) {
                // Mid-animation, distance < 0 exactly when the new index is the next view. In that
                // case all three pages first jump to the old target, so the start offset below is
                // read from that settled position.
                int dir = index == gallery.getNextViewIndex(currentPosition) ? 1 : -1;

                boolean backwards = distance < 0;
                if (backwards == dir > 0) {
                    gallery.pages[0].scrollPageTo(targetOffset, 0, currentPosition);
                    gallery.pages[1].scrollPageTo(targetOffset, 0, currentPosition);
                    gallery.pages[2].scrollPageTo(targetOffset, 0, currentPosition);
                }
            }
            currentPosition = index;
        }
        // Start, target and distance are recomputed even when the index is unchanged, e.g. start
        // 120 and target 0 give distance -120.
        startOffset = gallery.pages[currentPosition].getScrollOffset();
        targetOffset = gallery.getScrollOffsetForPage(currentPosition, currentPosition);
        distance = targetOffset - startOffset;
        setDuration(gallery.animationDuration);
        setInterpolator(gallery.interpolator);
        animating = true;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime > 1.0F) interpolatedTime = 1.0F;
        int offset = startOffset + (int) (interpolatedTime * distance);
        for (int i = 0; i < 3; i++) {
            // With a positive distance every page except the previous-view slot moves, and with a
            // negative distance every page except the next-view slot. At distance 0 no page moves.
            if ((distance <= 0 || i == gallery.getPrevViewIndex(currentPosition)) && (distance >= 0 || i == gallery.getNextViewIndex(currentPosition)))
                continue;
            gallery.pages[i].scrollPageTo(offset, 0, currentPosition);
        }
    }

    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        boolean isAnimating = false;
        // When the base animation finishes, all pages snap to the exact target and animating
        // clears. While it is running, true is returned only if the gallery is neither touched nor
        // dragging.
        if (!super.getTransformation(currentTime, outTransformation)) {
            gallery.pages[0].scrollPageTo(targetOffset, 0, currentPosition);
            gallery.pages[1].scrollPageTo(targetOffset, 0, currentPosition);
            gallery.pages[2].scrollPageTo(targetOffset, 0, currentPosition);
            animating = false;
        } else if (!gallery.isTouched && !gallery.isDragging) {
            isAnimating = true;    
        }
        return isAnimating;
    }
}
