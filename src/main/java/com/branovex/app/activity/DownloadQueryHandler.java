/*
 * Asynchronous query handler that scans the returned download rows and keeps those whose state is
 * 1010. It forwards the kept items under message code 10 through HandlerRegistry.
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

final class DownloadQueryHandler extends AsyncQueryHandler {
    final EgameHomeNewActivity activity;

    public DownloadQueryHandler(EgameHomeNewActivity activity,
                                ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // A null cursor means there is no result, and nothing is sent.
        if (cursor != null) {
            List<DownItem> downItems = new ArrayList<DownItem>();
            // A failure while reading rows is dropped, but items read before it are still
            // forwarded. The cursor is closed in every case.
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DownItem item = DownItemFactory.fromCursor(cursor);
                        switch (item.state) {
                            case 1010:
                                downItems.add(item);
                                break;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }

            // No message is sent when no row matched, so receivers only ever get non-empty lists.
            if (downItems.size() > 0) {
                Message msg = new Message();
                msg.what = 10;
                msg.obj = downItems;
                HandlerRegistry.forward(
                        10, msg);
            }
        }
    }
}
