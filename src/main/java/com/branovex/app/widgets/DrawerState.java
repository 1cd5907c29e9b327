package com.branovex.app.widgets;

/**
 * Drawer State
 */
public enum DrawerState {
	
	// Close
	CLOSE, 
	// Open
	OPEN
	
}
