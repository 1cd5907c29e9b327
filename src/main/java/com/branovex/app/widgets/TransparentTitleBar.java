/*
 * A title bar that inflates its layout into itself, wires click listeners on the title, search and
 * manage views, and serves as the host of a download button. The manage image is the download
 * button: getDownloadBtn returns it, and animateDownloadButton pulses it to double size and back
 * before notifying a callback through DownloadAnimationEndListener. showDownloadIcon and
 * hideDownloadIcon toggle a separate icon between VISIBLE and GONE. Both constructors store the
 * context and run init.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.branovex.R;

/**
 * 透明标题栏
 */
public class TransparentTitleBar extends RelativeLayout implements
		DownloadButtonAnimator, DownloadButtonHost {

	private Context context;
	private TextView titleView;
	private ImageView searchButton;
	private ImageView manageImage;
	private RelativeLayout manageView;
	private ImageView downloadIcon;

	public TransparentTitleBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TransparentTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * The order matters: the listeners are attached to fields that inflateViews fills, so
	 * reversing these calls would reach null views.
	 */
	private void init() {
		inflateViews();
		setupClickListeners(context);
	}

	private void inflateViews() {

        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to this bar, which lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.egame_title_bar_transparent, this);

        titleView = (TextView) findViewById(R.id.title);
        searchButton = (ImageView) findViewById(R.id.search);
        manageView = (RelativeLayout) findViewById(R.id.manage);
        manageImage = (ImageView) findViewById(R.id.manage_img);
        downloadIcon = (ImageView) findViewById(R.id.download_icon);
    }

	@Override
	public void showDownloadIcon() {
		// The null check covers a layout without the download icon. Only GONE becomes VISIBLE, so
		// an INVISIBLE icon stays as it is.
		if (null != downloadIcon && downloadIcon.getVisibility() == View.GONE) {
			downloadIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This replaces the listeners set by setupClickListeners. The title gets the caller's listener
	 * directly, while search and manage get listeners built with the given Activity.
	 */
	public void setOnClickListeners(Activity parent,
			View.OnClickListener listener) {
		titleView.setOnClickListener(listener);
		searchButton.setOnClickListener(new SearchActivityClickListener(this,
				parent));
		manageImage.setOnClickListener(new ManageActivityClickListener(this,
				parent));
	}

	/**
	 * init calls this with the construction context. It can be called again to bind the listeners
	 * to another context.
	 */
	public void setupClickListeners(Context targetContext) {
		titleView.setOnClickListener(new TitleClickListener(this, targetContext));
		searchButton.setOnClickListener(new SearchClickListener(this,
				targetContext));
		manageImage.setOnClickListener(new ManageClickListener(this,
				targetContext));
	}

	@Override
	public void animateDownloadButton(AnimationEndCallback callback) {
		AnimatorSet animatorSetA = new AnimatorSet();
		AnimatorSet animatorSetB = new AnimatorSet();
		AccelerateDecelerateInterpolator A = new AccelerateDecelerateInterpolator();
		// With one value each, phase A scales from the current size to 2 in 100 ms. Phase B then
		// scales from there back to 1 in another 100 ms, for 200 ms in all.
		animatorSetA.playTogether(
				ObjectAnimator.ofFloat(manageImage, "scaleX", new float[]{2f}),
				ObjectAnimator.ofFloat(manageImage, "scaleY", new float[]{2f}));
		animatorSetA.setDuration(100).setInterpolator(A);
		AccelerateInterpolator B = new AccelerateInterpolator();
		animatorSetB.playTogether(
				ObjectAnimator.ofFloat(manageImage, "scaleX", new float[]{1f}),
				ObjectAnimator.ofFloat(manageImage, "scaleY", new float[]{1f}));
		animatorSetB.setDuration(100).setInterpolator(B);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(animatorSetA, animatorSetB);
		// The listener sits on the outer sequential set, so it fires only after both phases.
		animatorSet.addListener(new DownloadAnimationEndListener(this, callback));
		animatorSet.start();
	}


	@Override
	public void hideDownloadIcon() {
		// Only a VISIBLE icon is changed to GONE, and an INVISIBLE one is left alone.
		if (null != downloadIcon && downloadIcon.getVisibility() == View.VISIBLE) {
			downloadIcon.setVisibility(View.GONE);
		}
	}


	@Override
	public View getDownloadBtn() {
		return manageImage;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置标题栏的样式，样式为1时隐藏搜索按钮
	 */
	public void setTitleBarStyle(int titleBarStyle) {
		// Style 1 hides search, and any other value, including 0, shows it. The title and manage
		// view are made visible in both cases.
		if (titleBarStyle == 1) {
			searchButton.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			manageView.setVisibility(View.VISIBLE);
		} else {
			searchButton.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			manageView.setVisibility(View.VISIBLE);
		}
	}
}
