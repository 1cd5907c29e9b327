/*
 * Caches the title, description, time and picture views of one strategy row.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StrategyViewHolder
{

    TextView desc;
    ImageView picture;
    TextView time;
    TextView title;

    StrategyViewHolder()
    {
    }
}
