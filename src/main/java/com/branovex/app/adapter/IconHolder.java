/*
 * Holds the icon view of one AdSingleAdapter row together with that adapter.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;

public class IconHolder {

    ImageView icon;

    public IconHolder(AdSingleAdapter owner) {
        this.owner = owner;
    }

    final AdSingleAdapter owner;

}
