/*
 * Tracks activities pushed on a single shared stack and reports the top one as current.
 */
package com.dorrirel.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the market's open activities; the top is the one the user sees.
 */
public class ActivityManager {
	private static ActivityManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	public void popActivity(Activity activity) {
		// Removes the activity wherever it sits in the stack, not only from the top; an activity
		// that is not there changes nothing.
		activityStack.remove(activity);
	}

	/** The top activity, null when none is open. */
	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.peek();
	}
}
