/*
 * Caches the views of one topic row: an ad image, a text line and a game card. The card has an
 * icon, three text lines, a tag, a status icon and text, a download button, a tip and a progress
 * bar.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicViewHolder {
    ImageView itemImage;

    TextView itemText;
    RelativeLayout itemGame;
    ImageView icon;
    TextView firstLine;
    TextView secondLine;
    TextView thirdLine;
    ImageView tag;
    ImageView statePic;
    TextView stateText;
    RelativeLayout downloadButton;
    TextView tipActive;
    final TopicDetailAdapter adapter;
    ProgressBar progressBar;

    TopicViewHolder(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
