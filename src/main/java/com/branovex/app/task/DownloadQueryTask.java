/*
 * AsyncTask that looks up download rows for one notification state through the download content
 * provider and hands the items to a DownloadNotifier thread. doInBackground maps the state to a
 * stored state code and queries by it, or by task name for state 3. onPostExecute then starts the
 * notifier with the list, or with null when nothing matched. The notifier reads and sets this
 * task's package-private fields, so one instance serves one notification.
 */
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

public class DownloadQueryTask extends AsyncTask
{

    /**
     * Store path of the last row read; the notifier uses it for the install intent.
     */
    String apkPath;
    String contentText;
    String contentTitle;
    Context context;
    /**
     * Item names that the notifier joins with commas.
     */
    String fileNames;
    /**
     * Notification type: types 1, 2, 3 and 4 each map to a stored state in mapStateToCode, and any
     * other value queries state 101.
     */
    int downloadState;
    /**
     * Set by mapStateToCode for type 3. It switches the query to a name match and the notifier to
     * an install intent.
     */
    boolean isApk;
    String taskName;
    String title;

    public DownloadQueryTask(Context ctx, int state, String name)
    {
        isApk = false;
        apkPath = "";
        title = "";
        contentTitle = "";
        fileNames = "";
        contentText = "";
        context = ctx;
        downloadState = state;
        taskName = name;
    }

    // Maps a notification type to the stored download state value
    private int mapStateToCode(int type)
    {
        // Unknown types keep 101. Type 3 also sets isApk as a side effect, so this must run before
        // isApk is read.
        int code = 101;
        switch (type)
        {
        case 1:
            code = 1010;
            break;

        case 2:
            code = 1040;
            break;

        case 3:
            isApk = true;
            code = 1000;
            break;

        case 4:
            code = 1030;
            break;

        default:
            break;
        }
        return code;
    }

    /**
     * Types 1, 2 and 4 format count into the text, while type 3 uses the task name.
     */
    void updateNotifyText(int count, String name)
    {
        switch (downloadState)
        {
        case 1:
            title = context.getString(R.string.egame_downlading_title, Integer.valueOf(count));
            contentTitle = context.getString(R.string.egame_downlading_content_title, Integer.valueOf(count));
            contentText = context.getString(R.string.egame_downlading_content_text);
            break;

        case 2:
            title = context.getString(R.string.egame_downlad_error_title, Integer.valueOf(count));
            contentTitle = context.getString(R.string.egame_downlad_error_content_title, Integer.valueOf(count));
            contentText = context.getString(R.string.egame_downla_error_content_text);
            break;

        case 3:
            // For this state, title and contentTitle come from the same resource, formatted with
            // the item name rather than the count.
            title = context.getString(R.string.egame_downlad_finish_title, name);
            contentTitle = context.getString(R.string.egame_downlad_finish_title, name);
            contentText = context.getString(R.string.egame_downlad_finish_content_title);
            break;

        case 4:
            title = context.getString(R.string.egame_downlad_pause_title, Integer.valueOf(count));
            contentTitle = context.getString(R.string.egame_downlad_pause_content_title, Integer.valueOf(count));
            contentText = context.getString(R.string.egame_downla_pause_content_text);
            break;

        default:
            break;
        }
    }

    protected List queryDownloads(String... args)
    {
        Cursor cursor = null;
        // Called first because it can set isApk.
        int stateCode = mapStateToCode(downloadState);
        List list = null;
        try
        {
            // State 3 selects the task whose k_name equals taskName. The others select every row
            // whose state equals the mapped code; for example, type 1 gives the selection
            // "state=1010".
            if (isApk)
                cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, "k_name=?", new String[] {
                    taskName
                }, null);
            else
                cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, (new StringBuilder("state=")).append(stateCode).toString(), null, null);
            // A null or empty cursor returns null, which the notifier treats as nothing to show.
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                list = new ArrayList();
                do
                {
                    apkPath = cursor.getString(cursor.getColumnIndex("store_path"));
                    // apkPath is overwritten for each row, so after the loop it holds the last
                    // row's path.
                    list.add(DownItemFactory.fromCursor(cursor));
                } while (cursor.moveToNext());
                return list;
            }
            return null;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // After an exception, returns the rows gathered so far, or null if the failure came
            // before the first row.
            return list;
        }
        finally
        {
            // The cursor is closed on every path, including the returns above.
            if (cursor != null)
                try
                {
                    cursor.close();
                }
                catch (Exception exception)
                {
                    Logger.logVerbose(exception.getLocalizedMessage());
                }
        }
    }

    /**
     * The notifier runs on its own thread, not on the UI thread that calls onPostExecute.
     */
    protected void startNotification(List list)
    {
        (new DownloadNotifier(this, list)).start();
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // queryDownloads does not read the arguments; the state and name come from the
        // constructor.
        return queryDownloads((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        startNotification((List)result);
    }
}
