/*
 * Background loop that wakes every 500 ms while the activity is active. Each time it checks
 * whether the order has timed out or a state query is due, and it stops after posting either one.
 */
package com.branovex.app.activity;

import com.branovex.utils.HandlerRegistry;

class OrderStatusPoller implements Runnable {

	final EgamePackageDetailActivity activity;
	
	OrderStatusPoller(EgamePackageDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		while (activity.active) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!activity.isOrderExpired(8)) {
				// -1 and 13 are the same what values that OrderStatusHandler reacts to.
				HandlerRegistry.broadcast(13, -1);
				activity.progressDialog.dismiss();
				break;
			} else {
				if (activity.isStateQueryDue()) {
					activity.lastOrderTime = System.currentTimeMillis();
					HandlerRegistry.broadcast(13, 13);
					break;
				}
			}
		}
	}
}
