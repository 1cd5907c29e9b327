/*
 * Switches a screen between three exclusive states: loading, no data and error. It uses layouts
 * found by id in an activity or a view. Showing loading starts the progress frame animation
 * through a delayed task, while showing no data or error stops it. One retry listener serves both
 * the error and the no-data layouts. Each constructor needs all three layouts and the progress
 * image to exist, because every method uses them directly.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branovex.R;

public class LoadingStateController {

	private LinearLayout loadingLayout;
	private LinearLayout noDataLayout;
	private LinearLayout errorLayout;
	private View retryButton;
	AnimationDrawable progressAnimation;

	public LoadingStateController(Activity parent) {
		loadingLayout = (LinearLayout) parent.findViewById(R.id.ll_loading);
		noDataLayout = (LinearLayout) parent.findViewById(R.id.ll_noData);
		errorLayout = (LinearLayout) parent.findViewById(R.id.ll_error);
		retryButton = parent.findViewById(R.id.btn_error);
		initAnimation();
		showLoading();
	}

	public LoadingStateController(View view) {
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
		noDataLayout = (LinearLayout) view.findViewById(R.id.ll_noData);
		errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
		retryButton = view.findViewById(R.id.btn_error);
		initAnimation();
		showLoading();
	}

	private void initAnimation() {
		// The progress ImageView's background must be an AnimationDrawable, or this cast throws.
		progressAnimation = (AnimationDrawable) ((ImageView) loadingLayout
				.findViewById(R.id.progressBar)).getBackground();
	}

	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		// The animation start is posted on the loading layout to run 100 ms later instead of being
		// called directly.
		loadingLayout
				.postDelayed(new LoadingAnimationStarter(this), 100);

		noDataLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	public void setVisibility(int visibility) {
		// Only GONE stops the animation. Any visibility value is applied to all three layouts
		// alike, so VISIBLE shows all of them together.
		if (visibility == View.GONE) {
			progressAnimation.stop();
		}
		loadingLayout.setVisibility(visibility);
		noDataLayout.setVisibility(visibility);
		errorLayout.setVisibility(visibility);
	}

	public void setRetryListener(View.OnClickListener l) {
		errorLayout.setOnClickListener(l);

		noDataLayout.setOnClickListener(l);
	}

	public void showNoData() {
		progressAnimation.stop();

		loadingLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}

	public void showError() {
		progressAnimation.stop();

		loadingLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

}
