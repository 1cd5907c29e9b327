/*
 * Runs in the background to seed the cache's state: it records each cached file's modification
 * time in fileTimes and sets currentSize to the sum of getFileSize over the directory.
 */
package com.a.a.a.disk;

import java.io.File;

class FileScanner implements Runnable {
	final LimitedFileCache cache;

	FileScanner(LimitedFileCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		File[] files = cache.cacheDir.listFiles();
		if (files != null) {
			int cacheSize = 0;
			for (File file : files) {
				cacheSize += cache.getFileSize(file);
				cache.fileTimes.put(file, file.lastModified());
			}
			cache.currentSize.set(cacheSize);
		}
	}
}
