/*
 * Backs a download-management list in which each row shows an AppInfoBean's icon, name, a
 * status-dependent action label, a progress bar and a done/total size line. getView binds rows
 * through ViewHolder and records in mNotifyView which holder shows which app id. Once
 * addStateListener has registered the adapter with AppDownloadHelper, onchange uses that map to
 * update the visible row in place and store the new status on its bean. Taps on the action button
 * are routed by that stored status to install, download, launch or update. Cancel taps reload the
 * whole list from DBAppinfoDao through replaceAll.
 */
package com.dorrirel.appstore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.download.AppDownloadHelper.OnDownloadStateChangeListener;
import com.dorrirel.download.DBAppinfoDao;
import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.mivatec.common.imageloader.ImageRef;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.common.imageloader.ImageloadMgr.OnImageLoadListener;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DownloadAdapter extends BaseAdapter implements
        OnClickListener, OnDownloadStateChangeListener {
    /**
     * Row clicks go here because ViewHolder sets it on each row view, and onClick forwards
     * downlist_item clicks to it; it may be null, in which case those clicks are dropped.
     */
    final OnClickListener mListener;
    /**
     * Used only to reach DBAppinfoDao when a cancel tap reloads the list.
     */
    private final Context mContext;

    public DownloadAdapter(final OnClickListener listener,
            final Context context) {
        mListener = listener;
        mContext = context;
    }

    /**
     * Every element is cast to AppInfoBean by getItem and removeItem, so only beans may be added
     * through replaceAll.
     */
    private final ArrayList mArrayList = new ArrayList<AppInfoBean>();

    /**
     * Maps app id to the holder currently bound to it, and holds only rows that getView has bound
     * and not since rebound to another app. The map is emptied whenever removeItem drops an item.
     */
    private final Map mNotifyView = new HashMap<Integer, ViewHolder>();

    /**
     * Loads with a transparent placeholder and res_default as the fallback image. On error it
     * issues the plain three-argument call for the same view, and success needs no further work.
     */
    final void displayImage(final ImageView iv, final String url,
            final int res_default) {
        ImageloadMgr.from(iv.getContext()).displaySmallImage(iv, url,
                android.R.color.transparent, res_default,
                new OnImageLoadListener() {

                    @Override
                    public void onError(final ImageView view, final Integer res) {
                        // Retry on the original view without the placeholder listener
                        ImageloadMgr.from(iv.getContext()).displaySmallImage(
                                iv, url, res_default);
                    }

                    @Override
                    public void onSuccess(final Bitmap bitmap,
                            final ImageRef image) {

                    }
                });
    }

    // Keeps track of which holder currently shows which app, so state changes can reach it
    private void inData(final boolean add, final Object AppInfoBean,
            final ViewHolder holder) {
        // The instanceof test also screens out a null tag, so a holder with no bound bean leaves
        // the map untouched.
        if (AppInfoBean != null && AppInfoBean instanceof AppInfoBean) {
            final AppInfoBean appinfoBean = (AppInfoBean) AppInfoBean;
            if (add) {
                mNotifyView.put(appinfoBean.getAppid(), holder);
            } else if (mNotifyView.get(appinfoBean.getAppid()) == holder) {
                mNotifyView.remove(appinfoBean.getAppid());
            }
        }
    }

    /**
     * Looks up the item by app id and stops at the first match; an id with no matching item
     * changes nothing.
     */
    private void removeItem(final int appid) {
        for (final Object arrayList : mArrayList) {
            final AppInfoBean item = (AppInfoBean) arrayList;
            if (item.getAppid() == appid) {
                // Every tracked holder loses its bean tags and the whole map is cleared, not only
                // the removed app's row. The notifyDataSetChanged below rebinds the visible rows,
                // and getView then rebuilds the map.
                if (mNotifyView != null) {
                    Collection vhs = mNotifyView.values();
                    if (vhs != null) {
                        for (Object vh : vhs) {
                            ViewHolder viewHolder = (ViewHolder) vh;
                            viewHolder.tvBtn.setTag(null);
                            viewHolder.ivCancel.setTag(null);
                            viewHolder.view.setTag(R.id.tag_tag, null);
                            viewHolder.pBar.setTag(null);
                        }
                    }
                    mNotifyView.clear();
                }
                mArrayList.remove(item);
                notifyDataSetChanged();
                // The loop must stop here, because continuing to iterate mArrayList after remove
                // would make its iterator throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Writes the new status and percent onto the bean tagged on tvBtn, so a later tap in onClick
     * acts on the current state. A holder without a bean tag throws, and the exception is only
     * printed.
     */
    private void setData(final ViewHolder holder, final DOWN_STATE status,
            final int percent) {
        try {

            final AppInfoBean appinfoBean = (AppInfoBean) holder.tvBtn
                    .getTag();
            appinfoBean.dstatus = status.ordinal();
            appinfoBean.percent = percent;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The progress text and bar are set before the size is parsed, so a null or unparsable size
     * still updates them and only skips the size line. For example, percent 40 with size "12.5M"
     * gives totalMb 12.5, which shows as "5.00M/12.50M" alongside "40%".
     */
    final void setProgress(final int percent, final String size,
            final ViewHolder holder) {
        try {

            holder.tvProgress.setText(String.format("%1$d", percent) + "%");
            holder.pBar.setProgress(percent);
            final double totalMb = Float.parseFloat(size.replace("M", ""));
            final DecimalFormat fnum = new DecimalFormat("##0.00");
            final String totalText = fnum.format(totalMb);
            final String doneText = fnum.format(totalMb * percent / 100);
            holder.tvItem2.setText(String.format("%1$sM/%2$sM", doneText, totalText));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a DOWN_STATE ordinal to the button label: waiting, pause, retry, continue, install,
     * open, update or remove, with download as the label for any other value. Only the download,
     * error and pause states move the bar, and error with percent 0 leaves the bar where it was.
     */
    final void setStatus(final int status, final int percent,
            final ViewHolder holder) {
        if (status == DOWN_STATE.init.ordinal()) {
            holder.tvBtn.setText("等待中");
        } else if (status == DOWN_STATE.start.ordinal()) {
            holder.tvBtn.setText("暂停");
        } else if (status == DOWN_STATE.download.ordinal()) {
            holder.tvBtn.setText("暂停");
            holder.pBar.setProgress(percent);
        } else if (status == DOWN_STATE.wait.ordinal()) {
            holder.tvBtn.setText("暂停");
        } else if (status == DOWN_STATE.error.ordinal()) {
            holder.tvBtn.setText("重试");
            if (percent != 0)
                holder.pBar.setProgress(percent);
        } else if (status == DOWN_STATE.pause.ordinal()) {
            holder.tvBtn.setText("继续");
            holder.pBar.setProgress(percent);
        } else if (status == DOWN_STATE.complete.ordinal()
                || status == DOWN_STATE.installin.ordinal()) {
            holder.tvBtn.setText("安装");
        } else if (status == DOWN_STATE.activatein.ordinal()
                || status == DOWN_STATE.installout.ordinal()) {
            holder.tvBtn.setText("打开");
        } else if (status == DOWN_STATE.activateout.ordinal()
                || status == DOWN_STATE.inopen.ordinal()) {
            holder.tvBtn.setText("打开");
        } else if (status == DOWN_STATE.canupdate.ordinal()) {
            holder.tvBtn.setText("更新");
        } else if (status == DOWN_STATE.cancel.ordinal()) {
            holder.tvBtn.setText("移除");
        } else {
            holder.tvBtn.setText("下载");
        }
    }

    /**
     * Must be paired with removeStateListener, or the helper keeps calling onchange on this
     * adapter.
     */
    public void addStateListener() {
        AppDownloadHelper.getInstance().addDownloadListener(this);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    /**
     * Positions at or past the end give null instead of throwing.
     */
    @Override
    public AppInfoBean getItem(final int position) {
        return ((position < mArrayList.size()) ? (AppInfoBean) mArrayList
                .get(position) : null);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are simply row positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.hfb_adapter_download_item, null);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries its old bean, so its old mapping is dropped before
            // setValues overwrites the tags. After binding, the mapping is re-added under the new
            // app id.
            holder = (ViewHolder) convertView.getTag();
            inData(false, holder.pBar.getTag(), holder);
        }
        holder.setValues(getItem(position));
        inData(true, holder.pBar.getTag(), holder);
        return convertView;
    }

    @Override
    public void onClick(final View view) {
        final Object tag = view.getTag();
        // The button's action is chosen from the status stored on its bean by setValues or
        // setData, not from a fresh query of the download helper.
        if (view.getId() == R.id.tvBtn) {
            if (tag != null && tag instanceof AppInfoBean) {
                final AppInfoBean item = (AppInfoBean) tag;
                // Finished or install-pending downloads are handed to appInstall with the bean's
                // code, version and apk.
                if (item.dstatus == DOWN_STATE.complete.ordinal()
                        || item.dstatus == DOWN_STATE.installin.ordinal()) {
                    HfbApplication
                            .getInstance()
                            .appInstall((Activity) view.getContext(),
                                    item.getAppcode(), item.getVersionCode(),
                                    item.getVersionName(), item.getApk());
                } else if (item.dstatus == DOWN_STATE.download.ordinal()
                        || item.dstatus == DOWN_STATE.pause.ordinal()
                        || item.dstatus == DOWN_STATE.error.ordinal()
                        || item.dstatus == DOWN_STATE.start.ordinal()
                        || item.dstatus == DOWN_STATE.wait.ordinal()
                        || item.dstatus == DOWN_STATE.cancel.ordinal()
                        || item.dstatus == -1
                        || item.dstatus == -3) {
                    // In-progress, paused, failed, waiting and cancelled states, plus the raw
                    // values -1 and -3, all restart the download with the update flag false.
                    HfbApplication.getInstance().startDownload(
                            (Activity) view.getContext(), item, false,
                            "appinfo:0");
                } else if (item.dstatus == -2
                        || item.dstatus == DOWN_STATE.activateout.ordinal()
                        || item.dstatus == DOWN_STATE.inopen.ordinal()
                        || item.dstatus == DOWN_STATE.installout.ordinal()
                        || item.dstatus == DOWN_STATE.activatein.ordinal()) {
                    // Launch failures are caught and printed, so a missing package does not crash
                    // the list.
                    try {
                        ApkUtility.launch((Activity) view.getContext(),
                                item.getApk());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.dstatus == DOWN_STATE.canupdate.ordinal()) {
                    // Same request as a download but with the update flag true.
                    HfbApplication.getInstance().startDownload(
                            (Activity) view.getContext(), item, true,
                            "appinfo:0");
                }

            }
        } else if (view.getId() == R.id.downlist_item) {
            if (mListener != null)
                mListener.onClick(view);
        } else if (view.getId() == R.id.ivCancel) {
            if (tag != null && tag instanceof AppInfoBean) {
                final AppInfoBean item = (AppInfoBean) tag;
                // After cancelling, the list is rebuilt from whatever the database query returns,
                // not by removing this one item.
                HfbApplication.getInstance().cancelDownload(view.getContext(),
                        item);
                replaceAll(DBAppinfoDao.getInstance(mContext).query());
            }
        }
    }

    @Override
    public void onchange(final DOWN_STATE status, final int position,
            final int percent) {
        // Only a row currently on screen is updated; the bean of an off-screen app is left alone
        // until the next bind.
        if (mNotifyView.containsKey(position)) {
            final ViewHolder holder = (ViewHolder) mNotifyView.get(position);
            setData(holder, status, percent);
            setStatus(status.ordinal(), percent, holder);
            final Object tag = holder.tvBtn.getTag();
            if (tag != null && tag instanceof AppInfoBean) {
                final AppInfoBean appinfoBean = (AppInfoBean) tag;
                setProgress(percent, appinfoBean.getSize(), holder);
            }
        }
        // These three states remove the app from the list even when its row is not visible.
        if (status == DOWN_STATE.cancel
                || status == DOWN_STATE.activateout
                || status == DOWN_STATE.inopen) {
            removeItem(position);
        }
    }

    public void removeStateListener() {
        AppDownloadHelper.getInstance().removeDownloadListener(this);
    }

    /**
     * A null collection simply empties the list.
     */
    public void replaceAll(final Collection list) {
        mArrayList.clear();
        if (list != null) {
            mArrayList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
