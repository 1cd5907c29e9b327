/*
 * Binds the home page app list to rows built by ViewHolder2, places inline banner ads between
 * rows, and keeps each row's action button in step with its app's download state. setData replaces
 * the data, rebuilds the ad map keyed by list position, and clears both the ad view cache and the
 * app-to-row registry. getView rebinds a recycled holder and re-registers it under its app id in
 * mNotifyView, so onchange callbacks from the download helper reach only the row now showing that
 * app. onClick handles button, ad and ad-close taps, reading the state that the holder and
 * onchange wrote into the bean tagged on the button.
 */
package com.dorrirel.homepage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.download.AppDownloadHelper.OnDownloadStateChangeListener;
import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.mivatec.common.imageloader.ImageRef;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.common.imageloader.ImageloadMgr.OnImageLoadListener;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api.index.FlowAdsBean;
import com.garvinex.lib.hfb.business.api.index.FlowAdsDto;
import com.garvinex.lib.hfb.business.api.index.IndexAll;
import com.garvinex.lib.hfb.business.api2.applist.bean.AdvInfoBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexHomeAdapter extends BaseAdapter implements OnClickListener, OnDownloadStateChangeListener {
    private IndexAll mIndexAll;
    /**
     * Maps an app id to the holder currently showing that app. inData fills and empties it from
     * getView, setData clears it, and onchange reads it to route download progress.
     */
    private final Map mNotifyView = new HashMap();
    /**
     * Ad descriptors from the last setData, keyed by position: 0 for the top of the first row, -1
     * for the bottom of the row that was last at setData time, and n for the bottom of the n-th
     * row counting from 1.
     */
    final Map mFlowAdsMap;//广告信息
    /**
     * Inflated banner views keyed by the same position values, which ViewHolder2 reuses when they
     * are detached; closing an ad drops its entry together with its descriptor.
     */
    final Map mFlowAdsViews;//广告视图
    final View.OnClickListener mListener;
    /**
     * Set only in setData, so rows appended by addDate do not move the -1 ad; with 10 apps the -1
     * ad stays under position 9.
     */
    int mIndexPos = 0;//列表长度，用于定位末尾广告
    private final OnAdvClicklistener advClicklistener;

    public IndexHomeAdapter(final OnAdvClicklistener advClicklistener, final View.OnClickListener listener) {
        super();
        this.advClicklistener = advClicklistener;
        this.mListener = listener;
        mFlowAdsMap = new HashMap();
        mFlowAdsViews = new HashMap();
    }

    /**
     * Loads a small icon with recId as placeholder; on error it asks once more through the
     * overload without a listener, so a second failure is not retried.
     */
    final void displayImage(final ImageView image, final String url, final int recId, final int position) {
        ImageloadMgr.from(image.getContext()).displaySmallImage(image, url, android.R.color.transparent,
                Integer.valueOf(recId), new OnImageLoadListener() {

                    @Override
                    public void onSuccess(Bitmap bitmap, ImageRef ref) {
                    }

                    @Override
                    public void onError(ImageView view, Integer errcode) {
                        ImageloadMgr.from(image.getContext()).displaySmallImage(image, url, recId);
                    }
                });
    }

    /**
     * Registers or unregisters the holder for download state updates of its app.
     */
    private void inData(final boolean isPut, final Object object, final ViewHolder2 holder) {
        // A holder whose button setValues never tagged has nothing to register or remove.
        if (object == null) {
            return;
        }
        if (object != null && object instanceof AppInfoBean) {
            final AppInfoBean vo = (AppInfoBean) object;
            if (isPut) {
                // A later holder for the same app id replaces the earlier one, so only one row per
                // app receives progress updates.
                mNotifyView.put(vo.getAppid(), holder);
            } else {
                mNotifyView.remove(vo.getAppid());
            }
        }
    }

    /**
     * Writes the new state into the bean tagged on the button, so a later tap in onClick acts on
     * the latest state rather than the one read at bind time. Failures such as a missing tag are
     * printed and ignored.
     */
    private void setData(final ViewHolder2 holder, final DOWN_STATE state, final int percent) {
        try {
            final AppInfoBean vo = (AppInfoBean) holder.tvWorth.getTag();
            vo.dstatus = state.ordinal();
            vo.percent = percent;
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a DOWN_STATE ordinal to the button label and chooses between the progress area (pview
     * with dBar and tPtxt) and the info area (inview). For example, download at 42 shows "暂停",
     * "42%" and a bar at 42, while error shows the bar only when percent is non-zero. -1 and any
     * other unmatched value fall to the last branch and show "下载".
     */
    final void setStatus(final int status, final int percent, final ViewHolder2 holder) {
        if (status == DOWN_STATE.init.ordinal()) {
            holder.tvWorth.setText("等待中");
            holder.tPtxt.setText("正在下载加速");
            holder.pview.setVisibility(View.VISIBLE);
            holder.dBar.setProgress(percent);
            holder.inview.setVisibility(View.GONE);
        } else if (status == DOWN_STATE.start.ordinal()) {
            holder.tvWorth.setText("暂停");
            holder.pview.setVisibility(View.VISIBLE);
            holder.dBar.setProgress(percent);
            holder.inview.setVisibility(View.GONE);
        } else if (status == DOWN_STATE.download.ordinal()) {
            holder.tvWorth.setText("暂停");
            holder.tPtxt.setText(percent + "%");
            holder.pview.setVisibility(View.VISIBLE);
            holder.inview.setVisibility(View.GONE);
            holder.dBar.setProgress(percent);
        } else if (status == DOWN_STATE.wait.ordinal()) {
            holder.tvWorth.setText("暂停");
            holder.tPtxt.setText("正等待任务开始");
            holder.pview.setVisibility(View.VISIBLE);
            holder.dBar.setProgress(percent);
            holder.inview.setVisibility(View.GONE);
        } else if (status == DOWN_STATE.error.ordinal()) {
            holder.tvWorth.setText("重试");
            if (percent != 0) {
                holder.pview.setVisibility(View.VISIBLE);
                holder.inview.setVisibility(View.GONE);
                holder.dBar.setProgress(percent);
            } else {
                holder.pview.setVisibility(View.GONE);
                holder.inview.setVisibility(View.VISIBLE);
            }
        } else if (status == DOWN_STATE.pause.ordinal()) {
            holder.tvWorth.setText("继续");
            holder.tPtxt.setText("已暂停");
            holder.pview.setVisibility(View.VISIBLE);
            holder.inview.setVisibility(View.GONE);
            holder.dBar.setProgress(percent);
        } else if (status == DOWN_STATE.complete.ordinal() || status == DOWN_STATE.installin.ordinal()) {
            holder.tvWorth.setText("安装");
            holder.pview.setVisibility(View.GONE);
            holder.inview.setVisibility(View.VISIBLE);
        } else if (status == DOWN_STATE.installout.ordinal() || status == DOWN_STATE.activatein.ordinal()) {
            holder.tvWorth.setText("打开");
            holder.pview.setVisibility(View.GONE);
            holder.inview.setVisibility(View.VISIBLE);
        } else if (status == DOWN_STATE.activateout.ordinal() || status == DOWN_STATE.inopen.ordinal()) {
            holder.tvWorth.setText("打开");
            holder.pview.setVisibility(View.GONE);
            holder.inview.setVisibility(View.VISIBLE);
        } else if (status == DOWN_STATE.canupdate.ordinal()) {
            holder.tvWorth.setText("更新");
            holder.pview.setVisibility(View.GONE);
            holder.inview.setVisibility(View.VISIBLE);
        } else if (status == DOWN_STATE.cancel.ordinal()) {
            holder.tvWorth.setText("下载");
            holder.pview.setVisibility(View.GONE);
            holder.inview.setVisibility(View.VISIBLE);
        } else {
            holder.tvWorth.setText("下载");
            holder.pview.setVisibility(View.GONE);
            holder.inview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a further page of apps to the current list in place; it does nothing until setData
     * has supplied data with a non-null app list.
     */
    public void addDate(List appList) {
        if (appList == null) {
            return;
        }
        if (mIndexAll == null) {
            return;
        }
        if (mIndexAll.getAppList() == null) {
            return;
        }
        mIndexAll.getAppList().addAll(appList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mIndexAll != null && mIndexAll.getAppList() != null) {
            return mIndexAll.getAppList().size();
        }
        return 0;
    }

    public IndexAll getData() {
        return this.mIndexAll;
    }

    @Override
    public AppInfoBean getItem(final int position) {
        // An empty or missing list yields null, which setValues treats as nothing to bind.
        if (mIndexAll != null && mIndexAll.getAppList() != null && mIndexAll.getAppList().size() > 0) {
            return (AppInfoBean) mIndexAll.getAppList().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(final int id) {
        return id;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup vg) {
        ViewHolder2 holder;
        if (view == null) {
            view = View.inflate(vg.getContext(), R.layout.hfb_ly_index_list_item, null);
            holder = new ViewHolder2(this, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
            // The recycled holder is still registered under its previous app; unregistering it
            // first keeps that app's progress from being drawn on a row now showing another app.
            this.inData(false, holder.tvWorth.getTag(), holder);
        }
        holder.setValues(this.getItem(position), position);
        this.inData(true, holder.tvWorth.getTag(), holder);
        return view;
    }

    @Override
    public void onClick(final View view) {
        // Three kinds of view share this listener and are told apart by id: the row button tagged
        // with its AppInfoBean, a banner close icon tagged with its ad position, and a banner
        // image carrying its FlowAdsBean under tag_tag. A button whose bean is in init state
        // matches no branch, so the tap does nothing.
        final int i = view.getId();
        final Object object = view.getTag();
        if (i == R.id.app_worth) {
            if (object != null && object instanceof AppInfoBean) {
                final AppInfoBean vo = (AppInfoBean) object;
                if (vo.dstatus == DOWN_STATE.complete.ordinal() || vo.dstatus == DOWN_STATE.installin.ordinal()) {
                    HfbApplication.getInstance().appInstall((Activity) view.getContext(), vo.getAppcode(), vo.getVersionCode(), vo.getVersionName(), vo.getApk());
                } else if (vo.dstatus == DOWN_STATE.download.ordinal()
                        || vo.dstatus == DOWN_STATE.pause.ordinal()
                        || vo.dstatus == DOWN_STATE.error.ordinal()
                        || vo.dstatus == DOWN_STATE.start.ordinal()
                        || vo.dstatus == DOWN_STATE.wait.ordinal()
                        || vo.dstatus == DOWN_STATE.cancel.ordinal()
                        || vo.dstatus == -1 || vo.dstatus == -3) {// 初始化 继续 下载 暂停
                    // The source tag is "index:" plus the row position that setValues stored under
                    // tag_tag1, e.g. "index:3" for the fourth row. The false flag separates this
                    // path from the update path below, which passes true.
                    final StringBuffer tag = new StringBuffer("index:");
                    tag.append(view.getTag(R.id.tag_tag1).toString());
                    System.out.println("---------soso" + tag.toString());
                    HfbApplication.getInstance().startDownload((Activity) view.getContext(), vo, false, tag.toString());
                } else if (vo.dstatus == -2 || vo.dstatus == DOWN_STATE.activateout.ordinal()
                        || vo.dstatus == DOWN_STATE.inopen.ordinal()
                        || vo.dstatus == DOWN_STATE.installout.ordinal()
                        || vo.dstatus == DOWN_STATE.activatein.ordinal()) {
                    try {
                        // Launch failures are printed and swallowed so that a tap cannot crash the
                        // list.
                        ApkUtility.launch((Activity) view.getContext(), vo.getApk());
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                } else if (vo.dstatus == DOWN_STATE.canupdate.ordinal()) {
                    final StringBuffer tag = new StringBuffer("index:");
                    tag.append(view.getTag(R.id.tag_tag1).toString());
                    System.out.println("---------soso--" + tag.toString());
                    HfbApplication.getInstance().startDownload((Activity) view.getContext(), vo, true, tag.toString());
                }
            }
        } else if (i == R.id.ivClose) {
            if (object != null && object instanceof Integer) {
                final Integer pos = (Integer) object;
                // Removing both the descriptor and the cached view for this position makes later
                // binds skip the ad until the next setData reloads it.
                mFlowAdsMap.remove(pos);
                mFlowAdsViews.remove(pos);
                IndexHomeAdapter.this.notifyDataSetChanged();
            }
        } else if (i == R.id.ivAdv) {
            final Object t = view.getTag(R.id.tag_tag);
            if (t != null && t instanceof FlowAdsBean) {
                final FlowAdsBean adsbean = (FlowAdsBean) t;
                if (advClicklistener != null) {
                    // The ad bean is copied field by field into an AdvInfoBean for the listener;
                    // with no listener the tap is ignored.
                    final AdvInfoBean bean = new AdvInfoBean();
                    bean.setImgurl(adsbean.getImgurl());
                    bean.setParams(adsbean.getParams());
                    bean.setTitle(adsbean.getTitle());
                    bean.setType(adsbean.getType());
                    bean.setUrl(adsbean.getUrl());
                    advClicklistener.advClicked(bean);
                }
            }
        }
    }

    @Override
    public void onchange(final DOWN_STATE state, final int appId, final int percent) {
        // Ids with no bound row are ignored; otherwise both the bean and the row's widgets are
        // updated.
        if (mNotifyView.containsKey(appId)) {
            final ViewHolder2 holder2 = (ViewHolder2) mNotifyView.get(appId);
            this.setData(holder2, state, percent);
            this.setStatus(state.ordinal(), percent, holder2);
        }
    }

    /**
     * Replaces all data and rebuilds the ad map from the flow ads list, where a later descriptor
     * with the same position replaces an earlier one. The registry is cleared because every row
     * rebinds after the notify. With null data or a null app list, mIndexPos keeps its previous
     * value.
     */
    public void setData(final IndexAll list) {
        this.mIndexAll = list;
        if (mIndexAll != null && mIndexAll.getAppList() != null) {
            mIndexPos = mIndexAll.getAppList().size();
        }
        if (mFlowAdsMap != null) {
            mFlowAdsMap.clear();
        }
        if (mFlowAdsViews != null) {
            mFlowAdsViews.clear();
        }
        if (mIndexAll != null && mIndexAll.getFlowAdsListDto() != null) {
            final List<FlowAdsDto> dtos = mIndexAll.getFlowAdsListDto().getAdsList();
            final int size = dtos == null ? 0 : dtos.size();
            if (size > 0) {
                for (final FlowAdsDto dto : dtos) {
                    mFlowAdsMap.put(dto.getPos(), dto);
                }
            }
        }
        mNotifyView.clear();
        IndexHomeAdapter.this.notifyDataSetChanged();
    }

}
