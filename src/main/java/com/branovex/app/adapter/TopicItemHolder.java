/*
 * Caches the container, icon, number and description views of one topic slot in a row.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicItemHolder
{

    RelativeLayout container;
    TextView desc;
    ImageView icon;
    TextView number;

    TopicItemHolder()
    {
    }
}
