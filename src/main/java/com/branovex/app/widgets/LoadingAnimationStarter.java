/*
 * Starts the controller's progress frame animation when run; LoadingStateController posts it with
 * a 100 ms delay.
 */
package com.branovex.app.widgets;

class LoadingAnimationStarter implements Runnable {
	final LoadingStateController holder;

	LoadingAnimationStarter(LoadingStateController holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.progressAnimation.start();
	}
}
