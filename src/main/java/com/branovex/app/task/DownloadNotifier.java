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

/**
 * Builds and posts or cancels the notification from the results of a DownloadQueryTask.
 */
class DownloadNotifier extends Thread
{

    final DownloadQueryTask task;
    private final List items;

    DownloadNotifier(DownloadQueryTask downloadquerytask, List list)
    {
        super();
        task = downloadquerytask;
        items = list;
    }

    @Override
    public void run()
    {
        NotificationManager notificationmanager = (NotificationManager)task.context.getSystemService("notification");
        if (items == null)
        {
            // Nothing to show: clear the notification of this type
            if (task.downloadState == 1)
                notificationmanager.cancel(601);
            else
            if (task.downloadState == 2)
                notificationmanager.cancel(602);
            else
            if (task.downloadState == 4)
                notificationmanager.cancel(602);
            return;
        }
        int i;
        if (task.isApk)
            i = 1;
        else
            i = items.size();
        // While more tasks are running than DownloadConfig.threadCount, no downloading
        // notification is posted.
        if (task.downloadState == 1 && i > DownloadConfig.threadCount)
        {
            L.d("down-notify", (new StringBuilder("Downing task num=")).append(i).toString());
            return;
        }
        task.updateNotifyText(i, ((DownItem)items.get(0)).name);
        Notification notification = new Notification(R.drawable.egame_logo_38x38, task.title, System.currentTimeMillis());
        int k;
        if (task.downloadState == 1)
            k = Notification.FLAG_ONGOING_EVENT;
        else
            k = Notification.FLAG_AUTO_CANCEL;
        notification.flags = k;
        PendingIntent pendingintent;
        if (!task.isApk)
        {
            // Names are joined with commas and the last one is followed by contentText; for
            // example, a and b give "a,b" plus that text.
            for (int j = 0; j < i; j++)
            {
                DownItem downitem = (DownItem)items.get(j);
                if (j == i - 1)
                    task.fileNames = (new StringBuilder(String.valueOf(task.fileNames))).append(downitem.name).append(task.contentText).toString();
                else
                    task.fileNames = (new StringBuilder(String.valueOf(task.fileNames))).append(downitem.name).append(",").toString();
            }

            Intent intent = new Intent(task.context, EgameNotifyEnterService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 5);
            // The request code is the state, so each state keeps its own PendingIntent and flag
            // 0x8000000 updates its extras.
            pendingintent = PendingIntent.getService(task.context, task.downloadState, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else
        {
            task.fileNames = task.contentTitle;
            Intent intent1 = new Intent("android.intent.action.VIEW");
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setDataAndType(Uri.parse((new StringBuilder("file://")).append(task.apkPath).toString()), "application/vnd.android.package-archive");
            // The finished case opens the package installer on the stored apk path.
            pendingintent = PendingIntent.getActivity(task.context, task.downloadState, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notification.setLatestEventInfo(task.context, task.contentTitle, task.fileNames, pendingintent);
        if (task.downloadState == 1)
            notificationmanager.notify(601, notification);
        else
        if (task.downloadState == 2)
        {
            notificationmanager.notify(602, notification);
        } else
        if (task.downloadState == 4)
        {
            notificationmanager.notify(602, notification);
            PreferenceUtil.setRemovePauseNoti(task.context, false);
        } else
        {
            // Finished notifications are tagged by task name with id 0, so each task gets its own
            // notification.
            notificationmanager.notify(task.taskName, 0, notification);
        }
    }
}
