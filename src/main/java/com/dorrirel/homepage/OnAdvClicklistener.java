/*
 * The callback IndexHomeView receives for ad taps in the home list.
 */
package com.dorrirel.homepage;

import com.garvinex.lib.hfb.business.api2.applist.bean.AdvInfoBean;

/**
 * Told when the user taps an ad of the home list.
 */
public interface OnAdvClicklistener {
	void advClicked(AdvInfoBean bean);
}
