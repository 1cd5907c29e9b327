/*
 * Runnable download task with an id, able to pause or cancel.
 */
package cn.egame.terminal.download.server.subtask;

public interface DownTask extends Runnable {
    public String getId();

    public boolean cancel(boolean force);

    public boolean pause();
}
