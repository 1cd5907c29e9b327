/*
 * Switches the search activity between its two views as the box is edited, and starts the search
 * once on the first typed text; it reads and clears flags that it shares with the activity.
 */
package com.branovex.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typed text asks for suggestions, at most once a second; cleared text returns to the hot words.
 * Text put in by picking a hot word or a suggestion asks nothing.
 */
class SearchTextWatcher implements TextWatcher {

	final EgameSearchActivity activity;

	SearchTextWatcher(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The flag skips exactly one edit and is cleared here, so the next edit is handled
		// normally.
		if (activity.hotKeyPicked) {
			activity.hotKeyPicked = false;
			return;
		}
		if (s.toString().trim().length() == 0) {
			activity.switchView(0, true);
			return;
		}
		activity.switchView(1, false);
		if (activity.firstLaunch) {
			activity.firstLaunch = false;
			activity.startDelayedTask();
			activity.search(true);
		}
	}
}
