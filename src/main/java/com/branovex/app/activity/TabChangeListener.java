/*
 * Tab listener that passes each new tab's tag to the activity so it can update the tab icons.
 */
package com.branovex.app.activity;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final EgameHomeNewActivity activity;
	TabChangeListener(EgameHomeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.updateTabIcon(tabId);
	}
}
