/*
 * Caches the views of one suggestion row. The first-line fields serve the detailed top row,
 * autoItemLayout and nameText serve the plain rows, and the status and download views serve both.
 */
package com.branovex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AutoThinkViewHolder
{

    TextView firstLineText;
    View firstLineLayout;
    RelativeLayout downloadButton;
    ImageView icon;
    ImageView statePic;
    TextView stateText;
    TextView thirdLineText;
    View autoItemLayout;
    TextView nameText;
    TextView secondLineText;
    
}
