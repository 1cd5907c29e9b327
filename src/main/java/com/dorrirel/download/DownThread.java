/*
 * Runs one HTTP download on its own thread, writes the response body into the task's file and
 * reports progress, pause, completion or error to the owning DownloadTask under this thread's id.
 * run hands off to download, which calls tryDownload2 and turns any exception into an error
 * result. Between chunk reads the loop checks the task's pause and cancel flags. On pause it
 * blocks on lock until restart is called, so restart must come from another thread. The
 * DownloadInfo completed size is updated in place as bytes are written.
 */
package com.dorrirel.download;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class DownThread extends Thread implements OnDownloadFlag {

	private final URL url;

	private final DownloadInfo mDownloadInfo;

	private final DownloadTask mTask;

	private final int mThreadid;

	private final Object lock = "";

	private boolean pause = false;

	/**
	 * tryDownload2 connects to the url argument, while this check only requires downloadInfo to
	 * carry a non-empty URL of its own; either failure is reported as a NullPointerException.
	 */
	public DownThread(URL url, DownloadInfo downloadInfo, DownloadTask task) {
		if (downloadInfo == null
				|| TextUtils.isEmpty(downloadInfo.getUrl()))
			throw new NullPointerException("下载地址为空");
		this.url = url;
		this.mDownloadInfo = downloadInfo;
		mTask = task;
		mThreadid = downloadInfo.getThreadId();
	}

	private void download() {
		try {
			tryDownload2();
		} catch (Exception e) {
			e.printStackTrace();
			Bundle result = new Bundle();
			result.putString("errormsg", e.getMessage());
			mTask.setResult(mThreadid, DOWN_STATE.error, result);
		}
	}

	private void tryDownload() throws Exception {
		RandomAccessFile file = null;
		InputStream inStream = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet getmethod = new HttpGet(mDownloadInfo.getUrl());// 设置目标地址
			// Resumes after the bytes already written: with startPos 0, completeSize 1000 and
			// endPos 4999 the request sends "bytes=1000-4999".
			int startPos = mDownloadInfo.getStartPos()
					+ mDownloadInfo.getCompleteSize();// 开始位置
			long endPos = mDownloadInfo.getEndPos();

			// 设置范围，格式为Range：bytes x-y;
			getmethod.addHeader(new BasicHeader("Range", "bytes=" + startPos
					+ "-" + endPos));

			HttpResponse response = httpclient.execute(getmethod);

			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK || code == HttpStatus.SC_PARTIAL_CONTENT) {
				file = new RandomAccessFile(mTask.getFile(), "rwd");
				// Only a 206 response is a partial body, so only then does writing start at
				// startPos; a 200 carries the whole resource and is written from offset 0.
				if (code == HttpStatus.SC_PARTIAL_CONTENT) {
					file.seek(startPos);// 从指定位置开始写入数据
				}
				inStream = response.getEntity().getContent();

				byte[] buff = new byte[4096];
				int len = -1;
				while ((len = inStream.read(buff)) != -1) {
					synchronized (lock) {
						if (mTask.isPasue()) {
							pause = true;
							mTask.setResult(mThreadid, DOWN_STATE.pause, null);
							// Blocks until restart sets pause back to false and notifies. The
							// cancel check after it lets a cancelled task end without writing the
							// chunk already read.
							lock.wait();
						}
						if (mTask.cancel) {
							return;
						}
					}
					file.write(buff, 0, len);
					int complete = mDownloadInfo.getCompleteSize() + len;
					mDownloadInfo.setCompleteSize(complete);

					Bundle bundle = new Bundle();
					bundle.putInt("completesize", complete);
					mTask.setResult(mThreadid, DOWN_STATE.download, bundle);
				}
				mTask.setResult(mThreadid, DOWN_STATE.complete, null);
			} else {
				throw new Exception("网络请求错误");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (file != null) {
				file.close();
			}
			if (inStream != null) {
				inStream.close();
			}
		}
	}

	private void tryDownload2() throws Exception {
		HttpURLConnection conn = null;
		RandomAccessFile file = null;
		InputStream inStream = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setConnectTimeout(5000);
			conn.connect();
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
				file = new RandomAccessFile(mTask.getFile(), "rwd");
				inStream = conn.getInputStream();
				// No Range header is sent and no seek is done, so the body is written from offset
				// 0. getContentLength is -1 when the server omits the length, and that value
				// becomes both the task total and endPos.
				mTask.mTotalLength = conn.getContentLength();

				mDownloadInfo.setEndPos(conn.getContentLength());

				byte[] buff = new byte[4096];
				int len = -1;
				while ((len = inStream.read(buff)) != -1) {
					synchronized (lock) {
						if (mTask.isPasue()) {
							pause = true;
							mTask.setResult(mThreadid, DOWN_STATE.pause, null);
							lock.wait();
						}
						if (mTask.cancel) {
							return;
						}
					}
					file.write(buff, 0, len);
					int complete = mDownloadInfo.getCompleteSize() + len;
					mDownloadInfo.setCompleteSize(complete);

					Bundle bundle = new Bundle();
					bundle.putInt("completesize", complete);
					mTask.setResult(mThreadid, DOWN_STATE.download, bundle);
				}
				mTask.setResult(mThreadid, DOWN_STATE.complete, null);
			} else {
				throw new Exception("网络请求错误");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (file != null) {
				// Close failures are only printed, so they cannot replace the exception already
				// being rethrown.
				try {
					file.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public int getCompleteSize() {
		int start = mDownloadInfo.getStartPos();
		long end = mDownloadInfo.getEndPos();
		int complete = mDownloadInfo.getCompleteSize();
		// Caps progress at the range length: start 0, end 4096 and complete 5000 give 4096.
		complete = complete > end - start ? (int) (end - start) : complete;
		return complete;
	}

	public int getThreadid() {
		return mThreadid;
	}

	public boolean isPause() {
		return pause;
	}

	public void restart() {
		synchronized (lock) {
			// Only a paused worker is woken, and clearing the flag inside the lock keeps isPause
			// consistent with the wait it ends.
			if (pause) {
				pause = false;
				lock.notifyAll();
			}
		}
	}

	@Override
	public void run() {
		download();

	}
}
