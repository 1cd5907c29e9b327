/*
 * Callback through which a sub task reports its final state, with the error on failure.
 */
package cn.egame.terminal.download.server.subtask;

import cn.egame.terminal.download.server.error.DownloadException;

public interface SubTaskListener {
	
	public void onSubTaskUpdate(long segmentId, SubTaskState state, DownloadException e);

}
