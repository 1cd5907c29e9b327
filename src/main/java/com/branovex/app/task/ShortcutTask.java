/*
 * AsyncTask that adds a shortcut of the given type in the background when CommonUtil reports that
 * none exists yet. For types other than 2, it then starts FindGameService. The app's first install
 * time is passed to the existence check.
 */
package com.branovex.app.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.branovex.app.service.FindGameService;
import com.branovex.utils.common.CommonUtil;

public class ShortcutTask extends AsyncTask
{

    private Context context;
    private int type;

    public ShortcutTask(Context ctx, int shortcutType)
    {
        context = ctx;
        type = shortcutType;
    }

    protected String createShortcut(String... args)
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime exists only from API 9, so older devices never add the shortcut.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            {
                long installTime = packageInfo.firstInstallTime;
                if (!CommonUtil.hasShortcut(context, type, String.valueOf(installTime)))
                {
                    CommonUtil.addShortcut(context, type);
                    if (type != 2)
                        startFindGameService();
                }
            }
        }
        catch (Exception exception)
        {
            // Any failure, including the package lookup, is printed, and the task still returns
            // null.
            exception.printStackTrace();
        }
        return null;
    }

    public void startFindGameService()
    {
        Intent intent = new Intent(context, FindGameService.class);
        context.startService(intent);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return createShortcut((String[])params);
    }
}
