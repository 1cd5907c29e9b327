/*
 * Tracks app downloads through one shared instance. startDownload asks AppDownloadApi for a file
 * address and then starts the transfer; repeated calls for the same app pause or resume it, and
 * cancelDownTask drops it. Two key maps inherited from DownloadHelper hold the state:
 * mGetDownloadInfoMap marks apps that are requested, waiting or paused, and mDownloadInfoMap holds
 * running DownloadTask objects. State changes reach notifiy, which updates a soft-reference cache
 * of DownloadResult rows from DBAppinfoDao and then calls the per-app listeners and the all-app
 * listeners.
 */
package com.dorrirel.download;

import android.content.Context;
import android.util.SparseArray;

import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.dorrirel.version.Config;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.business.api.OnGetDownloadFileListener;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.business.api2.privact.bean.PriAppDownloadBean;
import com.garvinex.lib.hfb.services.download.DownLoadNotificationTool;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppDownloadHelper extends DownloadHelper {

    public static interface OnDownloadStateChangeListener {
        public void onchange(OnDownloadFlag.DOWN_STATE state, int appid,
                             int percent);
    }

    private static AppDownloadHelper instance;

    private final Map mDownloadListener = new LinkedHashMap();

    /**
     * Despite its name, a plain list of listeners that hear about every app, called after the
     * per-key ones.
     */
    private final ArrayList mDownloadHashMap = new ArrayList();

    /**
     * Created on the first call and reused afterwards; the constructor is private, so this is the
     * only way to get one.
     */
    public static AppDownloadHelper getInstance() {
        if (instance == null) {
            instance = new AppDownloadHelper();
        }
        return instance;
    }

    private boolean mCacheInit = false;

    /**
     * Maps appid to a SoftReference of DownloadResult; the garbage collector may clear a
     * reference, so readers fall back to the database.
     */
    private final SparseArray mMemoryCache = new SparseArray();

    private AppDownloadHelper() {
        super();

    }

    /**
     * Applies a new state and percent to the cached row of an app. A row that is not cached yet is
     * loaded from the database and cached without the new values applied, and a row whose
     * reference was already cleared gets no update.
     */
    private void addMemoryCache(DOWN_STATE state, int appid, int percent) {
        initMemoryCache();
        SoftReference soft = (SoftReference) mMemoryCache.get(appid);
        DownloadResult result = null;
        if (soft != null) {
            // After pkgdelete, activateout or cancel the entry leaves the cache, but the object
            // already held is still updated below for anyone holding it.
            if (state == DOWN_STATE.pkgdelete
                    || state == DOWN_STATE.activateout
                    || state == DOWN_STATE.cancel)// 如果是安装包被删除,取消或命令应用b被删除,应用品删了
            {
                mMemoryCache.remove(appid);
            }
            result = (DownloadResult) soft.get();
            if (result != null) {
                result.setStatus(state.ordinal());
                result.setPercent(percent);
            }
        } else {
            result = DBAppinfoDao
                    .getInstance(HfbApplication.getInstance().getAppContext())
                    .query(appid);
            if (result != null) {
                soft = new SoftReference(result);
                mMemoryCache.put(appid, soft);
            }
        }

    }

    /**
     * Loads every row returned by queryD only once; the flag is set before the query, so a null
     * list also counts as done.
     */
    private void initMemoryCache() {
        if (mMemoryCache.size() == 0 && mCacheInit == false) {
            mCacheInit = true;
            List list = DBAppinfoDao.getInstance(
                    HfbApplication.getInstance().getAppContext()).queryD();
            if (list == null) {
                return;
            }
            Iterator it = list.iterator();
            DownloadResult item = null;
            SoftReference soft = null;
            while (it.hasNext()) {
                item = (DownloadResult) it.next();
                soft = new SoftReference(item);
                mMemoryCache.put(item.getAppid(), soft);
            }
        }
    }

    /**
     * Updates the cache first, then the listeners for this app, then the global ones. The key is
     * built with an empty second argument, so listeners must be registered under generalKey(appid,
     * "") to be found.
     */
    private void notifiy(DOWN_STATE state, int appid, String percent) {
        String key = generalKey(appid, "");
        List listener_list = (ArrayList) mDownloadListener.get(key);
        int curPercent = getPercent(percent);
        addMemoryCache(state, appid, curPercent);
        if (listener_list != null) {
            Iterator it = listener_list.iterator();
            while (it.hasNext()) {
                OnDownloadStateChangeListener listener = (OnDownloadStateChangeListener) it
                        .next();
                listener.onchange(state, appid, curPercent);
            }
        }
        Iterator it = mDownloadHashMap.iterator();
        while (it.hasNext()) {
            OnDownloadStateChangeListener listener = (OnDownloadStateChangeListener) it
                    .next();
            listener.onchange(state, appid, curPercent);
        }
    }

    public void addDownloadListener(OnDownloadStateChangeListener l) {
        mDownloadHashMap.add(l);
    }

    public void addDownloadListener(String key, OnDownloadStateChangeListener l) {
        List listener_list = (ArrayList) mDownloadListener.get(key);
        if (listener_list == null) {
            listener_list = new ArrayList();
            mDownloadListener.put(key, listener_list);
        }
        listener_list.add(l);
    }

    /**
     * Removes both the pending request and any running task for the app, cancelling the task by
     * its URL, then calls nextTask whether or not anything was found.
     */
    public void cancelDownTask(AppInfoBean info) {
        String key = generalKey(info.getAppid(), info.getAppcode());
        if (mGetDownloadInfoMap.containsKey(key)) {
            mGetDownloadInfoMap.remove(key);
        }
        if (mDownloadInfoMap.containsKey(key)) {
            DownloadTask task = (DownloadTask) mDownloadInfoMap.remove(key);
            cancel(task.getUrl(), info);
        }
        nextTask();
    }

    public DownLoadNotificationTool getDownloadNotification() {

        return mDownLoadNotificationTool;
    }

    /**
     * Only appids already present in the cache are looked up: a cleared reference is reloaded from
     * the database and cached again, while an app absent from the cache returns null without a
     * query.
     */
    public DownloadResult getDownloadResult(Context context, int appid) {
        initMemoryCache();
        DownloadResult t = null;
        if (mMemoryCache.indexOfKey(appid) >= 0) {
            SoftReference soft = (SoftReference) mMemoryCache.get(appid);
            if (soft != null) {
                t = (DownloadResult) soft.get();
            }
            if (t == null) {
                t = DBAppinfoDao.getInstance(context).query(appid);
                if (t != null) {
                    soft = new SoftReference(t);
                    mMemoryCache.put(appid, soft);
                }
            }
        }
        return t;
    }

    /**
     * True while the address request is pending, while the app is waiting or paused, and while its
     * transfer task is registered.
     */
    public boolean isDownload(AppInfoBean info) {
        String key = generalKey(info.getAppid(), info.getAppcode());
        return mGetDownloadInfoMap.containsKey(key)
                || mDownloadInfoMap.containsKey(key);
    }

    /**
     * Example: installin sends "100" to notifiy, cancel sends "0" and removes the app's
     * notification, and any other state sends an empty string for getPercent to interpret.
     */
    public void notifyClient(DOWN_STATE state, int appid) {
        String percent = "";
        if (state == DOWN_STATE.installin || state == DOWN_STATE.installout
                || state == DOWN_STATE.activatein
                || state == DOWN_STATE.activateout) {
            percent = "100";
        } else if (state == DOWN_STATE.cancel) {
            percent = "0";
            removeDownNotifi(appid);
        }
        notifiy(state, appid, percent);
    }

    /**
     * complete and error end the download: both maps lose the key and the notification is removed;
     * complete also clears the app's entry held by HfbApplication.
     */
    @Override
    protected void notifyDownload(DOWN_STATE state, int appid, String params,
                                  boolean persistence_data) {
        String key = generalKey(appid, "");
        if (state == DOWN_STATE.complete || state == DOWN_STATE.error) {
            mGetDownloadInfoMap.remove(key);
            mDownloadInfoMap.remove(key);
            removeDownNotifi(appid);
            if (state == DOWN_STATE.complete) {
                // 清除公共变量
                HfbApplication.getInstance().removeDownloadInfo(appid);
            }
        }
        // Progress updates flagged for persistence are not sent to listeners; complete is sent
        // even then.
        if (persistence_data == false || state == DOWN_STATE.complete)
        {
            notifiy(state, appid, params);
        }
    }

    public void removeDownloadListener(OnDownloadStateChangeListener l) {
        mDownloadHashMap.remove(l);
    }

    /**
     * Drops the key once its list is empty, so the map does not keep empty lists.
     */
    public void removeDownloadListener(String key,
                                       OnDownloadStateChangeListener l) {
        if (mDownloadListener.containsKey(key)) {
            List listener_list = (ArrayList) mDownloadListener.get(key);
            if (listener_list != null) {
                listener_list.remove(l);
            }
            if (listener_list == null || listener_list.size() == 0) {
                mDownloadListener.remove(key);
            }
        }
    }

    /**
     * The first call for an app starts a request; later calls pause a running transfer, or switch
     * a pending one between paused and waiting.
     */
    public void startDownload(final Context context, String access_token,
                              AppInfoBean item, boolean isAutoUpdate, String buyUrlType) {
        String key = generalKey(item.getAppid(), item.getAppcode());
        if (mGetDownloadInfoMap.containsKey(key) == false) {
            final String device_id = HfbAccountManager.getDeviceId();
            final String vendorStr = Config.TAG_MARKET;
            try {
                // Marked before the request goes out, so a second call while the address is still
                // loading takes the toggle branch instead of sending another request.
                mGetDownloadInfoMap.put(key, true);
                final AppInfoBean bean = item;
                isFirstDown(context, bean);
                bean.dstatus = DOWN_STATE.init.ordinal();
                bean.percent = 0;
                DBAppinfoDao.getInstance(context).saveInfo(bean, isAutoUpdate,
                        false);
                notifyDownload(DOWN_STATE.init, item.getAppid(), "", false);
                showDownNotifi(bean.getAppname(), bean.getAppcode(),
                        bean.getAppico(), bean.getAppid());
                AppDownloadApi api = new AppDownloadApi(
                        new OnGetDownloadFileListener() {

                            @Override
                            public void onFailed(String msg) {
                                updateAppinfo(bean, DOWN_STATE.error, "");
                            }

                            @Override
                            public void onSuccess(PriAppDownloadBean result) {
                                if (result != null && result.getUrl() != null) {
                                    String url = result.getUrl();

                                    // The key may have been removed by cancelDownTask while the
                                    // request was in flight, and then no transfer starts. The flag
                                    // is negated when passed, so an entry toggled to paused
                                    // (false) is passed as true.
                                    if (mGetDownloadInfoMap.containsKey(key)) {
                                        mDownloadInfoMap.put(
                                                key,
                                                sendDownload(
                                                        context,
                                                        url,
                                                        bean,
                                                        !(Boolean) mGetDownloadInfoMap
                                                                .get(key)));
                                    }

                                } else {
                                    mGetDownloadInfoMap.remove(key);
                                    updateAppinfo(bean, DOWN_STATE.error, "");
                                }
                            }
                        });
                // The app code is sent as app_id, the version fields are empty, and isAuto is
                // false here, so the AUTO_E20003 flag is never set from this call.
                api.getDownloadFileInfo(access_token, item.getAppcode(),
                        device_id, vendorStr, "", "", isAutoUpdate, false,
                        buyUrlType);
            } catch (Exception e) {
                e.printStackTrace();
                updateAppinfo(item, DOWN_STATE.error, "");
            }

        } else {
            // 暂停或续传下载中的应用
            if (mDownloadInfoMap.containsKey(key)) {
                DownloadTask task = (DownloadTask) mDownloadInfoMap.get(key);
                pause(task.getUrl(), item);
                DBAppinfoDao.getInstance(context).updateAutoUpdate(
                        item.getAppid(), isAutoUpdate ? 1 : 0, 0);
            } else {
                if (mGetDownloadInfoMap.containsKey(key)) {
                    // The auto-update choice is written only when a task or a saved row exists for
                    // this package and version.
                    DownloadTask task = this.getDownloadTask(context, item);
                    if (task != null
                            || DBAppinfoDao.getInstance(context).isHasInfos(
                            item.getApk(), item.getVersionCode() + "",
                            item.getVersionName())) {
                        DBAppinfoDao.getInstance(context).updateAutoUpdate(
                                item.getAppid(), isAutoUpdate ? 1 : 0, 0);
                    }
                    String percent;
                    if (task == null) {
                        percent = "";
                    } else {
                        percent = task.getCurComplete();
                    }
                    // true means requested or waiting: it flips to false and the app shows pause
                    // with the task's progress, or an empty percent when no task exists; false
                    // flips back to true and the app shows wait.
                    if ((Boolean) mGetDownloadInfoMap.get(key)) {
                        mGetDownloadInfoMap.put(key, false);
                        updateAppinfo(item, DOWN_STATE.pause, percent);

                    } else {
                        mGetDownloadInfoMap.put(key, true);
                        updateAppinfo(item, DOWN_STATE.wait, percent);

                    }
                }
            }

        }
    }

}
