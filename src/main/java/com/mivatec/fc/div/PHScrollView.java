/*
 * A HorizontalScrollView that adds nothing but the two standard constructors, so both code and XML
 * layouts can build it.
 */
package com.mivatec.fc.div;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller that holds the product classes of the flow panel.
 */
public class PHScrollView extends HorizontalScrollView {

	public PHScrollView(Context context) {
		super(context);
	}

	public PHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
