/*
 * Fixed set of worker threads that run queued DownTasks. execute() puts a task into an
 * insertion-ordered waiting map keyed by id and wakes the workers. take() hands the oldest task to
 * a worker, which records it in runningTasks while it runs. pauseTask and cancelTask look in the
 * waiting map first, then among running tasks, and delegate to the task found. A task whose id is
 * already running is not queued again, and queuing a waiting id again replaces the task but keeps
 * its place.
 */
package cn.egame.terminal.download.server.subtask;

import android.text.TextUtils;

import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.util.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Thread schedual manager. <br>
 */
public final class DownThreadPool extends ThreadGroup {
    /**
     * Created by getInstance, after the class is loaded: a worker started while the class is still
     * loading waits for it inside take() and holds the pool, which the next worker needs.
     */
    private static DownThreadPool instance = null;
    /**
     * Insertion order makes take() serve tasks first in, first out; it is guarded by the pool's
     * monitor.
     */
    private static LinkedHashMap waitingTasks = new LinkedHashMap();
    /**
     * WorkerThread adds each task just before running it and removes it afterwards.
     */
    static Hashtable runningTasks = new Hashtable();
    private boolean stopped = false;

    /**
     * Creates a thread pool that creates the given number of threads
     *
     * @param nThreads number of threads
     */
    private DownThreadPool(int nThreads) {
        super("DownThreadPool");
        // A daemon group is destroyed automatically once its last thread ends.
        setDaemon(true);

        // Workers start at once and block in take() until a task is queued.
        for (int i = 0; i < nThreads; i++) {
            new WorkerThread(this, i).start();
        }

        Logger.logInfoTag("DownEngine", "DownThreadPool is working!");
    }

    /**
     * Waits on the pool monitor until a task is queued, then removes and returns the oldest one.
     * It returns null only when the pool is stopped with nothing queued, which ends the worker.
     * The worker id is unused.
     */
    synchronized DownTask take(int workerThreadID) throws InterruptedException {
        while (waitingTasks.size() == 0) {
            if (stopped) {
                return null;
            }
            this.wait();
        }

        Iterator itr = waitingTasks.values().iterator();
        DownTask da = (DownTask) itr.next();
        itr.remove();
        return da;
    }

    public static DownThreadPool getInstance() {
        if (instance == null) {
            // The worker count is read from DownloadConfig.threadCount on the first call only.
            instance = new DownThreadPool(DownloadConfig.threadCount);
        }
        return instance;
    }

    /**
     * Returns the task a worker thread is running under the given key, or null.
     */
    private DownTask findRunning(String key) {
        synchronized (runningTasks) {
            return (DownTask) runningTasks.get(key);
        }
    }

    /**
     * A null task is ignored, and so is a task whose id is already running. notifyAll wakes
     * workers blocked in take().
     */
    public synchronized void execute(DownTask task) {
        if (stopped)
            throw new IllegalStateException();

        if (task != null) {
            if (findRunning(task.getId()) != null) {
                Logger.logInfoTag("DownEngine", "execute@findRunningTask---------In");
                return;
            }
            waitingTasks.put(task.getId(), task);
            notifyAll();
        }

    }

    /**
     * Pause task.
     *
     * @param key The key of task what going to pause.
     */
    public synchronized boolean pauseTask(String key) {
        if (TextUtils.isEmpty(key))
            return false;

        boolean success = false;

        // Removing a waiting task first means no worker will start it; a DownEngine that never ran
        // returns false from pause().
        DownTask task = (DownTask) waitingTasks.remove(key);
        if (task != null) {
            Logger.logInfoTag("DownEngine", "Pool->Pause->> " + key + " In Queue.");
            success = task.pause();
        } else {
            task = findRunning(key);
            if (task != null) {
                Logger.logInfoTag("DownEngine", "Pool->Pause->> " + key + " In Running");
                success = task.pause();
            }

        }

        return success;
    }

    public synchronized boolean cancelTask(String key, boolean deleteFile) {
        if (TextUtils.isEmpty(key))
            return false;

        boolean success = false;
        DownTask task = (DownTask) waitingTasks.remove(key);
        if (task != null) {
            success = task.cancel(deleteFile);
        } else {
            task = findRunning(key);
            if (task != null) {
                success = task.cancel(deleteFile);
            }
        }


        return success;
    }

    /**
     * Pauses and drops every waiting task, and pauses every running one. Returns the ids of
     * waiting tasks whose pause() returned false, or null when there are none.
     */
    public synchronized List stopAll() {
        List list = null;
        for (Iterator i = waitingTasks.values().iterator(); i.hasNext(); ) {
            DownTask task = (DownTask) i.next();
            if (!task.pause()) {
                if (list == null)
                    list = new ArrayList();
                list.add(task.getId());
            }
        }
        waitingTasks.clear();

        for (Iterator i = runningTasks.values().iterator(); i.hasNext(); ) {
            DownTask task = (DownTask) i.next();
            task.pause();
        }
        runningTasks.clear();

        return list;
    }

    public synchronized boolean isQueued(String key) {
        return waitingTasks.containsKey(key);
    }

    public boolean isRunning(String key) {
        if (findRunning(key) != null) {
            Logger.logInfoTag("DownEngine", "@hasTaskInRunning---------Out");
            return true;
        }
        return false;
    }
}
