/*
 * Holds one thread's record for a download URL: start, end and completed counts together with app
 * id, version id and version name.
 */
package com.dorrirel.download;

public class DownloadInfo {
	private final String url;
	private final int threadId, appid, appverid;
	private final String appvername;
	/**
	 * After construction only these and endPos can change, through the setters; the other fields
	 * are fixed.
	 */
	private int startPos, completeSize;
	/**
	 * Stored as long although the constructor takes an int, so only setEndPos can store a value
	 * beyond int range.
	 */
	private long endPos;

	public DownloadInfo(int threadId, int startPos, int endPos, int size, String url, int appid,
			int appverid, String appvername) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = size;
		this.url = url;
		this.appid = appid;
		this.appverid = appverid;
		this.appvername = appvername;
	}

	public int getAppid() {
		return appid;
	}

	public int getAppverid() {
		return appverid;
	}

	public String getAppvername() {
		return appvername;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public long getEndPos() {
		return endPos;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getThreadId() {
		return threadId;
	}

	public String getUrl() {
		return url;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public void setEndPos(long endPos) {
		this.endPos = endPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}
}
