/*
 * A DownItem with a download speed and a selection flag added. It is built by copying the listed
 * fields of an existing DownItem one by one. totalSpeed is a class-wide static that every instance
 * shares.
 */
package com.branovex.beans;

import cn.egame.terminal.download.model.DownItem;

public class DownItemWithSpeed extends DownItem {
	public int speed;
	/**
	 * Static, so there is one value for the whole class rather than one per item. It starts at 0.
	 */
	public static int totalSpeed = 0;
	/**
	 * false until set, since no constructor argument covers it.
	 */
	public boolean selected;

	public DownItemWithSpeed(int speed, DownItem item) {
		this.speed = speed;
		this.id = item.id;
		this.backup = item.backup;
		this.downloadedSize = item.downloadedSize;
		this.downUrl = item.downUrl;
		this.errorCode = item.errorCode;
		this.iconPath = item.iconPath;
		this.keyName = item.keyName;
		this.lcCode = item.lcCode;
		this.md5 = item.md5;
		this.method = item.method;
		this.mimeType = item.mimeType;
		this.name = item.name;
		this.sort = item.sort;
		// source takes the value of sort rather than item.source.
		this.source = this.sort;
		this.state = item.state;
		this.storePath = item.storePath;
		this.suffix = item.suffix;
		this.totalSize = item.totalSize;
	}
}
