/*
 * Sleeps on its own thread for a delay picked by type, then passes that type to a new DelayHandler
 * as the message what.
 */
package com.branovex.app.service;

import android.content.Context;

import com.branovex.utils.common.L;

public class DelayRunnable implements Runnable {

	final TimerService service;
	Context context;
	int type;
	long delay;

	public DelayRunnable(TimerService service, Context context, int type) {
		this.service = service;
		this.delay = 0;
		this.context = context;
		this.type = type;
		// Types 0 and 2 wait for retryDelay and type 1 waits for updateDelay, while type 3 and any
		// other value keep the 0 ms set above.
		switch (type) {
		case 0:
		case 2:
			delay = TimerService.retryDelay;
			break;
		case 1:
			delay = TimerService.updateDelay;
			break;
		case 3:
			delay = 0;
			break;
		}
	}

	@Override
	public void run() {
		try {
			L.d("mem", "DelayRunnable is running :type="+type);
			// With type -1 the runnable only logs and sends no message.
			if (type != -1) {
				Thread.sleep(delay);
				DelayHandler handler = new DelayHandler(service, context);
				handler.sendEmptyMessage(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
