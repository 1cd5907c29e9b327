/*
 * Pager adapter that shows one full page per screenshot URL in a list. Each page image loads with
 * the big screenshot options and a listener that hides that page's spinner when loading ends.
 * Every page gets a close listener that finishes the activity stored in the activity field.
 */
package com.branovex.app.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branovex.R;
import com.branovex.utils.common.ImageOptionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScreenshotPagerAdapter extends PagerAdapter {
	
	private List pages;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	Activity activity;
	
	public ScreenshotPagerAdapter(Activity activity,List list) {
		pages = list;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The page view returned by instantiateItem is its key, so that view is removed. The container
	 * must be a ViewPager.
	 */
	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		((ViewPager)view).removeView((View)object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// Inflated without attaching, so the page is added by hand below, yet it still gets layout
		// params from the container.
		View imageLayout = inflater.inflate(R.layout.egame_pager_image_item, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        imageLoader.displayImage((String)pages.get(position), imageView, ImageOptionUtils.SCREENSHOT_OPTION_BIG, new ScreenshotLoadListener(this,imageLayout));
        ((ViewPager) view).addView(imageLayout, 0);
        // A fresh close listener per page, all sharing this adapter's activity.
        imageLayout.setOnClickListener(new ScreenshotCloseListener(this));
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page views serve as their own keys, so a view matches only the object it was returned
		// as.
		return view.equals(object);
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so pages are rebuilt from the URL list after a restore.
		return null;
	}
}
