/*
 * Runs TimerService's delayed work on the main looper, chosen by msg.what. Values 1 to 3 start the
 * back-run, app-update and game-update services and then stop the service; 1 also sends a reset
 * broadcast first, and 2 starts the app update first. Value 0 starts the same services, then
 * launches AutoStartRunnable, which later posts 4. Value 4 only stops the service, and any other
 * value does nothing.
 */
package com.branovex.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

public class DelayHandler extends Handler {

	final TimerService service;
	private Context context;

	public DelayHandler(TimerService service, Context context) {
		// The handler is bound to the main looper, so one built on a worker thread, as in
		// DelayRunnable or AutoStartRunnable, still runs handleMessage on the main thread.
		super(context.getMainLooper());
		this.service = service;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			L.d("mem", "DelayHandler receive msg :what=" + msg.what);
			switch (msg.what) {
			case 4:
				service.stopSelf();
				break;
			case 2:
				service.startAppUpdateIfIdle(context);
				service.startBackRunIfIdle(context);
				service.startGameUpdateService(context);
				service.stopSelf();
				break;
			case 3:
				service.startBackRunIfIdle(context);
				service.startAppUpdateIfIdle(context);
				service.startGameUpdateService(context);
				service.stopSelf();
				break;
			case 1:
				CommonUtil.sendResetBroadcast(context);
				service.startBackRunIfIdle(context);
				service.startAppUpdateIfIdle(context);
				service.startGameUpdateService(context);
				service.stopSelf();
				break;
			case 0:
				service.startBackRunIfIdle(context);
				service.startAppUpdateIfIdle(context);
				service.startGameUpdateService(context);
				// There is no stopSelf here, because AutoStartRunnable posts message 4 when it
				// finishes.
				new Thread(new AutoStartRunnable(service, context)).start();
				break;

			}
		}

	}
}
