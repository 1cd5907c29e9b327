/*
 * list is a raw ArrayList and extras are varargs, so their types are agreed between sender and
 * receiver.
 */
package com.branovex.callback;

import java.util.ArrayList;

/**
 * Receives the outcome of a server request or background task: the parsed items, the result
 * code and any extra values the task hands on.
 */
public interface ResultCallback {

	void onResult(ArrayList list, int code, Object... extras);
}
