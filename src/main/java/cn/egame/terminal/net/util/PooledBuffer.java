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
	private BufferChunk allocateChunk(int paramInt) {
		int i = Math.max(paramInt, 8192);
		synchronized (recycledChunks) {
			purgeCollected();
			if (!recycledChunks.isEmpty()) {
				BufferChunk localBufferChunk = (BufferChunk) ((SoftReference) recycledChunks
						.removeFirst()).get();
				if (localBufferChunk != null)
					return localBufferChunk;
			}
			return new BufferChunk(i);
		}
	}

	private void purgeCollected() {
		while (true) {
			SoftReference localSoftReference = (SoftReference) reclaimQueue
					.poll();
			if (localSoftReference == null)
				break;
			recycledChunks.remove(localSoftReference);
		}
	}

	public synchronized BufferChunk takeChunk() {
		return this.chunks.isEmpty() ? null : (BufferChunk) this.chunks
				.removeFirst();
	}

	public synchronized void write(byte[] paramArrayOfByte, int paramInt1,
			int paramInt2) {
		while (true) {
			if (paramInt2 <= 0)
				return;
			BufferChunk localBufferChunk;
			if (this.chunks.isEmpty()) {
				localBufferChunk = allocateChunk(paramInt2);
				this.chunks.addLast(localBufferChunk);
			} else {
				localBufferChunk = (BufferChunk) this.chunks.getLast();
				if (localBufferChunk.length == localBufferChunk.data.length) {
					localBufferChunk = allocateChunk(paramInt2);
					this.chunks.addLast(localBufferChunk);
				}
			}
			int i = Math.min(paramInt2, localBufferChunk.data.length
					- localBufferChunk.length);
			System.arraycopy(paramArrayOfByte, paramInt1, localBufferChunk.data,
					localBufferChunk.length, i);
			localBufferChunk.length += i;
			paramInt2 -= i;
			paramInt1 += i;
		}
	}

	public synchronized int size() {
		ListIterator localListIterator = this.chunks.listIterator(0);
		int i = 0;
		while (localListIterator.hasNext())
			i += ((BufferChunk) localListIterator.next()).length;
		return i;
	}
}
