/*
 * Completion side of an asynchronous download query. It turns each cursor row into a download item
 * and keeps those whose state is 1010. It forwards the list through the handler registry under key
 * 10, in a message whose what is also 10. Nothing is forwarded when the cursor is null or no row
 * matches.
 */
package com.branovex.app.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;

import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;

import com.branovex.utils.HandlerRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用AsyncQueryHandler加载数据库中状态为1010的下载项
 * 
 */
final class GameDetailDownloadQueryHandler extends AsyncQueryHandler {
	final GameDetailFragmentActivity activity;

	public GameDetailDownloadQueryHandler(
			GameDetailFragmentActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		List<DownItem> downPendingItems = null;
		if (cursor != null) {
			downPendingItems = new ArrayList<DownItem>();
			DownItem item = null;
			// An exception while reading stops the scan, but the items collected before it are
			// still forwarded.
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						item = DownItemFactory.fromCursor(cursor);
						if (item.state == 1010) {
							downPendingItems.add(item);
						}

					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				// 读取失败时忽略
			} finally {
				// The cursor is closed here whether reading succeeded or not, so it cannot be used
				// after the query completes.
				cursor.close();
			}
		}
		if (downPendingItems != null && downPendingItems.size() > 0) {
			Message msg = new Message();
			msg.what = 10;
			msg.obj = downPendingItems;
			HandlerRegistry
					.forward(10, msg);
		}
	}
}
