/*
 * Downloads one app version on a background Runnable. run prepares the target file and the
 * per-thread progress records kept in DBDownloadDao, then starts one DownThread per record. Each
 * thread reports back through setResult(threadid, state, data), which adds up progress across
 * threads, saves each thread's completed size, and decides when the whole task is downloading,
 * paused, failed or complete. The counters completenum and errornum and the saved error bundle are
 * shared by all thread callbacks and are reset by reInitFlag whenever setup runs or a final state
 * is reported. Each reported state is written into the AppInfoBean and the application before the
 * listener is called.
 */
package com.dorrirel.download;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * download task
 */
public class DownloadTask implements OnDownloadFlag, Runnable {
    /**
     * May be null, in which case state changes still update the AppInfoBean but no callback is
     * made.
     */
    private final OnDownloadListener mDownloadListener; //下载状态监听
    private final Context mContext;
    private final AppInfoBean mAppInfoBean;
    private final String mUrl;
    /**
     * Built from appcode, versionCode and versionName, so each version of an app gets its own file
     * path.
     */
    private final File mFile;// 下载到本地的文件
    /**
     * run starts threads only when this count equals the number of records in mDownData.
     */
    private int mThreadCount = 1;// 线程数
    /**
     * Raw list of DownThread; null until run starts threads, shrinks as threads complete and is
     * emptied by cancel.
     */
    private List mDownThreads;// 下载线程列表
    /**
     * Taken from Content-Length in init; updateTask clamps the summed progress to it.
     */
    public int mTotalLength;// 整个下载任务长度
    private int mCompleteSize;// 下载的数量
    /**
     * Raw list of DownloadInfo records, one per thread, loaded from or saved to DBDownloadDao
     * under the URL and app id.
     */
    private List mDownData;
    private boolean pause = false;
    public boolean wait = false;
    public boolean cancel = false;
    private boolean canpause;   //是否支持断点续传

    /**
     * Threads reported complete since the last reInitFlag.
     */
    private int completenum = 0;
    /**
     * Threads reported failed since the last reInitFlag.
     */
    private int errornum = 0;
    /**
     * Holds the data of an error that arrived while other threads were still running, so it can be
     * reported once they finish.
     */
    private Bundle errorBundle;

    /**
     * Time in milliseconds of the last forwarded progress report, used to throttle reports to one
     * per 800 ms.
     */
    private long mLastTime = 0;
    /**
     * Progress as "completed-total", for example "1048576-5242880", which setResult hands to
     * AppDownloadHelper.getPercent.
     */
    private String mCurComplete = "0";

    /**
     * True while run is setting up, before threads exist; restart returns it in that window.
     */
    private boolean isinit = false;

    public DownloadTask(Context context, AppInfoBean appInfoBean, String url,
                        OnDownloadListener downloadListener) {
        mDownloadListener = downloadListener;
        mContext = context;
        mAppInfoBean = appInfoBean;
        mUrl = url;
        // String concatenation turns appcode and versionName into text, so a null versionName
        // becomes the text "null" in the path.
        mFile = new File(getPath(mAppInfoBean.getAppcode() + "",
                mAppInfoBean.getVersionCode(),
                mAppInfoBean.getVersionName() + ""));
    }

    private String getPath(String appcode, int vcode, String vname) {
        return HfbApplication.getDownPath(appcode, vcode, vname);
    }

    // 通过线程id查询下载线程
    private DownThread getThread(int threadid) {
        if (mDownThreads == null) {
            return null;
        }
        // The raw list is cast on each lookup; ids are the values given to DownloadInfo, starting
        // at 10.
        for (DownThread d : (List<DownThread>) mDownThreads) {
            if (d.getThreadid() == threadid) {
                return d;
            }
        }
        return null;
    }

    /**
     * Probes the server, creates the file and splits the length into thread ranges. Stored records
     * are rebuilt only when their count differs from the chosen thread count. Otherwise they are
     * reused, so a resumed download keeps its progress.
     */
    private void init() throws IOException {
        try {
            if (mFile == null) {
                throw new NullPointerException("文件保存错误");
            }
            if (!mFile.exists()) {
                // The parent directory is made first because createNewFile fails when the
                // directory is missing.
                File dir = mFile.getParentFile().getAbsoluteFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                mFile.createNewFile();
            }
            // The range probe runs as its own request before the main one, and it throws on any
            // status other than 200 or 206.
            canpause = isCanPause();
            HttpURLConnection con = (HttpURLConnection) new URL(mUrl)
                    .openConnection();
            // Only the status code and the length header are read from this connection; no body is
            // read or sent.
            con.setDoInput(false);
            con.setDoOutput(false);
            con.setConnectTimeout(5000);
            con.connect();
            int rspCode = con.getResponseCode();
            if (rspCode == HttpURLConnection.HTTP_OK || rspCode == HttpURLConnection.HTTP_PARTIAL) {
                int length = con.getContentLength();
                // getContentLength gives -1 when the header is absent, so an unknown or zero
                // length ends in an exception rather than a zero-length split.
                if (length > 0) {
                    mTotalLength = length;
                    mThreadCount = 1;
                    mCompleteSize = 0;
                    if (canpause) {
                        mThreadCount = initThreadCount(length);
                    }
                    mDownData = DBDownloadDao.getInstance(mContext).getInfos(
                            mUrl, mAppInfoBean.getAppid());
                    // On a count mismatch, the old rows for this URL are deleted and fresh records
                    // start at zero completed bytes.
                    if (mDownData == null || mDownData.size() != mThreadCount) {
                        DBDownloadDao.getInstance(mContext).delete(mUrl);
                        if (canpause) {// 开启线程断点续传
                            mDownData = new ArrayList<DownloadInfo>();
                            // Example: length 10,000,000 gives t = 9, so 2 threads and block
                            // 5,000,000. Thread 10 gets 0 to 4,999,999 and thread 11 gets
                            // 5,000,000 to the full length, so the last range also takes the
                            // remainder of the integer division.
                            int block = length / mThreadCount;
                            for (int j = 0; j < mThreadCount; j++) {
                                DownloadInfo info;
                                if (j == mThreadCount - 1) {
                                    // Thread ids are j + 10, matching the id used by the
                                    // single-record branches.
                                    info = new DownloadInfo(j + 10, j * block,
                                            length, 0, mUrl,
                                            mAppInfoBean.getAppid(),
                                            mAppInfoBean.getVersionCode(),
                                            mAppInfoBean.getVersionName());
                                } else {
                                    info = new DownloadInfo(j + 10, j * block,
                                            ((j + 1) * block) - 1, 0, mUrl,
                                            mAppInfoBean.getAppid(),
                                            mAppInfoBean.getVersionCode(),
                                            mAppInfoBean.getVersionName());
                                }
                                mDownData.add(info);
                            }
                        } else {
                            mDownData = new ArrayList<DownloadInfo>();
                            DownloadInfo d = new DownloadInfo(10, 0, length, 0,
                                    mUrl, mAppInfoBean.getAppid(), mAppInfoBean
                                    .getVersionCode(), mAppInfoBean
                                    .getVersionName());
                            mDownData.add(d);
                        }
                        DBDownloadDao.getInstance(mContext).saveInfos(mDownData);
                    }
                    // Counters are cleared so that results from an earlier attempt do not count
                    // toward this one.
                    reInitFlag();
                } else {
                    throw new RuntimeException("文件长度错误");
                }
            } else {
                throw new RuntimeException("服务器请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is printed and then rethrown, so the caller still sees the failure.
            throw e;
        }
    }

    /**
     * 是否支持断点续传
     */
    private boolean isCanPause() throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(mUrl)
                .openConnection();
        // Asks for the first two bytes. A 206 reply means ranges are honoured, a 200 means the
        // server ignored Range and would send the whole file, and anything else throws.
        con.setRequestProperty("Range", "bytes=0-1");
        con.setConnectTimeout(5000);
        con.connect();
        int statCode = con.getResponseCode();
        if (statCode == HttpURLConnection.HTTP_PARTIAL) {
            return true;
        } else if (statCode == HttpURLConnection.HTTP_OK) {
            return false;
        } else {
            throw new RuntimeException("服务器请求失败");
        }
    }

    /**
     * 根据文件长度获取下载线程数
     *
     * @param lenght 文件总长度
     */
    private int initThreadCount(int lenght) {
        // t is the whole number of mebibytes. Up to 4 (under 5 MB) gives 1 thread, over 12 (13 MB
        // or more) gives 3, and anything between gives 2. For example, 12.9 MB gives t = 12 and 2
        // threads.
        int M = 1024 * 1024;
        int t = lenght / M;
        int count = 2;

        if (t <= 4) {
            count = 1;
        } else if (t > 12) {
            count = 3;
        }
        return count;

    }

    public void cancel() {
        // run checks this flag before setup and again before starting threads. Emptying the list
        // makes getThread return null, so later callbacks from running threads are ignored.
        cancel = true;
        if (mDownThreads != null) {
            mDownThreads.clear();
        }
    }

    // 重置数据
    private void reInitFlag() {
        completenum = 0;
        errornum = 0;
        errorBundle = null;
    }

    /**
     * Prepares the file and a single progress record without contacting the server. mTotalLength
     * is not set here, and the new record has start, end and completed size all at 0.
     */
    private void init2() throws IOException {

        try {
            if (mFile == null) {
                throw new NullPointerException("文件保存错误");
            }
            if (!mFile.exists()) {
                File dir = mFile.getParentFile().getAbsoluteFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                mFile.createNewFile();
            }
            mThreadCount = 1;
            mCompleteSize = 0;
            mDownData = DBDownloadDao.getInstance(mContext).getInfos(mUrl, mAppInfoBean.getAppid());
            // With mThreadCount fixed at 1, a stored record is reused only when exactly one exists
            // for this URL and app id.
            if (mDownData == null || mDownData.size() != mThreadCount) {
                mDownData = new ArrayList<DownloadInfo>();
                DownloadInfo d = new DownloadInfo(10, 0, 0, 0, mUrl, mAppInfoBean.getAppid(), mAppInfoBean.getVersionCode(), mAppInfoBean.getVersionName());
                mDownData.add(d);
                DBDownloadDao.getInstance(mContext).saveInfos(mDownData);
            }
            reInitFlag();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public AppInfoBean getAppinfo() {
        return mAppInfoBean;
    }

    public String getCurComplete() {
        return mCurComplete;
    }

    public void setCurComplete(String cur) {
        mCurComplete = cur;
    }

    public String getDownKey() {
        // The key combines app id and appcode through AppDownloadHelper.generalKey.
        return AppDownloadHelper.generalKey(mAppInfoBean.getAppid(), mAppInfoBean.getAppcode());
    }

    @Override
    public void run() {
        try {
            if (!cancel) {
                isinit = true;
                init2();
                // 开启线程下载
                if (!cancel) {
                    if (mDownData != null && mThreadCount == mDownData.size()) {
                        mDownThreads = new ArrayList<DownThread>();
                        URL url = new URL(mUrl);
                        for (DownloadInfo info :(List<DownloadInfo>) mDownData) {
                            // Without range support, the single thread is reset to byte 0 with no
                            // completed bytes, dropping stored progress, because the server sends
                            // the file from the start.
                            if (!canpause && mThreadCount == 1) {
                                info.setStartPos(0);
                                info.setCompleteSize(0);
                            }
                            DownThread down = new DownThread(url,
                                    info, this);
                            mDownThreads.add(down);
                            // Each DownThread reports back to this task through setResult using
                            // its record's thread id.
                            down.start();
                        }
                    }
                }
                isinit = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isinit = false;
            // Any setup failure is reported as a task-level error, with the exception message
            // under DATA_EXCEPTION_MSG.
            Bundle b = new Bundle();
            b.putSerializable(DATA_EXCEPTION_MSG, e.getMessage());
            reInitFlag();
            setResult(OnDownloadFlag.DOWN_STATE.error, b);
        }
    }

    /**
     * 更新当前任务已经下载的进度
     */
    private void updateTask() {
        // Sums the completed sizes held in the records. For example, 3,000,000 plus 2,500,000
        // against a total of 5,000,000 is clamped to 5,000,000, giving "5000000-5000000".
        int digsomed = 0;
        for (DownloadInfo info : ((List<DownloadInfo>) mDownData)) {
            digsomed += info.getCompleteSize();
        }
        mCompleteSize = digsomed;
        if (mCompleteSize > mTotalLength) {
            mCompleteSize = mTotalLength;
        }
        mCurComplete = mCompleteSize + "-" + mTotalLength;
    }

    public File getFile() {
        return mFile;
    }


    public String getUrl() {
        return mUrl;
    }

    public boolean isPasue() {
        return pause;
    }

    public void pause() {
        // Only sets the flag; it does not reach the DownThreads here.
        pause = true;
    }

    /**
     * Clears the pause flag and forwards restart to every live thread. It returns true when
     * threads exist; otherwise it returns whether setup is still in progress.
     */
    public boolean restart() {
        pause = false;
        if (mDownThreads != null) {
            for (DownThread d : (List<DownThread>) mDownThreads) {
                d.restart();
            }
            return true;
        }
        return isinit;
    }

    public void setResult(int threadid, OnDownloadFlag.DOWN_STATE state, Bundle data) {
        // Callbacks with an id not in the list, such as after cancel or after that thread
        // completed, are dropped.
        DownThread thread = getThread(threadid);
        if (thread != null) {
            if (state == OnDownloadFlag.DOWN_STATE.download) {
                long thisTime = System.currentTimeMillis();
                // Progress is forwarded and saved at most once per 800 ms across all threads.
                // Calls in between are discarded, and the final sizes are saved by the complete,
                // pause or error branches.
                if (thisTime - mLastTime > 800) {
                    mLastTime = thisTime;
                    updateTask();
                    setResult(state, data);
                    // 更新当前线程的下载
                    DBDownloadDao.getInstance(mContext).updataInfos(
                            threadid, thread.getCompleteSize(), mUrl, mAppInfoBean.getAppid());
                }
            } else if (state == OnDownloadFlag.DOWN_STATE.error) {
                errornum++;
                // Example with 3 threads and 1 already complete: the first error gives 1 ≠ 2, so
                // its data is stashed. The second gives 2 errors against 1 complete, which
                // matches, so the error is reported. Errors that arrive before completions are
                // handled in the complete branch.
                if (completenum == mThreadCount - errornum) {
                    reInitFlag();
                    updateTask();
                    setResult(state, data);
                } else {
                    errorBundle = data;
                }
                DBDownloadDao.getInstance(mContext).updataInfos(
                        threadid, thread.getCompleteSize(), mUrl, mAppInfoBean.getAppid());
            } else if (state == OnDownloadFlag.DOWN_STATE.complete) {
                mDownThreads.remove(thread);
                completenum++;
                // 更新当前线程的下载
                DBDownloadDao.getInstance(mContext).updataInfos(
                        threadid, thread.getCompleteSize(), mUrl, mAppInfoBean.getAppid());
                // Failed threads stay in the list, so an empty list means every thread completed.
                // Otherwise, when the last running thread finishes after some have failed, the
                // stashed error is reported instead of completion.
                if (mDownThreads.size() == 0) {
                    reInitFlag();
                    updateTask();
                    setResult(OnDownloadFlag.DOWN_STATE.complete, data);
                } else if (errornum > 0
                        && errornum + completenum == mThreadCount) {
                    // 保存的错误信息会被reInitFlag清掉，先取出
                    Bundle lastError = errorBundle;
                    reInitFlag();
                    updateTask();
                    setResult(OnDownloadFlag.DOWN_STATE.error, lastError);
                }
            } else if (state == OnDownloadFlag.DOWN_STATE.pause) {
                // 更新当前线程的下载
                DBDownloadDao.getInstance(mContext).updataInfos(
                        threadid, thread.getCompleteSize(), mUrl, mAppInfoBean.getAppid());
                // The task reports pause only when every remaining thread reports paused;
                // completed threads were removed and are not counted.
                boolean allpause = true;
                for (DownThread d : (List<DownThread>) mDownThreads) {
                    if (!d.isPause()) {
                        allpause = false;
                    }
                }
                if (allpause) {
                    setResult(OnDownloadFlag.DOWN_STATE.pause, data);
                }
            }
        }
    }

    /**
     * Updates the AppInfoBean's status and percent and pushes it to the application, then notifies
     * the listener. A failure while updating the bean is printed and does not stop the listener
     * call.
     */
    private void setResult(OnDownloadFlag.DOWN_STATE state, Bundle data) {
        try {
            String cur = getCurComplete();
            // The enum ordinal is stored, so reordering the DOWN_STATE constants changes the
            // stored values.
            mAppInfoBean.dstatus = state.ordinal();
            if (!TextUtils.isEmpty(cur)) {
                mAppInfoBean.percent = AppDownloadHelper.getPercent(cur);
            }
            HfbApplication.getInstance().updateAppInfo(mAppInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDownloadListener != null) {
            mDownloadListener.onDownload(state, mUrl, data);
        }
    }
}
