package com.baidu.location;

/**
 * Stand-in for the old Baidu location API (not the real SDK): told when a new location is there.
 */
public interface LocationChangedListener {
	void onLocationChanged();
}
