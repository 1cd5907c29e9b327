package com.branovex.app.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import cn.egame.terminal.download.model.DownItemFactory;
import cn.egame.terminal.download.util.Logger;

import com.branovex.R;
import com.branovex.utils.GameDownloadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries download tasks in a given state and posts the matching notification on a separate
 * thread.
 */
public class DownloadQueryTask extends AsyncTask
{

    String apkPath;
    String contentText;
    String contentTitle;
    Context context;
    String fileNames;
    int downloadState;
    boolean isApk;
    String taskName;
    String title;

    public DownloadQueryTask(Context context1, int i, String s)
    {
        // Every text field starts empty because DownloadNotifier appends to fileNames.
        isApk = false;
        apkPath = "";
        title = "";
        contentTitle = "";
        fileNames = "";
        contentText = "";
        context = context1;
        downloadState = i;
        taskName = s;
    }

    // Maps a notification type to the stored download state value
    private int mapStateToCode(int i)
    {
        // Unknown types map to 101; type 3 (finished) also switches the query to match by task
        // name.
        int j = 101;
        switch (i)
        {
        case 1:
            j = 1010;
            break;

        case 2:
            j = 1040;
            break;

        case 3:
            // isApk is set as a side effect here, so this method must run before queryDownloads
            // picks its query.
            isApk = true;
            j = 1000;
            break;

        case 4:
            j = 1030;
            break;

        default:
            break;
        }
        return j;
    }

    /**
     * Types 1, 2 and 4 format the count i into the text, while type 3 uses the task name s.
     */
    void updateNotifyText(int i, String s)
    {
        switch (downloadState)
        {
        case 1:
            title = context.getString(R.string.egame_downlading_title, Integer.valueOf(i));
            contentTitle = context.getString(R.string.egame_downlading_content_title, Integer.valueOf(i));
            contentText = context.getString(R.string.egame_downlading_content_text);
            break;

        case 2:
            title = context.getString(R.string.egame_downlad_error_title, Integer.valueOf(i));
            contentTitle = context.getString(R.string.egame_downlad_error_content_title, Integer.valueOf(i));
            contentText = context.getString(R.string.egame_downla_error_content_text);
            break;

        case 3:
            title = context.getString(R.string.egame_downlad_finish_title, s);
            contentTitle = context.getString(R.string.egame_downlad_finish_title, s);
            contentText = context.getString(R.string.egame_downlad_finish_content_title);
            break;

        case 4:
            title = context.getString(R.string.egame_downlad_pause_title, Integer.valueOf(i));
            contentTitle = context.getString(R.string.egame_downlad_pause_content_title, Integer.valueOf(i));
            contentText = context.getString(R.string.egame_downla_pause_content_text);
            break;

        default:
            break;
        }
    }

    protected List queryDownloads(String... as)
    {
        Cursor cursor = null;
        int i = mapStateToCode(downloadState);
        List list = null;
        try
        {
            if (isApk)
                cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, "k_name=?", new String[] {
                    taskName
                }, null);
            else
                cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, (new StringBuilder("state=")).append(i).toString(), null, null);
            // An empty result returns null, which the notifier treats as a cue to cancel.
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                list = new ArrayList();
                do
                {
                    // apkPath keeps the store path of the last row read; the finished case uses it
                    // as the install file.
                    apkPath = cursor.getString(cursor.getColumnIndex("store_path"));
                    list.add(DownItemFactory.fromCursor(cursor));
                } while (cursor.moveToNext());
                return list;
            }
            return null;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // After a failure, list may be partly filled or null.
            return list;
        }
        finally
        {
            if (cursor != null)
                try
                {
                    cursor.close();
                }
                catch (Exception exception1)
                {
                    Logger.logVerbose(exception1.getLocalizedMessage());
                }
        }
    }

    protected void startNotification(List list)
    {
        (new DownloadNotifier(this, list)).start();
    }

    @Override
    protected Object doInBackground(Object... aobj)
    {
        return queryDownloads((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        startNotification((List)obj);
    }
}
