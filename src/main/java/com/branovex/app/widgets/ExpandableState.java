/*
 * Two-value open or closed state, read and reported by expandable comment views.
 */
package com.branovex.app.widgets;

public enum ExpandableState {
    OPEN, CLOSE
}
