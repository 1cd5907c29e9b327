/*
 * A classification page's title bar. It inflates its own layout and wires the back, manage and
 * search clicks to listener classes that receive this bar. The title and an ArrowLabel can be set
 * from strings or resource ids, and the caller supplies the sort click handler. As a
 * ViewStateListener it shows the download icon on onEmpty and hides it on onError.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;

public class EgameClassificationTitleBar extends RelativeLayout implements ViewStateListener {

    /**
     * Every constructor casts the context to Activity, so building this bar with any other Context
     * throws ClassCastException. The string-resource setters resolve through this field.
     */
    Activity activity;

    private LinearLayout leftLayout;

    private ImageView backIcon;

    private TextView titleView;

    private RelativeLayout manageLayout;

    private ImageView searchIcon;

    private ArrowLabel label;

    private LinearLayout rightLayout;

    private ImageView downloadIcon;

    private ImageView sortIcon;

    public EgameClassificationTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        activity = (Activity) context;
        initViews();
        initListeners();
    }

    public EgameClassificationTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        activity = (Activity) context;
        initViews();
        initListeners();
    }

    public EgameClassificationTitleBar(Context context) {
        super(context);
        activity = (Activity) context;
        initViews();
        initListeners();
    }

    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.egame_classification_title_bar, EgameClassificationTitleBar.this);
        backIcon = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        searchIcon = (ImageView) findViewById(R.id.search);
        downloadIcon = (ImageView) findViewById(R.id.download_icon);
        sortIcon = (ImageView) findViewById(R.id.sort);
        rightLayout = (LinearLayout) findViewById(R.id.right);
        manageLayout = (RelativeLayout) findViewById(R.id.manage);
        label = (ArrowLabel) findViewById(R.id.label);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
    }

    private void initListeners() {
        // Back clicks are taken by the whole left layout, not only the back icon.
        leftLayout.setOnClickListener(new ClassificationBackListener(this));
        manageLayout.setOnClickListener(new ClassificationManageListener(this));
        searchIcon.setOnClickListener(new ClassificationSearchListener(this));
    }

    public void hideLabel() {
        label.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty() {
        // Only a GONE icon is changed here, so an INVISIBLE one stays as it is.
        if (downloadIcon != null && downloadIcon.getVisibility() == View.GONE) {
            downloadIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        if (downloadIcon != null && downloadIcon.getVisibility() == View.VISIBLE) {
            downloadIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Puts "| " before the text to set the label apart from the title. ArrowLabel.setLabel also
     * makes the label visible.
     */
    public void setLabel(int stringResId) {
        label.setVisibility(View.VISIBLE);
        label.setLabel("| " + activity.getResources().getString(stringResId));
    }

    public void setLabel(String labelString) {
        label.setVisibility(View.VISIBLE);
        label.setLabel("| " + labelString);
    }

    public void setSortListenter(OnClickListener listener) {
        sortIcon.setOnClickListener(listener);
    }

    /**
     * Both title setters add a trailing space to the text.
     */
    public void setTitle(int stringResId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(activity.getResources().getString(stringResId) + " ");
    }

    public void setTitle(String titleString) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleString + " ");
    }

    /**
     * The callback is stored on the ArrowLabel, whose click listener can reach it.
     */
    public void setTitleLabelStatusChanged(ResultCallback callback) {
        label.setOnLabeStatusChangedListener(callback);
    }

}
