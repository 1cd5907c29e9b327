/*
 * Callback given four int values when a layout reports a change in height.
 */
package com.branovex.app.widgets;

public interface OnHeightChangedListener {
    void onHeightChanged(int w, int h, int oldw, int oldh);
}
