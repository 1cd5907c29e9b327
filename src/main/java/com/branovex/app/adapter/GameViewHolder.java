/*
 * Holds references to one game row's views, including two ViewStubs for optional sections, along
 * with the PageHost that was passed to its constructor.
 */
package com.branovex.app.adapter;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameViewHolder {
    final PageHost owner;
    ImageView icon;
    TextView name;
    TextView typeSize;
    TextView progress;
    TextView stateText;
    TextView tipText;
    RelativeLayout itemLayout;
    TextView timeText;
    LinearLayout contentLayout;
    RelativeLayout container;
    ViewStub firstStub;
    TextView firstText;
    ViewStub secondStub;
    ImageView tagIcon;
    RelativeLayout downloadButton;
    ImageView statePic;

    public GameViewHolder(PageHost pageHost) {
        owner = pageHost;
    }
}
