/*
 * Carries out download commands sent as intents: start, pause or cancel one item, start or stop
 * all items, and reset. Only intents whose "extra_source" matches DownloadConfig.getSource() are
 * acted on. Each command first goes to DownThreadPool, which owns the running DownEngine tasks.
 * When the pool does not handle a command, the service falls back to the records kept through
 * DownDao. A new or restarted item gets a state that depends on how the DAO's waiting count
 * compares with DownloadConfig.threadCount, and it is stored before its engine is queued.
 */
package cn.egame.terminal.download.server.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownloadIntents;
import cn.egame.terminal.download.server.database.DownDao;
import cn.egame.terminal.download.server.subtask.DownEngine;
import cn.egame.terminal.download.server.subtask.DownThreadPool;
import cn.egame.terminal.download.util.FileUtils;
import cn.egame.terminal.download.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {
	/**
	 * Set in onCreate, which runs before onStartCommand, so every command handler can rely on it
	 * being non-null.
	 */
	private DownDao taskManager = null;
	private Context appContext = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logInfoTag("DownEngine", "DownloadService is onCreated!");
		appContext = getApplicationContext();
		taskManager = DownDao.getInstance(appContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null == intent) {
			// A null intent is what the log message treats as a restart after the system killed
			// the process, so nothing is dispatched.
			Logger.logInfoTag("DownEngine", "The download service is killed by system. Restart now!");
			return super.onStartCommand(intent, flags, startId);
		}

		String source = intent.getStringExtra("extra_source");
		if (TextUtils.isEmpty(source) || !source.equals(DownloadConfig.getSource())) {
			return super.onStartCommand(intent, flags, startId);
		}

		DownItem task = intent.getParcelableExtra("extra_params");
		// Defaults to true when the sender left the extra out, so a cancel broadcasts its state
		// unless feedback is explicitly turned off.
		boolean isFeedback = intent.getBooleanExtra("extra_is_feedback", true);

		// Stays null when no "extra_params" item was sent; cancelTask then returns at once, and
		// pauseTask passes the null on.
		String keyName = null;
		if (task != null) {
			keyName = task.keyName;
		}

		final String action = intent.getAction();
		Logger.logInfoTag("DownEngine", "action: " + action);
		if ("cn.egame.terminal.download.Start".equals(action)) {
			startTask(task);
		} else if ("cn.egame.terminal.download.Pause".equals(action)) {
			pauseTask(keyName);
		} else if ("cn.egame.terminal.download.Cancel".equals(action)) {
			cancelTask(keyName, isFeedback);
		} else if ("cn.egame.terminal.download.StartAll".equals(action)) {
			startAllTasks();
		} else if ("cn.egame.terminal.download.StopAll".equals(action)) {
			pauseAllTasks();
		} else if ("cn.egame.terminal.download.Reset".equals(action)) {
			resetAll();
		}
		// START_NOT_STICKY means the system does not recreate the service just to redeliver this
		// command after the process is killed.
		return START_NOT_STICKY;
	}

	/**
	 * A stored record goes through prepareTask and an unknown key goes through createTask. A null
	 * engine means one of three cases: the item is already running or queued, its finished file
	 * still exists, or it has no URL.
	 */
	private void startTask(DownItem info) {
		if (info != null) {
			DownEngine task = null;
			DownItem dbInfo = taskManager.getItem(info.keyName);
			if (dbInfo == null) {
				task = createTask(info);
			} else {
				task = prepareTask(dbInfo);
			}

			if (task == null) {
				Logger.logInfoTag("DownEngine", "The task " + info.keyName + " has run!!!! return");
				return;
			}

			Logger.logInfoTag("DownEngine", "DownThreadPool.getInstance().execute(task(" + task.getId() + "));");
			DownThreadPool.getInstance().execute(task);
		}
	}

	private void cancelTask(String keyName, boolean isFeedBack) {
		if (TextUtils.isEmpty(keyName))
			return;

		// not handled by the thread pool: drop the stored record and its file
		if (!DownThreadPool.getInstance().cancelTask(keyName, isFeedBack)) {
			DownItem info = taskManager.getItem(keyName);
			if (info != null) {
				taskManager.deleteByName(keyName);
				if (isFeedBack) {
					// State 1050 is broadcast only when the caller asked for feedback; the record
					// and file are removed either way.
					sendBroadcast(DownloadIntents.createStateIntent(keyName, 1050), null);
				}

				String path = info.storePath;
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (file != null) {
						file.delete();
					}
				}
			}
		}
	}

	private void pauseTask(String keyName) {
		// If the pool does not hold the task, only the stored state is changed.
		if (!DownThreadPool.getInstance().pauseTask(keyName)) {
			setTaskPaused(keyName);
		}
	}

	private void startAllTasks() {
		ArrayList<DownItem> infos = taskManager.getActiveItems();
		if (infos != null) {
			DownEngine task = null;
			for (int i = 0, size = infos.size(); i < size; i++) {
				// prepareTask returns null for items the pool is already running or queuing, so
				// repeating StartAll does not queue duplicates.
				task = prepareTask(infos.get(i));
				if (task != null) {
					DownThreadPool.getInstance().execute(task);
				}
			}
		}
	}

	private void pauseAllTasks() {
		// stopAll returns the keys it stopped, and each of them is then marked in the DAO as well.
		List<String> taskList = DownThreadPool.getInstance().stopAll();
		if (taskList != null) {
			for (String keyName : taskList) {
				setTaskPaused(keyName);
			}
		}
	}

	private void resetAll() {
		pauseAllTasks();
		taskManager.resetUnfinished();
	}

	private void setTaskPaused(String keyName) {
		DownItem item = taskManager.getItem(keyName);
		if (item != null
				&& (item.state == 1005 || item.state == 1010 || item.state == 1020)) {
			taskManager.updateState(keyName, 1030);
		} else {
			Logger.logInfoTag("DownEngine", "The task maybe preparing, so we can not pause it now.");
		}
	}

	private DownEngine createTask(DownItem item) {
		if (TextUtils.isEmpty(item.downUrl)) {
			return null;
		}

		if (!TextUtils.isEmpty(item.storePath)) {
			File oldFile = new File(item.storePath);
			// With method 2 a missing storePath is created as a directory. It then passes the
			// isDirectory check below and becomes a file path built from keyName and suffix.
			if (item.method == 2 && !oldFile.exists()) {
				oldFile.mkdirs();
			}
			// a directory was given: build the target file path inside it
			if (oldFile.isDirectory()) {
				item.storePath = FileUtils.buildFilePath(item.keyName, item.suffix, item.storePath);
			}
		}

		// For example, with threadCount 3, a waiting count of 2 gives 1005 and a waiting count of
		// 3 gives 1020.
		if (taskManager.countWaiting() < DownloadConfig.threadCount) {
			item.state = 1005;
		} else {
			item.state = 1020;
		}
		// The row id returned by the insert becomes the item's id before the engine is built, so
		// the engine works with the stored record.
		item.id = taskManager.insertItem(item);
		DownEngine task = new DownEngine(appContext, item);
		return task;
	}

	/**
	 * Returns null when no new engine is wanted. In every other case it rewrites the stored state,
	 * and the size as well when method is 1, before building an engine. States not listed below,
	 * and listed states whose check fails, fall through to a restart.
	 */
	private DownEngine prepareTask(DownItem dbInfo) {
		DownEngine task = null;
		switch (dbInfo.state) {
		case 1000: {
			// the file is already there: report its path instead of restarting
			File dest = new File(dbInfo.storePath);
			if (dest != null && dest.exists()) {
				sendBroadcast(DownloadIntents.createPathIntent(dbInfo.keyName, dbInfo.state, dbInfo.storePath), null);
				return task;
			}
			// The recorded file is gone, so the item is downloaded again.
			break;
		}
		case 1005:
		case 1010:
			if (DownThreadPool.getInstance().isRunning(dbInfo.keyName)) {
				return task;
			} else {
				// The record claims the item is active but the pool is not running it, so it is
				// restarted.
				Logger.logWarnTag("DownEngine", "The task is doing... Maybe， the state is wrong.");
				break;
			}

		case 1020:
			if (DownThreadPool.getInstance().isQueued(dbInfo.keyName)) {
				return task;
			} else {
				break;
			}

		default:
			break;
		}

		if (taskManager.countWaiting() < DownloadConfig.threadCount) {
			// The same slot test as createTask, except that a free slot gives 1010 here instead of
			// 1005.
			dbInfo.state = 1010;
		} else {
			dbInfo.state = 1020;
		}
		taskManager.updateState(dbInfo.keyName, dbInfo.state);

		if (dbInfo.method == 1) {
			// Method 1 restarts from zero, so the downloaded size is cleared both in memory and in
			// the DAO.
			dbInfo.downloadedSize = 0L;
			taskManager.updateSize(dbInfo.keyName, dbInfo.downloadedSize);
		}
		task = new DownEngine(appContext, dbInfo);
		return task;
	}
}
