package com.mivatec.fc.aty;

import android.os.Message;

import com.mivatec.common.FSetSpref;

class PackageTipActivity$updateThread extends Thread {
	final PackageTipActivity activity;

	PackageTipActivity$updateThread(PackageTipActivity _activity) {
		super();
		activity = _activity;
	}

	@Override
	public void run() {
		// Each tick is 2 s and subtracts 2000, so a 30000 countdown shows 30, 28, … 2 before the
		// final zero message.
		while (activity.time > 0 && !activity.iscancle) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {

			}
			if (activity.time > 0) {
				Message msg = activity.updateHandler.obtainMessage();
				msg.obj = activity.time;
				activity.updateHandler.sendMessage(msg);
			}
			activity.time -= 2000;
		}
		// The reset of "lastcode" and the final zero message are sent only when the countdown ran
		// out.
		if (activity.time <= 0) {
			Message msg = activity.updateHandler.obtainMessage();
			msg.obj = 0;
			FSetSpref.getInstance().getSettings().edit()
					.putLong("lastcode", 0l).commit();
			activity.updateHandler.sendMessage(msg);
		}

	}
}
