/*
 * A title label with an arrow icon. It inflates its own layout and stays hidden until text is set.
 * setStatus swaps the arrow between down and up. Clicks anywhere on the label go to an
 * ArrowLabelClickListener built around this instance, which can read the package-private status
 * and listener fields.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovex.R;

public class ArrowLabel extends LinearLayout {

    private Context context;

    private TextView titleText;

    private ImageView arrowIcon;

    /**
     * The last state passed to setStatus; it stays null until the first call.
     */
    DrawerState status;

    ResultCallback listener;
    
    public ArrowLabel(Context context) {
        super(context);
        this.context = context;
        initViews();
        this.bindClickListener();
    }

    public ArrowLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        this.bindClickListener();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.egame_arrow_label, this);

        titleText = (TextView) this.findViewById(R.id.arrow_label_title);
        arrowIcon = (ImageView) this.findViewById(R.id.arrow_label_arrow);
        setVisibility(View.GONE);
    }

    private void bindClickListener() {
        this.setOnClickListener(new ArrowLabelClickListener(this));
    }

    /**
     * CLOSE shows the down arrow; any other value, null included, shows the up arrow.
     */
    final void setStatus(DrawerState status) {
        this.status = status;
        int id = status == DrawerState.CLOSE ? R.drawable.egame_arrow_down : R.drawable.egame_arrow_up;
        arrowIcon.setImageResource(id);
    };

    /**
     * Resolves the string resource through the stored context. Both overloads also make the label
     * visible, undoing the GONE set in initViews.
     */
    public void setLabel(int id) {
        titleText.setText(context.getResources().getString(id));
        setVisibility(View.VISIBLE);
    }

    public void setLabel(String text) {
        titleText.setText(text);
        setVisibility(View.VISIBLE);
    }

    public void setOnLabeStatusChangedListener(ResultCallback listener) {
        this.listener = listener;
    }

}
