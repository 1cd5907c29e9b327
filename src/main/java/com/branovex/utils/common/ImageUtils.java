/*
 * Decodes an image file in two passes: a bounds-only pass reads the size, then a sampled pass
 * decodes the pixels.
 */
package com.branovex.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures for the avatar upload, scaled down by powers of two so that neither side is
 * much larger than MAX_SIDE pixels.
 */
public class ImageUtils {

	private static final int MAX_SIDE = 480;

	/** The picture at path, or null when it cannot be read. */
	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled. For an unreadable
		// file they stay non-positive, the loop below does not run, and the second decode returns
		// null.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the halved size still reaches MAX_SIDE on either side. For
		// 2000x1500, sample 2 gives 1000 and sample 4 gives 500, which still reaches 480. At
		// sample 8 the sizes would be 250 and 187, so the loop stops at 4 and the result is
		// 500x375.
		while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
