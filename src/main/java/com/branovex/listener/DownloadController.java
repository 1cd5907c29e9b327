/*
 * Two argument-free hooks: onStatusChanged for state changes, onProgressChanged for progress
 * updates.
 */
package com.branovex.listener;

/**
 * A detail screen that shows one game's download state; the download handlers call it when the
 * state or the progress of that game changes.
 */
public interface DownloadController {

	void onStatusChanged();

	void onProgressChanged();
}
