/*
 * Fixed-capacity byte array with a fill count. recycle resets the count and returns the chunk to
 * PooledBuffer's shared pool.
 */
package cn.egame.terminal.net.util;

import java.lang.ref.SoftReference;

public class BufferChunk {
	public byte[] data;
	public int length;

	public BufferChunk(int capacity) {
		this.data = new byte[capacity];
		this.length = 0;
	}

	public void recycle() {
		this.length = 0;
		synchronized (PooledBuffer.recycledChunks) {
			// A soft reference lets the collector reclaim idle chunks, and reclaimQueue tells the
			// pool which references were cleared.
			PooledBuffer.recycledChunks.offer(new SoftReference(this,
					PooledBuffer.reclaimQueue));
			PooledBuffer.recycledChunks.notifyAll();
		}
	}
}
