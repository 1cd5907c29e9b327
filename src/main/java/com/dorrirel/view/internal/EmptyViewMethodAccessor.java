/*
 * Declares two setters for an empty-state view: a public one and an internal one.
 */
package com.dorrirel.view.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);

    public void setEmptyView(View emptyView);
    
}
