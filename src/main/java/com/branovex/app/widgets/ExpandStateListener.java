/*
 * Callback that receives the resulting ExpandableState after an expandable view opens or closes.
 */
package com.branovex.app.widgets;

public interface ExpandStateListener {
    void onStateChanged(ExpandableState state);
}
