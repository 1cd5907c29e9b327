/*
 * Caches the views of one gift row so recycled rows skip findViewById. The gift adapter toggles
 * remainLayout, getNumLayout and detail to show a gift's state.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GiftViewHolder
{
    public TextView content;
    public TextView detail;
    public ImageView icon;
    public TextView getButton;
    public LinearLayout remainLayout;
    public TextView remain;
    public LinearLayout getNumLayout;
    public TextView getTimes;
    public TextView title;
    public ProgressBar progress;
}
