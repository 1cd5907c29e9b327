/*
 * Adds a size cap to BaseMemoryCache. Each value stored within the limit is counted with sizeOf
 * into currentSize and kept in cachedValues, and the subclass's pollOldest picks what to evict.
 * The base cache always stores the entry, but put returns true only when the value was counted.
 */
package com.a.a.a.memory;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LimitedMemoryCache extends BaseMemoryCache {

	private final int sizeLimit;

	private final AtomicInteger currentSize;

	private final List cachedValues = Collections
			.synchronizedList(new LinkedList());

	public LimitedMemoryCache(int sizeLimit) {
		this.sizeLimit = sizeLimit;
		currentSize = new AtomicInteger();
		// Exceeding 16 MB only logs a warning; the limit is still used.
		if (sizeLimit > 16 * 1024 * 1024) {
			com.image.loader.utils.LogUtils
					.warn("You set too large memory cache size (more than %1$d Mb)",
							16);
		}
	}

	@Override
	public boolean put(Object key, Object value) {
		boolean result = false;
		int valueSize = sizeOf(value);
		int sizeLimit = getSizeLimit();
		int curCacheSize = currentSize.get();
		// A value at or above the limit is not counted. For example, with a limit of 100 and 80
		// already used, a 30-unit value evicts until 70 or less remains.
		if (valueSize < sizeLimit) {
			while (curCacheSize + valueSize > sizeLimit) {
				Object removedValue = pollOldest();
				if (cachedValues.remove(removedValue)) {
					curCacheSize = currentSize
							.addAndGet(-sizeOf(removedValue));
				}
			}
			cachedValues.add(value);
			currentSize.addAndGet(valueSize);

			result = true;
		}
		super.put(key, value);
		return result;
	}

	protected abstract int sizeOf(Object value);

	protected abstract Object pollOldest();

	protected int getSizeLimit() {
		return sizeLimit;
	}

	@Override
	public void remove(Object key) {
		// The value is looked up before the base removal so its size can be subtracted.
		Object value = super.get(key);
		if (value != null) {
			if (cachedValues.remove(value)) {
				currentSize.addAndGet(-sizeOf(value));
			}
		}
		super.remove(key);
	}
}
