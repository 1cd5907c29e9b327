/*
 * Pool thread that keeps taking tasks from DownThreadPool. It registers each task in runningTasks
 * by id, runs it on this thread, then unregisters it.
 */
package cn.egame.terminal.download.server.subtask;

import cn.egame.terminal.download.util.Logger;

class WorkerThread extends Thread {
    final DownThreadPool pool;
    private int index = 0;

    public WorkerThread(DownThreadPool pool, int index) {
        super(pool, "DownThread" + index);
        this.pool = pool;
        this.index = index;
        Logger.logInfoTag("DownEngine", "---creat WorkThread id=" + index);
    }

    public void run() {
        while (!isInterrupted()) {
            DownTask task = null;
            try {
                // An interrupt while waiting leaves task null, so the worker exits just as it does
                // for a stopped pool.
                task = pool.take(index);
            } catch (InterruptedException ie) {
                Logger.logInfoTag("DownEngine", ie.getMessage());
            }

            if (task == null) {
                return;
            }

            DownThreadPool.runningTasks.put(task.getId(), task);
            try {
                task.run();
            } catch (Throwable t) {
                Logger.logInfoTag("DownEngine", t.getMessage());
            }

            DownThreadPool.runningTasks.remove(task.getId());
        }
    }
}
