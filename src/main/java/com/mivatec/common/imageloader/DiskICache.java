/*
 * Stores image bytes as one file per key under a directory and reads them back as Bitmaps.
 * openCache is the only way to get an instance, and put writes each file at once, which is why
 * flush has nothing to do.
 */
package com.mivatec.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.mivatec.common.MD5;

/**
 * The disk cache of ImageloadMgr: the downloaded bytes of each image in one file, named by the MD5
 * of its key, under a directory of the external storage.
 */
public class DiskICache
{
	private final File dir;

	private DiskICache(File dir)
	{
		this.dir = dir;
	}

	public static File getDiskCacheDir(String subdir)
	{
		return new File(Environment.getExternalStorageDirectory(), subdir);
	}

	/** Null when the directory cannot be made or written. */
	public static DiskICache openCache(File dir)
	{
		// Short-circuit: mkdirs runs only when the directory is not there yet, and canWrite is
		// checked either way.
		if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite())
		{
			return new DiskICache(dir);
		}
		return null;
	}

	private File file(String key)
	{
		// Naming by the MD5 of the key gives each key one fixed file name whatever characters the
		// key holds, so a put and a later get for the same key find the same file.
		return new File(this.dir, MD5.getMD5(key));
	}

	public Bitmap get(String key)
	{
		File f = file(key);
		// A missing file gives null, and so does a file whose bytes decodeFile cannot decode.
		return f.isFile() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	/** The cached image cut and scaled to width x height. */
	public Bitmap get(String key, int width, int height)
	{
		Bitmap bitmap = get(key);
		// OPTIONS_RECYCLE_INPUT recycles the full-size bitmap once the thumbnail is cut; that
		// bitmap never leaves this method.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	public void put(String key, byte[] data)
	{
		try
		{
			// Replaces any earlier file for the same key.
			FileOutputStream out = new FileOutputStream(file(key));
			out.write(data);
			out.close();
		} catch (IOException e)
		{
			// Removes a partly written file so that a later get does not decode truncated bytes.
			file(key).delete();
		}
	}

	/** Each put is written through at once, so nothing is left to write. */
	public void flush()
	{
	}
}
