/*
 * Background thread that turns the download items found by a DownloadQueryTask into a status-bar
 * notification, reading and writing that task's text, state and path fields. States 1, 2 and 4
 * post under fixed ids 601 or 602, so a newer notification replaces the older one. Any other state
 * posts under the task name with id 0. A null list cancels the notification for states 1, 2 and 4.
 * Only state 1 notifications are ongoing; all others clear when tapped.
 */
package com.branovex.app.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import cn.egame.terminal.download.DownloadConfig;
import cn.egame.terminal.download.model.DownItem;

import com.branovex.R;
import com.branovex.app.service.EgameNotifyEnterService;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.util.List;

class DownloadNotifier extends Thread
{

    final DownloadQueryTask task;
    private final List items;

    DownloadNotifier(DownloadQueryTask queryTask, List downloadItems)
    {
        super();
        task = queryTask;
        items = downloadItems;
    }

    @Override
    public void run()
    {
        NotificationManager notificationManager = (NotificationManager)task.context.getSystemService("notification");
        // A null list means the query found nothing or failed. States 2 and 4 share id 602, so
        // either one cancels it; other states return without cancelling anything.
        if (items == null)
        {
            // Nothing to show: clear the notification of this type
            if (task.downloadState == 1)
                notificationManager.cancel(601);
            else
            if (task.downloadState == 2)
                notificationManager.cancel(602);
            else
            if (task.downloadState == 4)
                notificationManager.cancel(602);
            return;
        }
        int count;
        // An APK task matches a single row by name, so the count is fixed at 1.
        if (task.isApk)
            count = 1;
        else
            count = items.size();
        // In state 1, a count above the configured thread count posts nothing and only logs the
        // count. For example, with 3 threads and 4 items the method returns here.
        if (task.downloadState == 1 && count > DownloadConfig.threadCount)
        {
            L.d("down-notify", (new StringBuilder("Downing task num=")).append(count).toString());
            return;
        }
        // The task's texts are filled in from the count and the first item's name before the
        // Notification is built, because the title is read on the next line.
        task.updateNotifyText(count, ((DownItem)items.get(0)).name);
        Notification notification = new Notification(R.drawable.egame_logo_38x38, task.title, System.currentTimeMillis());
        int flags;
        if (task.downloadState == 1)
            flags = Notification.FLAG_ONGOING_EVENT;
        else
            flags = Notification.FLAG_AUTO_CANCEL;
        notification.flags = flags;
        PendingIntent pendingIntent;
        if (!task.isApk)
        {
            // Appends the names separated by commas and adds the state's content text after the
            // last one. For example, items A and B add "A,B" followed by contentText to fileNames,
            // which starts empty.
            for (int j = 0; j < count; j++)
            {
                DownItem item = (DownItem)items.get(j);
                if (j == count - 1)
                    task.fileNames = (new StringBuilder(String.valueOf(task.fileNames))).append(item.name).append(task.contentText).toString();
                else
                    task.fileNames = (new StringBuilder(String.valueOf(task.fileNames))).append(item.name).append(",").toString();
            }

            Intent intent = new Intent(task.context, EgameNotifyEnterService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 5);
            // The download state is the request code, so each state keeps its own PendingIntent
            // and FLAG_UPDATE_CURRENT refreshes its extras.
            pendingIntent = PendingIntent.getService(task.context, task.downloadState, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else
        {
            task.fileNames = task.contentTitle;
            Intent installIntent = new Intent("android.intent.action.VIEW");
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping opens the stored file with the package-archive MIME type. apkPath holds the
            // store path of the last row the query read.
            installIntent.setDataAndType(Uri.parse((new StringBuilder("file://")).append(task.apkPath).toString()), "application/vnd.android.package-archive");
            pendingIntent = PendingIntent.getActivity(task.context, task.downloadState, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notification.setLatestEventInfo(task.context, task.contentTitle, task.fileNames, pendingIntent);
        if (task.downloadState == 1)
            notificationManager.notify(601, notification);
        else
        if (task.downloadState == 2)
        {
            notificationManager.notify(602, notification);
        } else
        if (task.downloadState == 4)
        {
            notificationManager.notify(602, notification);
            // After a pause notification is posted, the stored remove-pause flag is cleared.
            PreferenceUtil.setRemovePauseNoti(task.context, false);
        } else
        {
            notificationManager.notify(task.taskName, 0, notification);
        }
    }
}
