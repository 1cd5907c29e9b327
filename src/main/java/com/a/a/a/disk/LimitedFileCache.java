/*
 * A disk cache capped at maxSize, with sizes measured by the subclass's getFileSize. fileTimes
 * maps each file to its last access time; a FileScanner thread started in the constructor seeds
 * it, and get and put update it. put evicts the file with the smallest time until the new file
 * fits, and both get and put reset the file's modification time.
 */
package com.a.a.a.disk;

import com.image.loader.cache.disk.naming.FileNameGenerator;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class  LimitedFileCache extends BaseDiskCache {

	private final int maxSize;
	final AtomicInteger currentSize;
	/**
	 * Maps File to Long time; a synchronized map, so single calls are atomic.
	 */
	final Map fileTimes = Collections.synchronizedMap(new HashMap());

	public LimitedFileCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxSize) {
		super(cacheDir, fileNameGenerator);
		this.maxSize = maxSize;
		currentSize = new AtomicInteger();
		startScan();
	}

	private void startScan() {
		new Thread(new FileScanner(this)).start();
	}

	// removes the least recently used file; returns the freed size or -1 when nothing is cached
	private int evictOldest() {
		if (fileTimes.isEmpty()) {
			return -1;
		}

		Set entries = fileTimes.entrySet();
		File oldest = null;
		Long minTime = null;
		// Iterating the view of a synchronized map requires holding the map's own lock.
		synchronized (fileTimes) {
			for (Iterator it = entries.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (oldest == null) {
					oldest = (File) entry.getKey();
					minTime = (Long) entry.getValue();
				} else {
					Long time = (Long) entry.getValue();
					if (time < minTime) {
						minTime = time;
						oldest = (File) entry.getKey();
					}
				}
			}
		}
		int fileSize = 0;
		if (oldest != null) {
			if (oldest.exists()) {
				fileSize = getFileSize(oldest);
				// The entry is dropped only when the delete succeeds, but the measured size is
				// returned in both cases.
				if (oldest.delete()) {
					fileTimes.remove(oldest);
				}
			} else {
				// A file that already vanished is forgotten and counts as 0 freed.
				fileTimes.remove(oldest);
			}
		}
		return fileSize;
	}

	protected abstract int getFileSize(File file);

	@Override
	public File get(String imageUri) {
		File file = super.get(imageUri);
		Long now = System.currentTimeMillis();
		file.setLastModified(now);
		fileTimes.put(file, now);
		return file;
	}

	@Override
	public void put(String imageUri, File imageFile) {
		int valueSize = getFileSize(imageFile);
		int curCacheSize = currentSize.get();
		// With maxSize 100, a current size of 90 and a 30-unit file, entries are evicted until the
		// total is 70 or less. If fileTimes empties first, the file is added anyway.
		while (curCacheSize + valueSize > maxSize) {
			int freedSize = evictOldest();
			if (freedSize == -1) {
				break;
			} else {
				curCacheSize = currentSize.addAndGet(-freedSize);
			}
		}
		currentSize.addAndGet(valueSize);

		Long currentTime = System.currentTimeMillis();
		imageFile.setLastModified(currentTime);
		fileTimes.put(imageFile, currentTime);
	}
}
