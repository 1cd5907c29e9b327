/*
 * Background ticker for the verification-code resend cooldown: once a second it sends the handler
 * how many seconds are left, and sends 0 once 60 have passed.
 */
package com.branovex.user;

/**
 * 倒数数字
 *
 */
class ColdTimeCountdownThread extends Thread {

	final EgameFindPswActivity activity;

	ColdTimeCountdownThread(EgameFindPswActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public void run() {
		// The loop stops when the activity clears countdownRunning, either here after 60 seconds
		// or in onDestroy, after the current sleep ends.
		while (activity.countdownRunning) {
			// getRemainingSeconds returns seconds elapsed since the stored send time; for example,
			// 15 elapsed sends 45, and exactly 60 sends 0, which re-enables the button.
			int seconds = activity.getRemainingSeconds();
			if (seconds > 60) {
				activity.countdownRunning = false;
				// Message 0 tells FindPswHandler to re-enable the send button; this happens both
				// at exactly 60 and after the timeout.
				activity.handler.sendEmptyMessage(0);
				return;
			}
			activity.handler.sendEmptyMessage(60 - seconds);
			try {
				Thread.sleep(1000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
