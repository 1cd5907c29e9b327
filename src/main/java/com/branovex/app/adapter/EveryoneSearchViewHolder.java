/*
 * Caches the icon, tag image and name views of one searched-games row for reuse.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EveryoneSearchViewHolder
{

    ImageView appIcon;
    TextView nameText;
    ImageView tagIcon;

    EveryoneSearchViewHolder()
    {
    }
}
