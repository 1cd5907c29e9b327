/*
 * Runs one download as a task. run() finds or creates the target file, then sends a HEAD request
 * with a Range header to learn the size and confirm that the server supports ranges. It then
 * splits the item into sub-tasks, each running on its own thread. After that the calling thread
 * busy-polls a message queue: pause() and cancel() from other threads, and onSubTaskDone() from
 * sub-task threads through EngineListener, add messages that handleMessage() acts on. Each handled
 * message sets the queue field to null, which ends the polling loop and so ends run().
 */
package cn.egame.terminal.download.server.subtask;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownloadIntents;
import cn.egame.terminal.download.server.database.DownDao;
import cn.egame.terminal.download.server.error.DownloadException;
import cn.egame.terminal.download.util.FileUtils;
import cn.egame.terminal.download.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Downloads one item by splitting it into ranged sub-tasks. <br>
 */
public class DownEngine implements DownTask {
    private DownItem downItem = null;
    private Context context = null;
    private DownDao taskStore = null;
    /**
     * Target file, set in run(). It is renamed by removeTempSuffix on finish and deleted on
     * cancel; null means it could not be created.
     */
    private File file = null;
    /**
     * True only while run() executes. pause() and cancel() return it, so an engine that is still
     * queued reports false.
     */
    private boolean running = false;
    /**
     * Written by EngineListener from sub-task threads and read by onSubTaskDone once the last
     * sub-task has reported.
     */
    boolean paused = false;
    boolean failed = false;
    private boolean cancelled = false;
    /**
     * Sub-tasks keyed by id. Each is removed when it reports its end, so an empty table means all
     * have ended.
     */
    Hashtable subTasks = new Hashtable();
    /**
     * Created lazily and reset to null after each handled message; run() polls only while it is
     * non-null.
     */
    private volatile ConcurrentLinkedQueue messageQueue = null;


    /**
     * Error from a failed sub-task; the error branch of handleMessage falls back to a generic
     * exception when this is null.
     */
    DownloadException error = null;

    public DownEngine(Context context, DownItem downItem) {
        // The application context is kept for broadcasts, storage lookups and the DAO.
        this.context = context.getApplicationContext();
        this.downItem = downItem;

        this.taskStore = DownDao.getInstance(this.context);

        Logger.logInfoTag("DownEngine", "Down Url: " + this.downItem.downUrl);
    }


    /**
     * A message with any other what value is ignored and polling goes on; every handled branch
     * nulls the queue, so the first recognised message ends the loop.
     */
    private void handleMessage(Message message) {
        switch (message.what) {
            case 0: // pause
                taskStore.updateState(downItem.keyName, 1030);
                Logger.logInfoTag("DownEngine", "Pause task: name->>" + downItem.name + "@" + downItem.keyName);

                // The pause state is stored before the sub-tasks are told to pause; each of them
                // later reports back through EngineListener.
                for (Iterator i = subTasks.values().iterator(); i.hasNext(); ) {
                    DownloadSubTask subTask = (DownloadSubTask) i.next();
                    subTask.pause();
                }
                messageQueue = null;
                break;
            case 1: // cancel
                // Set before pausing the sub-tasks so that onSubTaskDone skips its paused-state
                // write for a cancelled download.
                cancelled = true;

                for (Iterator i = subTasks.values().iterator(); i.hasNext(); ) {
                    DownloadSubTask subTask = (DownloadSubTask) i.next();
                    subTask.pause();
                }
                taskStore.deleteByName(downItem.keyName);
                // obj carries the deleteFile flag from cancel(). Only the state-1050 broadcast
                // depends on it; the record and the file are removed in both cases.
                if ((Boolean) message.obj) {
                    context.sendBroadcast(
                            DownloadIntents.createStateIntent(downItem.keyName, 1050), null);
                }
                if (file != null) file.delete();
                messageQueue = null;
                break;
            case 2: // finish
                // The temp suffix is removed before the path is stored, so the record points at
                // the renamed file.
                file = FileUtils.removeTempSuffix(file);
                taskStore.updateStateAndPath(downItem.keyName, 1000, file.getAbsolutePath());
                Logger.logInfoTag("DownEngine", "TASK_FINISH-->" + getId());
                messageQueue = null;
                break;
            case 3: // error
                reportError(error == null ? new DownloadException("CASE TASK_ERROR.") : error);
                messageQueue = null;
                break;
        }
    }

    /**
     * Stores state 1040 and broadcasts an error intent with the task id, the exception's code and
     * its message. Used both for setup failures caught in run() and for failed sub-tasks.
     */
    private void reportError(DownloadException error) {
        taskStore.updateState(downItem.keyName, 1040);
        Logger.logError("DownEngine", error.getMessage());
        context.sendBroadcast(DownloadIntents.createErrorIntent(getId(), error.getCode(), error.getMessage()));
    }

    /**
     * Parses Content-Length into downItem.totalSize. A missing or empty header throws, and so does
     * a size at least equal to the free space at the file's path, with code -102; for example, a
     * length of 500 with 500 bytes free fails.
     */
    private void checkContentLength(HttpResponse response) throws DownloadException {

        Header lengthHeader = response.getFirstHeader("Content-Length");
        String lengthStr = lengthHeader == null ? null : lengthHeader.getValue();
        if (TextUtils.isEmpty(lengthStr))
            throw new DownloadException("No such header: Content-Length");

		/* Storage has space?  */
        Logger.logInfoTag("DownEngine", "ContentLength: " + lengthStr);

        downItem.totalSize = Long.valueOf(lengthStr);
        if (downItem.totalSize >= FileUtils
                .getAvailableSize(file.getAbsolutePath())) {
            throw new DownloadException("Low storage space!!!! Stoooooooop.", -102);
        }

    }


    /**
     * Each sub-task gets its own EngineListener pointing at this engine and runs on a new named
     * thread. The threads are not kept, so completion is known only through the listener.
     */
    private void startSubTasks() {
        for (Iterator i = subTasks.values().iterator(); i.hasNext(); ) {
            DownloadSubTask subTask = (DownloadSubTask) i.next();
            subTask.setListener(new EngineListener(this));
            new Thread(subTask, "SubTask:" + subTask.getId()).start();
        }
    }


    /**
     * Runs under the engine's lock after EngineListener removes a sub-task, and acts only once the
     * table is empty. Order of precedence: any failure posts an error message; otherwise a pause
     * without cancel stores state 1030; otherwise a finish message is posted. For example, one
     * paused and two finished sub-tasks leave the item paused, with no message posted.
     */
    final void onSubTaskDone() {
        if (subTasks.isEmpty()) {
            Logger.logInfoTag("DownEngine", "SwitchState-->" + failed + paused + cancelled);
            ensureMessageQueue();
            if (failed && messageQueue != null) {
                Message message = new Message();
                message.what = 3;
                messageQueue.add(message);

            } else if (paused && !cancelled) {
                taskStore.updateState(downItem.keyName, 1030);
            } else if (messageQueue != null) {
                Message message = new Message();
                message.what = 2;
                messageQueue.add(message);
            }
        }
    }

    /**
     * HEAD request with 15-second connect and read timeouts. Content-Length is checked before the
     * status, so a missing length fails even on 206. A 206 means ranges work and a 404 throws; any
     * other status returns false, which run() turns into an error. The connection manager is shut
     * down on every path.
     */
    private boolean checkRangeSupport() throws DownloadException {
        boolean rangeSupported = false;

        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 15000);

        HttpHead head = null;
        try {
            // HttpHead rejects a malformed URL with IllegalArgumentException; wrapping it lets
            // run() report it like any other download error.
            head = new HttpHead(downItem.downUrl);
        } catch (IllegalArgumentException e) {
            throw new DownloadException(e.getMessage());
        }
        head.setHeader("start", "0");
        head.setHeader("Range", "bytes=0-");

        HttpResponse response = null;
        try {
            response = client.execute(head);
            int status = response.getStatusLine().getStatusCode();
            Logger.logInfoTag("DownEngine", "SC CODE: " + status);

            checkContentLength(response);

            if (status == HttpStatus.SC_PARTIAL_CONTENT) {
                rangeSupported = true;
            } else if (status == HttpStatus.SC_NOT_FOUND) {
                throw new DownloadException("404 NOT FOUND.");
            }
        } catch (IOException e) {
            throw new DownloadException(e.getMessage());
        } catch (DownloadException e) {
            throw e;
        } finally {
            client.getConnectionManager().shutdown();

        }
        return rangeSupported;
    }

    public String getId() {
        return downItem.keyName;
    }

    /**
     * Only queues a cancel message and returns whether run() is active; the work itself happens in
     * handleMessage on the engine's thread.
     */
    public boolean cancel(boolean deleteFile) {
        ensureMessageQueue();
        Message message = new Message();
        message.what = 1;
        message.obj = deleteFile;
        messageQueue.add(message);
        return running;
    }

    /**
     * Only queues a pause message; the returned flag is false while the engine has not started.
     */
    public boolean pause() {
        ensureMessageQueue();
        Message message = new Message();
        message.what = 0;
        messageQueue.add(message);
        return running;
    }

    /**
     * Double-checked creation under the class lock. Several threads add to the queue while run()
     * polls it, so both the field and the queue are safe to share between threads.
     */
    public void ensureMessageQueue() {
        if (messageQueue == null)
            synchronized (DownEngine.class) {
                if (messageQueue == null) messageQueue = new ConcurrentLinkedQueue();
            }
    }

    /**
     * Runs on a pool worker thread. A DownloadException thrown before polling starts goes to
     * reportError, and running is cleared in every case.
     */
    public void run() {
        running = true;

        // With no stored path, a new file is created in storage and its path saved; otherwise the
        // stored path is reused and the file is created if missing.
        if (TextUtils.isEmpty(downItem.storePath)) {
            file = FileUtils.createFileInStorage(downItem.keyName, downItem.suffix, context,
                    downItem.totalSize);
            if (file != null) {
                taskStore.updatePath(downItem.keyName, file
                        .getAbsolutePath());
            }
        } else {
            file = new File(downItem.storePath);
            if (!file.exists()) {
                try {
                    boolean res = file.createNewFile();
                    // A failed creation nulls file, which the check below turns into an error. An
                    // IOException is only logged and leaves file set.
                    if (!res) file = null;
                } catch (IOException e) {
                    Logger.logInfoTag("DownEngine", e.getMessage());
                }
            }
        }


        try {
            if (file == null) {
                throw new DownloadException(
                        "Create file failed in downloading...");
            }

            if (!checkRangeSupport()) {
                throw new DownloadException("The server doesn't support range.");
            }

            // SubTaskBuilder decides how the item is divided. Indexing the sub-tasks by id lets
            // EngineListener remove each one when it reports.
            Vector list = SubTaskBuilder.createSubTasks(context, downItem, file);
            for (Iterator i = list.iterator(); i.hasNext(); ) {
                DownloadSubTask subTask = (DownloadSubTask) i.next();
                subTasks.put(subTask.getId(), subTask);
            }

            startSubTasks();

            // State 1010 is stored only if no pause or cancel has created the queue yet. A message
            // queued earlier is still handled by the loop below.
            if (messageQueue == null) {
                taskStore.updateState(downItem.keyName, 1010);
            }
            ensureMessageQueue();
            // Spins without sleeping until handleMessage nulls the field.
            while (messageQueue != null) {
                Message message = (Message) messageQueue.poll();
                if (message != null) {
                    Logger.logInfoTag("DownEngine", "---Handle a message---What: " + message.what);
                    handleMessage(message);
                }
            }
            Logger.logInfoTag("DownEngine", "mMessageQueue == null");
        } catch (DownloadException e) {
            reportError(e);
        } finally {
            Logger.logInfoTag("DownEngine", "Down Task " + downItem.keyName + " finish.");
            running = false;
        }
    }
}
