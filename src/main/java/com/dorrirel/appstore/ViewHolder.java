/*
 * Holds the child views of one download row and fills them from an AppInfoBean for
 * DownloadAdapter. The constructor sends row clicks to the adapter's outer listener and button or
 * cancel taps to the adapter itself. setValues tags each view with the bean and refreshes the
 * bean's status from AppDownloadHelper before rendering.
 */
package com.dorrirel.appstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.download.DownloadResult;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

class ViewHolder {
    ImageView ivIcon;
    ImageView ivCancel;
    TextView tvName;
    TextView tvItem2;
    TextView tvProgress;
    TextView tvBtn;
    ProgressBar pBar;
    final View view;
    final DownloadAdapter adapter;

    public ViewHolder(final DownloadAdapter adapter, final View view) {
        this.adapter = adapter;
        this.view = view;
        view.setOnClickListener(this.adapter.mListener);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvItem2 = (TextView) view.findViewById(R.id.tvItem2);
        tvProgress = (TextView) view.findViewById(R.id.tvProgress);
        tvBtn = (TextView) view.findViewById(R.id.tvBtn);
        pBar = (ProgressBar) view.findViewById(R.id.pBar);
        // A maximum of 100 lets percent values go straight into setProgress.
        pBar.setMax(100);
        tvBtn.setOnClickListener(this.adapter);
        ivCancel.setOnClickListener(this.adapter);
    }

    /**
     * Each tag has a reader: DownloadAdapter reads the pBar tag in getView, the tvBtn tag in
     * setData, onchange and onClick, and the ivCancel tag in onClick. The row's tag_tag is cleared
     * by removeItem. The pBar tag must be set here, since getView reads it right after this call
     * to record the new mapping.
     */
    void setValues(final AppInfoBean appinfoBean) {
        pBar.setTag(appinfoBean);
        tvBtn.setTag(appinfoBean);
        ivCancel.setTag(appinfoBean);
        view.setTag(R.id.tag_tag, appinfoBean);
        adapter.displayImage(ivIcon, appinfoBean.getAppico(),
                R.drawable.hfb_icon_default);
        tvName.setText(appinfoBean.getAppname());
        final DownloadResult result = AppDownloadHelper.getInstance()
                .getDownloadResult(tvBtn.getContext(), appinfoBean.getAppid());
        // Stored download state takes precedence over the bean's own values; with no stored
        // result, the bean's existing status and percent are shown.
        if (result != null) {
            appinfoBean.dstatus = result.getStatus();
            appinfoBean.percent = result.getPercent();
        }
        adapter.setStatus(appinfoBean.dstatus, appinfoBean.percent, ViewHolder.this);
        adapter.setProgress(appinfoBean.percent, appinfoBean.getSize(),
                ViewHolder.this);
    }
}
