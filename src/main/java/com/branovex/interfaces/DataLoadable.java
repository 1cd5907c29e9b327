/*
 * loadData takes no arguments; each implementation decides where its data comes from.
 */
package com.branovex.interfaces;

/**
 * A screen or list that (re)loads its data on request, e.g. on retry or on the first message.
 */
public interface DataLoadable {

	void loadData();
}
