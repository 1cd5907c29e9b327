/*
 * Downloads an APK on a background thread into the activity's files directory, under the name held
 * in activity.lastAction, and uses the activity's upgradeDialog as a progress bar. Before the
 * download it deletes files named 700.apk up to one below tickDelay, and any earlier copy of the
 * target. Progress arrives as pairs: kind 1 carries the total length and kind 2 a chunk size to
 * add. If the activity's visible flag turns false, the download stops and the partial file is
 * deleted. Otherwise a dialog offers install or quit, or reports the failure.
 */
package com.branovex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.branovex.R;
import com.branovex.utils.common.L;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载APK
 */
class ApkDownloadTask extends AsyncTask{

    /**
     * Shared with the dialog listeners, which reach the activity through this field to install,
     * quit or finish.
     */
    final FlashScreenActivity activity;

    ApkDownloadTask(FlashScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns false after a stop, a null stream, a malformed URL or any I/O error, and true
     * otherwise. A URL that is not http or https also returns true, with nothing fetched.
     */
    protected Boolean downloadApk(String... urls) {
        int count = activity.tickDelay;
        // Example: tickDelay 703 deletes 700.apk, 701.apk and 702.apk, while a tickDelay of 700 or
        // less deletes nothing.
        for (int i = 700; i < count; i++) {
            try {
                File file = new File(activity.getFilesDir().getPath()
                        + File.separator + i + ".apk");
                L.i(activity.getFilesDir().getPath()
                        + File.separator + i + ".apk");
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {// Catch exception if any
                L.i("内存没有下载数据");
            }
        }

        // This File names the same path that openFileOutput writes below, so the delete after a
        // stop removes the partial download.
        File file = new File(activity.getFilesDir().getPath()+File.separator
                +activity.lastAction);
        if(file.exists()){
            file.delete();
        }
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpURLConnection httpUrlConnection = null;
        String urlString = urls[0];
        if (URLUtil.isNetworkUrl(urlString)) {
            int bytesTransferred = 0;
            try {
                URL url = new URL(urlString);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                if (null != httpUrlConnection) {
                    // A connect or read stall longer than 20 seconds surfaces as an IOException,
                    // which ends the task with false.
                    httpUrlConnection.setConnectTimeout(20000);
                    httpUrlConnection.setReadTimeout(20000);
                    httpUrlConnection.connect();
                    // getContentLength gives -1 when the server sends no length, and that value is
                    // passed unchanged as the dialog maximum.
                    int length = httpUrlConnection.getContentLength();
                    int fileNumber = 1, downcount = 2;
                    publishProgress(new Integer[] { fileNumber, length });
                    inputStream = httpUrlConnection.getInputStream();
                    if (null == inputStream) {
                        return false;
                    }
                    bufferedInputStream = new BufferedInputStream(inputStream,
                            16 * 1024);
                    fileOutputStream = activity.openFileOutput(activity.lastAction,
                            Context.MODE_WORLD_READABLE);
                    bufferedOutputStream = new BufferedOutputStream(
                            fileOutputStream, 16 * 1024);
                    byte[] expin = new byte[32 * 1024];
                    boolean stopped = false;
                    // read returns -1 at the end of the stream, which ends the loop. Each pass
                    // copies up to 32 KB and reports that count as a kind 2 update.
                    while ((bytesTransferred = bufferedInputStream.read(expin)) > 0) {
                        bufferedOutputStream.write(expin, 0, bytesTransferred);
                        publishProgress(new Integer[] { downcount,
                                bytesTransferred });
                        // The flag is checked after every chunk, so leaving the screen stops the
                        // transfer within one buffer.
                        if (!activity.visible) {
                            stopped = true;
                            break;
                        }
                    }
                    bufferedOutputStream.flush();
                    try {
                        if (null != inputStream) {
                            inputStream.close();
                        }
                        if (null != fileOutputStream) {
                            fileOutputStream.close();
                        }
                        if (null != bufferedOutputStream) {
                            bufferedOutputStream.close();
                        }
                        if (null != bufferedInputStream) {
                            bufferedInputStream.close();
                        }
                        if (null != httpUrlConnection) {
                            httpUrlConnection.disconnect();
                        }
                    } catch (Exception e) {
                        L.e("getDataSource", "error: "
                                + e.getMessage() + ":" + e);
                    }
                    if (stopped) {
                        file.delete();
                        return false;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the UI thread with the background result. Nothing is shown if the activity has left
     * the screen or is finishing, and that includes the stopped case.
     */
    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        if (!activity.visible || activity.isFinishing() ) {
            return;
        }
        activity.upgradeDialog.dismiss();// 取消下载Dialog
        // The success dialog cannot be cancelled, so the user has to choose install or quit.
        if (result) {
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.egame_down_over)
                    .setMessage(R.string.egame_down_over_install)
                    .setPositiveButton(R.string.egame_manage_download,
                            new InstallClickListener(this))
                    .setNegativeButton(R.string.quit,
                            new QuitClickListener(this)).show();

        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.egame_manage_download_error)
                    .setMessage(R.string.egame_down_error_check)
                    .setPositiveButton(R.string.egame_menu_qd,
                            new ErrorConfirmListener(this)).show();
        }
    }

    /**
     * Kind 1 sets the maximum and kind 2 adds to the current value. For example, with a max of
     * 100000, chunks of 32768 move the bar to 32768 and then to 65536.
     */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        if (values[0] == 1) {
            activity.upgradeDialog.setMaxProgress(values[1]);
        } else if (values[0] == 2) {
            activity.upgradeDialog.setProgressValue(activity.upgradeDialog.getProgressValue()+values[1]);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return downloadApk((String []) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Boolean)result);
    }

    /**
     * Shows the progress dialog before the background work begins, so the first kind 1 update has
     * a dialog to act on.
     */
    @Override
    protected void onPreExecute() {
        activity.upgradeDialog.show();// 显示下载中Dialog
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((Integer [] )values);
    }

}
