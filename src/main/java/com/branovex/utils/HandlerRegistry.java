/*
 * Keeps a process-wide map from int keys to lists of Handlers and sends messages to every Handler
 * under a key. Registration and lookup are synchronized on the class, while sending works on a
 * copied list, so handlers may register or unregister while a message is being delivered.
 */
package com.branovex.utils;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Event bus between screens: handlers register under an int key and receive every message sent
 * to that key (e.g. 2 download state, 10 download progress, 108 account change).
 */
public class HandlerRegistry {

	/** Keys of the online-game pages, by page index. */
	public static int[] downloadIds = { 4001, 4002, 4003, 4004, 4005, 4006, 4007, 4008 };

	/** Keys of the manage screen's pages (downloads, installed, updates, favourites), by index. */
	public static int[] scheduleIds = { 5001, 5002, 5003, 5004 };

	/**
	 * SparseArray is not thread-safe, so every access to it goes through a synchronized method.
	 */
	private static final SparseArray<List<Handler>> handlers = new SparseArray<List<Handler>>();

	public static synchronized void register(int key, Handler handler) {
		List<Handler> list = handlers.get(key);
		if (list == null) {
			list = new ArrayList<Handler>();
			handlers.put(key, list);
		}
		// A handler registered twice under the same key still gets each message only once.
		if (!list.contains(handler)) {
			list.add(handler);
		}
	}

	public static synchronized void unregister(int key, Handler handler) {
		List<Handler> list = handlers.get(key);
		if (list != null) {
			// The emptied list stays in the map, and a later register under that key reuses it.
			list.remove(handler);
		}
	}

	private static synchronized List<Handler> handlersOf(int key) {
		List<Handler> list = handlers.get(key);
		return list == null ? new ArrayList<Handler>() : new ArrayList<Handler>(list);
	}

	public static void broadcast(int key, int what) {
		for (Handler handler : handlersOf(key)) {
			handler.sendEmptyMessage(what);
		}
	}

	public static void forward(int key, int what) {
		broadcast(key, what);
	}

	/** Each registered handler gets its own copy of msg. */
	public static void forward(int key, Message msg) {
		for (Handler handler : handlersOf(key)) {
			// A Message can sit in only one queue at a time, so each handler gets its own copy
			// from obtain, and msg itself is never sent.
			Message copy = Message.obtain(msg);
			copy.setTarget(handler);
			copy.sendToTarget();
		}
	}

	/** Tells the download-state handlers (key 2) that the game gameKey is now in state. */
	public static void notifyDownloadStatus(String gameKey, int state) {
		Message msg = new Message();
		msg.what = state;
		msg.obj = gameKey;
		forward(2, msg);
	}
}
