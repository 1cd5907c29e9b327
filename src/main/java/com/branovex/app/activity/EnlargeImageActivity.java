/*
 * Full-screen screenshot pager: it reads a list of image URLs and a start index from the launching
 * intent, hands the list to the screenshot pager adapter and jumps to the given index.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.branovex.R;
import com.branovex.app.adapter.ScreenshotPagerAdapter;

import java.util.ArrayList;

/**
 * A game's screenshots full size, starting at the one tapped; tapping a picture closes it.
 */
public class EnlargeImageActivity extends Activity {

	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egame_enlarge_image);
		ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_images);
		// A missing URL list becomes an empty one, so the adapter never receives null.
		pager.setAdapter(new ScreenshotPagerAdapter(this, urls == null ? new ArrayList<String>() : urls));
		// Without the position extra the pager starts at the first picture.
		pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
	}
}
