/*
 * Downloads one byte range of a shared target file over HTTP and resumes from what was already
 * written. run() keeps calling download(), which opens the file at posStart plus the downloaded
 * size and sends a ranged GET built by setupRequest. It checks the status with checkStatusCode,
 * then copies the body through a buffer that writeToFile flushes to disk and to the DownDao
 * record. IO failures are retried up to 15 times with a 5 second wait, and at the end the listener
 * gets one SUCCESS, PAUSE or FAILED. pause() can be called from another thread; it stops the loops
 * through the running flag.
 */
package cn.egame.terminal.download.server.subtask;

import android.content.Context;

import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.model.ChunkInfo;
import cn.egame.terminal.download.server.DownloadEngine;
import cn.egame.terminal.download.server.SpeedSample;
import cn.egame.terminal.download.server.database.DownDao;
import cn.egame.terminal.download.server.error.DownloadException;
import cn.egame.terminal.download.util.Logger;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.storage.SessionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载子任务，负责下载文件中的一个分段
 */
public class DownloadSubTask implements Runnable {
	/**
	 * Progress record shared with the database: posStart and posEnd bound the range, and size
	 * counts the bytes already written, advanced only by writeToFile.
	 */
	private ChunkInfo segment = null;
	private String url = null;
	private File targetFile = null;
	/**
	 * When false, setupRequest sends no start or Range header, an IO error ends the retry loop at
	 * once, and a response that ends early makes download() report the segment done.
	 */
	private boolean resumable = true;// 断点是否有效
	private Context context = null;
	/**
	 * Assigned in run(), so download() can only work after run() has started.
	 */
	private DownDao store = null;// 下载记录的数据库访问
	private SubTaskListener listener = null;// 子任务事件通知
	/**
	 * Cleared by pause(); read by run(), by the read loop and by the IO error handler.
	 */
	private boolean running = true; // 在下载过程中，可能会出现人为的停止，这个变量就是判断这种情况用的
	/**
	 * SubTaskBuilder sets this only on the last task, so only that segment may fetch past its
	 * recorded end.
	 */
	private boolean allowPartial = false; // 分段已超出结束位置时，是否仍继续请求一个分块

	public DownloadSubTask(Context context, ChunkInfo segment, String url, File targetFile) {
		this.context = context.getApplicationContext();
		this.segment = segment;
		this.url = url;
		this.targetFile = targetFile;
	}

	/**
	 * Takes the engine's buffer size and enlarges it by a fifth when the network is not fast, e.g.
	 * 10240 bytes becomes 12288; download() fills a buffer of this size between flushes.
	 */
	private int computeBufferSize(long capacity) {
		int bufferSize = DownloadEngine.getInstance(context).getBufferSize();

		Logger.logInfoTag("DownEngine", "NetSpeed: " + (float) bufferSize / 1024 + "KB");

		if ((!DeviceUtil.isNetworkFast(context))) {
			bufferSize = (int) (bufferSize * 1.2);
		}

		return bufferSize;
	}

	private void notifyListener(long id, SubTaskState state, DownloadException err) {
		if (listener != null) {
			listener.onSubTaskUpdate(id, state, err);
		}
	}

	/**
	 * The write happens before size grows, so segment.size and the stored record count only bytes
	 * that reached the file; a failed write becomes error -102 and leaves both unchanged.
	 */
	private void writeToFile(RandomAccessFile file, byte[] data, int offset, int size) throws DownloadException {
		try {
			file.write(data, offset, size);
		} catch (IOException e) {
			throw new DownloadException("Sth wrong with storage. Maybe it's full. sTooooooP!", -102);
		}
		segment.size += size;

		store.updateDownSize(segment.id, segment.size);// 更新数据库中的已下载大小
	}

	/**
	 * Returns true only for 416, which download() treats as a finished segment; 206 returns false
	 * and reading goes on. 302, 500 and 503 raise IOException, which download() answers with a
	 * retry, and any other code, 200 included, raises DownloadException and fails the task.
	 */
	private boolean checkStatusCode(HttpResponse response) throws IOException, DownloadException {
		int statusCode = response.getStatusLine().getStatusCode();
		Logger.logInfoTag("DownEngine", "StatusCode = " + statusCode);
		switch (statusCode) {
		case HttpStatus.SC_PARTIAL_CONTENT:
			break;
		case HttpStatus.SC_MOVED_TEMPORARILY:
			throw new IOException("302 Moved Temporarily (Sometimes Found)");
		case HttpStatus.SC_INTERNAL_SERVER_ERROR:
		case HttpStatus.SC_SERVICE_UNAVAILABLE: // HTTP/1.1
			throw new IOException("500 Server Error or 503 Service Unavailable ");
		case HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE: {// 416错误码
			// 虽然是错误码，但这里认为该分段已经下载完成
			return true;
		}
		default:
			throw new DownloadException("Http Status Code is not ok.");
		}
		return false;
	}

	/**
	 * Sets 15 second connect and read timeouts and starts the range at the next unwritten byte.
	 * Off Wi-Fi the range is capped at chunkSize past start, e.g. start 100, posEnd 1000 and
	 * chunkSize 300 give bytes=100-400. Returns false when start is already past the end and
	 * partial fetching is off, and download() treats that as a finished segment.
	 */
	private boolean setupRequest(HttpParams httpParams, HttpRequest request) { // 设置请求参数
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000); // 设置连接超时和 Socket
		// 超时
		HttpConnectionParams.setSoTimeout(httpParams, 15000); // 超时时间为15秒
		HttpConnectionParams.setSocketBufferSize(httpParams, 65536); // 设置Socket缓冲区大小
		request.setHeader("Connection", "keep-alive");
		request.setHeader("imsi",SessionManager.getDeviceId(context));
		if (resumable) { // 只允许断点下载才需要做的事情
			long start = segment.posStart + segment.size;
			request.setHeader("start", "" + start);
			Logger.logInfoTag("DownEngine","start:" + start);
			
			long end = segment.posEnd;
			if (!DeviceUtil.isWifiConnected(context)) {
				if (end - start > DownloadConfig.chunkSize) {
					end = start + DownloadConfig.chunkSize;
				}
			}
			// Only when posStart+size is beyond posEnd; the last segment then asks for another
			// chunkSize bytes instead of stopping.
			if (end - start < 0) {
				if (this.allowPartial) {
					end = start + DownloadConfig.chunkSize;
				} else {
					return false;
				}
			}
			request.setHeader("Range", "bytes=" + start + "-" + end);
			Logger.logInfoTag("DownEngine", "Range:bytes=" + start + "-" + end);

		}

		return true;
	}

	/**
	 * Returns true when the segment is finished and false when run() should call it again; throws
	 * DownloadException on fatal errors or after 15 failed reconnections.
	 */
	private boolean download() throws DownloadException {// 开始断点下载
		if (isComplete()) {
			return true;
		}

		Logger.logInfoTag("DownEngine","SubTask start! ID:" + getId());

		int reconnection = 0; // 记录重连的次数
		RandomAccessFile file = null;
		
		// Each pass makes one HTTP request; only IO failures count toward the limit.
		while (reconnection < 15) {
			int offset = 0;
			int available = 0;// 每次请求一个新response，都重置一下该值
			byte[] data = null;
			if (file == null) { // 初始化文件
				try {
					// Reopened on each pass so the seek follows the size saved by earlier flushes;
					// "rwd" mode writes file content to storage synchronously.
					file = new RandomAccessFile(targetFile, "rwd"); // "rwd"
					file.seek(segment.posStart + segment.size);
					Logger.logInfoTag("DownEngine", "SubTask " + segment.id + " file seek to " + (segment.posStart + segment.size));
				} catch (FileNotFoundException e) {
					throw new DownloadException(e.getMessage());
				} catch (IOException e) {
					throw new DownloadException(e.getMessage(), -100);
				}
			}
			HttpGet request = null; // 请求体
			try {
				request = new HttpGet(url);
			} catch (IllegalArgumentException e) {
				throw new DownloadException(e.getMessage());
			}
			DefaultHttpClient client = new DefaultHttpClient();
			// False only when nothing is left to request for this segment.
			if (!setupRequest(client.getParams(), request)) {
				return true;// 分段已下载完成
			}

			try {
				HttpResponse response = client.execute(request); // 执行请求
				// 这里用一个独立的方法来验证错误码是否有效。
				if (checkStatusCode(response)) {
					return true;
				}
				InputStream is = response.getEntity().getContent(); // 获得Http响应实体的输入流
				int bufferSize = computeBufferSize(segment.flag);

				try {
					data = new byte[bufferSize];// 处理特殊机型的OutOfMemory问题。
				} catch (OutOfMemoryError ooe) {
					Logger.logError("DownEngine", "----OutOfMemoryError---for Buffer size: " + (float) bufferSize / 1024 + "KB");
					throw new DownloadException(ooe.getMessage(), -101);
				}

				// Bytes are flushed once the buffer is 80% full, e.g. at 9830 of 12288 bytes;
				// halving this once on low speed saves progress twice as often.
				int waterMask = (int) (data.length * 0.8);
				boolean lowSpeedHandled = false;

				// A flush happens as soon as offset reaches waterMask, which is below data.length,
				// so each read still has room in the buffer.
				while (running && (available != -1)) {
					// 保存的大小是这样处理的，每次读到一定的量就更新数据
					SpeedSample ss = null;
					

					ss = DownloadEngine.getInstance(context).startSample(); // 记录读取数据的开始
					available = is.read(data, offset, data.length - offset); // 从网络输入流中分次读取数据到缓存
					DownloadEngine.getInstance(context).finishSample(ss, available); // 记录读取数据的结尾

					if (available != -1) {
						offset += available;
					}
					// 判断速度问题
					if (!lowSpeedHandled && DownloadEngine.getInstance(context).isSpeedLow()) {
						waterMask /= 2;
						lowSpeedHandled = true;
						Logger.logInfoTag("DownEngine", "The speed is low, so we'll increase the progress.\nBuffer size: " + (float) bufferSize / 1024
								+ "KB\nWater  size: " + (float) waterMask / 1024 + "KB");
					}

					// 当前的available==-1已经读取完成，offset < waterMask说明还可以继续读取
					if (available != -1 && offset < waterMask && running) {
						continue;
					}

					Logger.logInfoTag("DownEngine", (available == -1) + "" + (offset >= waterMask) + (!running));

					// Also runs at end of stream or on pause, so no bytes that were read stay
					// unsaved.
					writeToFile(file, data, 0, offset); // 保存到文件
					Logger.logInfoTag("DownEngine", "Record size: " + offset / 1024.0f + "KB");
					offset = 0;

					if (available == -1 // 数据流已经结束
							&& isComplete()) {

						// 数据已读完但收到了暂停消息，仍按完成处理
						if (!running) {
							Logger.logError("DownEngine", "The Data is finished, but it received a pause message.");
							// Set back so that run() reports SUCCESS for a segment that is in fact
							// complete.
							running = true;
						}
						return true;
					}
				}
				// Reached on pause or when the stream ends before posEnd; with resumable set this
				// returns false, and run() makes a new request if the task is still running.
				return !resumable;
			} catch (IOException e) {
				// This break and the one below leave the retry loop and reach the -200 exception
				// at its end.
				if (!running)
					break;

				Logger.logError("DownEngine", "SubId: " + segment.id + " maybe timeout, the reconnection " + reconnection + " is finished.");
				// 若网络超时，尝试重连
				// 记录已传输的数据

				// 判断个事啊，如果不允许断点的话，就别浪费时间重连了
				if (!resumable) {
					break;
				}
				// Saves the bytes read before the failure, while the file is still open, since
				// catch runs before finally. offset is 0 whenever data was never allocated.
				if (offset > 0) {
					writeToFile(file, data, 0, offset);// 保存到文件
					Logger.logError("DownEngine", "Read Data Error -->Record size: " + offset / 1024.0f + "KB");
				}
				// 等待后重连
				waitBeforeRetry();
				// 继续重连
				reconnection++;
				continue;
			} finally {
				// Runs after every pass, including returns and continue, so each retry gets a
				// reopened file and a new client.
				if (file != null) {
					try {
						file.close();
						file = null; // 重连时重新打开文件
					} catch (IOException e) {
						Logger.logInfoTag("DownEngine", e.getMessage());
					}
				}
				if (request != null) {
					request.abort();
				}
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
		throw new DownloadException("All reconnection is over, we also can not finish download. break.", -200);
	}

	private boolean isComplete() {
		// A segment built with posEnd Long.MAX_VALUE never counts as complete here.
		return segment.posStart + segment.size >= segment.posEnd;
	}

	/**
	 * Waits 5 seconds between reconnections; an interrupt becomes a DownloadException, which run()
	 * reports as FAILED.
	 */
	private void waitBeforeRetry() throws DownloadException {
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			throw new DownloadException("The thread is interrupted. Go to stop.");
		}
	}

	/**
	 * 人为停掉此子任务，实现的方式是一个变量
	 */
	public void pause() {

		Logger.logInfoTag("DownEngine", "Pause Subtask: id->>" + getId());

		synchronized (this) {
			running = false;
		}
	}

	/**
	 * 子任务异步事件通知的的监听
	 */
	public void setListener(SubTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * 分段已超出结束位置时，是否仍继续请求一个分块
	 */
	public void setAllowPartial(boolean allowPartial) {
		this.allowPartial = allowPartial;
	}

	@Override
	public void run() {
		store = DownDao.getInstance(context);
		// Loops again when download() returns false, e.g. after a short response; it stops on
		// completion, on error, or once running is cleared.
		while (running) {
			Logger.logInfoTag("DownEngine", "SubTask In Run @ while: isAlive->" + running);

			// 开始下载（核心）
			try {
				if (download()) {
					break;
				}
			} catch (DownloadException e) {
				// 出错，通知监听器
				Logger.logError("DownEngine", e.getMessage());
				notifyListener(segment.id, SubTaskState.FAILED, e);
				return;
			}
		}
		// If running is still set, download() finished the segment; otherwise the stop came from
		// pause().
		if (running) {
			notifyListener(segment.id, SubTaskState.SUCCESS, null);
		} else {

			Logger.logDebugTag("DownEngine", "The subtask " + this.segment.id + " is pause final.@onResult!!~~~");

			notifyListener(segment.id, SubTaskState.PAUSE, null);
		}
	}

	/**
	 * 返回子任务某一断的id
	 */
	public long getId() {
		return segment.id;
	}
	
}
