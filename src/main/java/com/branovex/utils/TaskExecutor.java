/*
 * Starts a raw AsyncTask with one value in a typed array; as with any AsyncTask, each task
 * instance can be executed only once.
 */
package com.branovex.utils;

import android.os.AsyncTask;

/**
 * Starts the app's AsyncTasks with their single parameter, passed as an array of its own type
 * (the raw tasks cast their parameters to String[] or Integer[]).
 */
public class TaskExecutor {

	public static void executeStringTask(AsyncTask task, String param) {
		task.execute(new String[] { param });
	}

	public static void executeIntegerTask(AsyncTask task, Integer param) {
		task.execute(new Integer[] { param });
	}
}
