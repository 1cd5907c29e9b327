/*
 * Caches the views of one task row, so TaskListAdapter.getView finds them once per inflated view
 * and reads them back from the view tag when the row is recycled. It also keeps a reference to the
 * owning adapter.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TaskViewHolder {
    TextView nameText;
    TextView descText;
    TextView coinText;
    RelativeLayout getCoinLayout;
    ImageView stateIcon;
    ImageView coinIcon;
    TextView stateText;
    TextView endTimeText;

    LinearLayout levelLayout;
    TextView levelText;
    final TaskListAdapter adapter;

    TaskViewHolder(TaskListAdapter adapter)
    {
        this.adapter = adapter;	}
}
