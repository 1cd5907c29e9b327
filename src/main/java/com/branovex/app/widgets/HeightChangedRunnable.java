/*
 * Holds four layout values taken at creation and later passes them, in the same order, to the
 * layout's height listener if one is set when it runs.
 */
package com.branovex.app.widgets;

class HeightChangedRunnable implements Runnable {
  final HeightChangedLayout layout;
  private final int left, top, right, bottom;

  HeightChangedRunnable(HeightChangedLayout layout, int left, int top, int right, int bottom) {
    this.layout = layout;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public void run() {
    if (layout.listener != null) {
      layout.listener.onHeightChanged(left, top, right, bottom);
    }
  }
}
