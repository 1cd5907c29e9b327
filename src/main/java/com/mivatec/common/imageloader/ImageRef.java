/*
 * Holds one image request as public fields that ImageloadMgr reads. One constructor fills the list
 * position and listener; the others fill the thumbnail size.
 */
package com.mivatec.common.imageloader;

import android.widget.ImageView;

/**
 * One image request of ImageloadMgr: the view (none for a plain download), the URL, the default
 * resource, the list position or the thumbnail size, and the listener.
 */
public class ImageRef
{
	public ImageView imageView;
	public String url;
	public int resId;
	/**
	 * Boxed, so null can mean the request has no list position.
	 */
	public Integer position;
	/**
	 * Width and height stay 0 when the first constructor is used.
	 */
	public int width;
	public int height;
	public ImageloadMgr.OnImageLoadListener imageLoadListener;
	public boolean withoutImageView;

	public ImageRef(ImageView imageView, String url, int resId, Integer position,
			ImageloadMgr.OnImageLoadListener listener, DiskICache cache)
	{
		this.imageView = imageView;
		this.url = url;
		this.resId = resId;
		this.position = position;
		this.imageLoadListener = listener;
	}

	public ImageRef(ImageView imageView, String url, int resId, int width, int height,
			DiskICache cache)
	{
		this.imageView = imageView;
		this.url = url;
		this.resId = resId;
		this.width = width;
		this.height = height;
	}

	/** A download without a view, scaled to width x height when both are set. */
	public ImageRef(ImageView imageView, String url, int width, int height,
			ImageloadMgr.OnImageLoadListener listener, DiskICache cache, boolean withoutImageView)
	{
		// Chains with resId 0, then sets the listener and flag that the size-only constructor does
		// not take.
		this(imageView, url, 0, width, height, cache);
		this.imageLoadListener = listener;
		this.withoutImageView = withoutImageView;
	}
}
