/*
 * An ImageView that turns on adjustViewBounds, so the view's bounds follow the image's aspect
 * ratio.
 */
package com.dorrirel.appstore;

import android.content.Context;
import android.widget.ImageView;

/**
 * A screenshot view that keeps the image's aspect ratio inside its bounds.
 */
public class AdjustImageView extends ImageView {

	public AdjustImageView(Context context) {
		super(context);
		setAdjustViewBounds(true);
	}
}
