/*
 * Turns a download item into one DownloadSubTask for each byte range. Ranges that DownDao has
 * already saved for the item are reused as they are. Otherwise new ranges are made and inserted to
 * get their database ids. Each range is then wrapped in a task that shares the item's URL and
 * target file, and only the last task may request data past its recorded end.
 */
package cn.egame.terminal.download.server.subtask;

import android.content.Context;

import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.model.ChunkInfo;
import cn.egame.terminal.download.model.ChunkInfoFactory;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.server.database.DownDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * 整个DownloadSubTask创建的过程
 */
public class SubTaskBuilder {
	
	/**
	 * 在这里方法里创建一大堆的DownloadSubTask。
	 * 
	 * @param context 上下文
	 * @param item 下载的参数
	 * @param file 下载路径
	 * @return 这一大堆DownloadSubTask的集合Vector
	 */
    public static Vector createSubTasks(Context context, DownItem item, File file) {
		if (item == null) {
			throw new IllegalArgumentException("Item is null.");
		}

		DownDao store = DownDao.getInstance(context); // 通过DAO访问
		ArrayList blocks = store.getBlocks(item.id);// 断点
		if (blocks == null || blocks.isEmpty()) {
			if (blocks == null) {
				blocks = new ArrayList();
			}

			
			// 当获取到了project size后，就能知道，每一块应该是多大了，现在就分块了。
			if (item.totalSize > 0) {
				// maxRetries sets the number of ranges here: each spans av bytes and starts one
				// byte after the previous end. totalSize 1000 with 3 gives av 333 and ranges
				// 0-333, 334-667 and 668-1001, and the last is then cut to 1000.
				long av = item.totalSize / DownloadConfig.maxRetries;
				for (int i = 0; i < DownloadConfig.maxRetries; i++) {
					ChunkInfo segment = ChunkInfoFactory.createChunk(item.id, 0, i * av + i, i * av + i + av);
					long threadId = store.insertBlock(segment);
					segment.id = threadId;// 数据库产生的ID
					segment.flag = item.totalSize; // 现在用来存放总共的需要下载的大小
					blocks.add(segment);
				}
				// 最后一块的处理
				ChunkInfo segment = (ChunkInfo) blocks.get(DownloadConfig.maxRetries - 1);
				// Changed on the object after insertBlock has already run for it.
				segment.posEnd = item.totalSize;//修正最后的一段数据
			} else {// 无法获知最大值
				// Size unknown: a single open-ended range whose end is never reached.
				ChunkInfo segment = ChunkInfoFactory.createChunk(item.id, 0, 0, Long.MAX_VALUE);
				long threadId = store.insertBlock(segment);
				segment.id = threadId;
				blocks.add(segment);// 将刚才的唯一的一个信息加入
			}
		}

		return buildSubTasks(context, blocks, item, file);
    }

    /**
     * 将所有的下载小块转换为下载子任务
     */
    private static Vector buildSubTasks(Context context, ArrayList blocks, DownItem item, File file) {

		Vector subTasks = new Vector();
		
		DownloadSubTask lastSubTask = null;
		for (Iterator iter = blocks.iterator(); iter.hasNext();) {
			ChunkInfo segment = (ChunkInfo) iter.next();
			DownloadSubTask subTask = new DownloadSubTask(context, segment, item.downUrl, file);
			subTasks.add(subTask);
			
			lastSubTask = subTask;
		}
		
		// Depends on list order: whichever block comes last from getBlocks or from the split gets
		// allowPartial.
		if (lastSubTask != null) lastSubTask.setAllowPartial(true);
		return subTasks;
    }
}
