package cn.egame.terminal.download.server.subtask;

/**
 * End states of a subtask. Exactly one is reported per run().
 */
public enum SubTaskState {
	SUCCESS, // 成功状态
	FAILED, // 失败状态
	PAUSE, // 暂停状态
}
