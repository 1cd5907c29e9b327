package com.baidu.location;

/**
 * Stand-in for the old Baidu location API (not the real SDK): receives a location as JSON text.
 */
public interface ReceiveListener {
	void onReceive(String json);
}
