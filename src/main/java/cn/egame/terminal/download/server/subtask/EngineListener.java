/*
 * Passes a sub-task's final state to its DownEngine. It records a failure or a pause, then removes
 * the sub-task and calls onSubTaskDone under the engine's lock, so the last-one check runs for one
 * sub-task at a time.
 */
package cn.egame.terminal.download.server.subtask;

import cn.egame.terminal.download.server.error.DownloadException;

class EngineListener implements SubTaskListener {
    final DownEngine engine;

    EngineListener(DownEngine engine) {
        this.engine = engine;
    }

    public void onSubTaskUpdate(long subTaskId, SubTaskState state, DownloadException e) {
        if (state == SubTaskState.FAILED) {
            engine.error = e;
            engine.failed = true;
        } else if (state == SubTaskState.PAUSE) {
            engine.paused = true;
        }

        synchronized (engine) {
            engine.subTasks.remove(subTaskId);
            engine.onSubTaskDone();
        }
    }

}
