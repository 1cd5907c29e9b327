/*
 * Growable byte buffer built from a list of chunks. Chunks are drawn from a process-wide pool of
 * recycled BufferChunks held through soft references. write fills the last chunk and appends new
 * ones as needed. takeChunk hands chunks out from the front in write order, and callers give them
 * back with recycle.
 */
package cn.egame.terminal.net.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.ListIterator;

public class PooledBuffer {
	static final LinkedList recycledChunks = new LinkedList();
	static final ReferenceQueue reclaimQueue = new ReferenceQueue();
	private LinkedList chunks = new LinkedList();

	// reuses a recycled chunk if it is still reachable, else allocates at least 8 KiB
	private BufferChunk allocateChunk(int minSize) {
		int size = Math.max(minSize, 8192);
		synchronized (recycledChunks) {
			// Drops references the collector has already cleared so they are not tried again.
			purgeCollected();
			if (!recycledChunks.isEmpty()) {
				BufferChunk chunk = (BufferChunk) ((SoftReference) recycledChunks
						.removeFirst()).get();
				// A reference cleared after the purge yields null and leads to a fresh chunk. A
				// reused chunk may be smaller than minSize, but write copes because it copies only
				// what fits.
				if (chunk != null)
					return chunk;
			}
			return new BufferChunk(size);
		}
	}

	private void purgeCollected() {
		while (true) {
			SoftReference ref = (SoftReference) reclaimQueue
					.poll();
			if (ref == null)
				break;
			recycledChunks.remove(ref);
		}
	}

	public synchronized BufferChunk takeChunk() {
		return this.chunks.isEmpty() ? null : (BufferChunk) this.chunks
				.removeFirst();
	}

	public synchronized void write(byte[] buffer, int offset,
			int count) {
		while (true) {
			if (count <= 0)
				return;
			BufferChunk chunk;
			if (this.chunks.isEmpty()) {
				chunk = allocateChunk(count);
				this.chunks.addLast(chunk);
			} else {
				chunk = (BufferChunk) this.chunks.getLast();
				// A full last chunk gets a new chunk appended after it.
				if (chunk.length == chunk.data.length) {
					chunk = allocateChunk(count);
					this.chunks.addLast(chunk);
				}
			}
			// Example: writing 10000 bytes to an empty buffer with no recycled chunks allocates a
			// 10000-byte chunk and copies all of it. Writing 100 more then adds an 8192-byte
			// chunk.
			int copied = Math.min(count, chunk.data.length
					- chunk.length);
			System.arraycopy(buffer, offset, chunk.data,
					chunk.length, copied);
			chunk.length += copied;
			count -= copied;
			offset += copied;
		}
	}

	public synchronized int size() {
		// Sums the filled bytes, not the capacity of the chunks.
		ListIterator it = this.chunks.listIterator(0);
		int total = 0;
		while (it.hasNext())
			total += ((BufferChunk) it.next()).length;
		return total;
	}
}
