/*
 * Caches the views of one GameDownloadAdapter row; getView fills it once when it inflates the row
 * and stores it as the row's tag, so recycled rows skip these lookups. Each actionN view comes
 * from the stub declared just before it.
 */
package com.branovex.app.adapter;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder2 {

    TextView firstLine, secondLine;
    ImageView icon, stateIcon;
    TextView stateText;
    TextView versionName;

    RelativeLayout downloadButton;
    RelativeLayout mainLayout;

    ViewStub firstStub;

    TextView action1;

    ViewStub secondStub;

    TextView action2;

    ViewStub commentStub;

    TextView action3;

    ViewStub strategiesStub;

    TextView action4;

    ViewStub updateStub;

    TextView action5;
    /**
     * Menu under the row; getView sets its visibility and bottom margin from the item's expanded
     * flag.
     */
    LinearLayout moreLayout;
    final GameDownloadAdapter owner;

    ViewHolder2(GameDownloadAdapter owner) {
        this.owner = owner;
    }
}
