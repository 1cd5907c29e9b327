/*
 * Holds the widgets of one list row and fills them for one app: title, icon, rating, download
 * count, intro, and an action button whose label and progress area follow the app's download or
 * install state. setValues resolves that state from the download helper's record, or failing that
 * from the installed package. It writes the state into the bean and lets the adapter's setStatus
 * draw it. It then places at most one banner ad above or below the row, either reusing a view
 * cached in the adapter or inflating a new one from the adapter's ad map.
 */
package com.dorrirel.homepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.download.DownloadResult;
import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.dorrirel.util.HfbUtils;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api.index.FlowAdsBean;
import com.garvinex.lib.hfb.business.api.index.FlowAdsDto;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.util.List;

public class ViewHolder2 {
    View view;
    TextView tvTtitle;
    TextView tvInstalledCount;
    RatingBar rBar;
    TextView tvWorth;
    ImageView logo;

    RelativeLayout rightLayout;
    TextView tvIncome;
    FrameLayout mAdsTop;
    FrameLayout mAdsBottom;
    View inview;
    View pview;
    ProgressBar dBar;
    TextView tPtxt;
    TextView tvIntro;

    final IndexHomeAdapter adapter;

    public ViewHolder2(final IndexHomeAdapter indexAdapter, final View itemView) {
        this.adapter = indexAdapter;
        view = itemView.findViewById(R.id.idapplist_item);
        // Row taps go to the adapter's external listener, which can read the bound bean from
        // tag_tag; button taps go to the adapter's own onClick.
        view.setOnClickListener(adapter.mListener);
        mAdsTop = (FrameLayout) itemView.findViewById(R.id.adstop);
        mAdsBottom = (FrameLayout) itemView.findViewById(R.id.adsbottom);

        inview = itemView.findViewById(R.id.vinview);
        pview = itemView.findViewById(R.id.pview);

        tPtxt = (TextView) itemView.findViewById(R.id.tvPtxt);
        dBar = (ProgressBar) itemView.findViewById(R.id.dPBar);
        // A max of 100 lets download percents go to setProgress unchanged.
        dBar.setMax(100);
        dBar.setProgress(0);

        tvTtitle = (TextView) itemView.findViewById(R.id.app_title);
        tvInstalledCount = (TextView) itemView.findViewById(R.id.app_installedcount);
        tvWorth = (TextView) itemView.findViewById(R.id.app_worth);
        logo = (ImageView) itemView.findViewById(R.id.app_icon);

        rightLayout = (RelativeLayout) itemView.findViewById(R.id.layout_right);
        tvIncome = (TextView) itemView.findViewById(R.id.app_income);
        rBar = (RatingBar) itemView.findViewById(R.id.rateBarAppList);
        // Consuming every touch keeps the rating bar display-only.
        rBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });
        tvIntro = (TextView) itemView.findViewById(R.id.tvIntro);
        tvIntro.setVisibility(View.GONE);
        tvIncome.setVisibility(View.GONE);
        tvWorth.setOnClickListener(indexAdapter);
    }

    void setValues(final AppInfoBean object, final int position) {
        // A null item leaves every widget and tag from the previous binding in place.
        if (object == null) {
            return;
        }
        this.view.setTag(R.id.tag_tag, object);
        tvTtitle.setText(object.getAppname());
        adapter.displayImage(logo, object.getAppico(), android.R.color.transparent, position);
        rBar.setMax(5);
        rBar.setProgress(object.getStar());
        rBar.setClickable(false);
        rBar.setFocusable(false);
        // Label, colour and the info area are reset first because a recycled row may still show
        // another app's state.
        tvWorth.setTextColor(tvTtitle.getResources().getColor(R.color.hfb_textgray));
        tvWorth.setText("下载");
        // The adapter's inData, setData and onClick read this bean tag; tag_tag1 carries the
        // position used in the download source tag.
        tvWorth.setTag(object);
        tvWorth.setTag(R.id.tag_tag1, position);

        final String introStr = object.getIntro();
        if (TextUtils.isEmpty(introStr)) {
            tvIntro.setText("");
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setText(introStr);
            tvIntro.setVisibility(View.VISIBLE);
        }
        pview.setVisibility(View.GONE);
        inview.setVisibility(View.VISIBLE);

        // 下载结果
        final DownloadResult dresult = AppDownloadHelper.getInstance().getDownloadResult(tvWorth.getContext(), object.getAppid());
        // A download record wins over the package checks, so a paused download of an installed app
        // still shows "继续".
        if (dresult != null) {
            object.dstatus = dresult.getStatus();
            object.percent = dresult.getPercent();
            adapter.setStatus(object.dstatus, object.percent, this);
        } else{
            if (ApkUtility.isPackageExists(tvWorth.getContext(), object.getApk())) {
                object.dstatus = DOWN_STATE.inopen.ordinal();
                object.percent = 100;
                // An installed app shows "打开" unless isNeedUpdate returns true for the listed
                // version code and name, in which case it shows "更新".
                if (ApkUtility.isNeedUpdate(tvWorth.getContext(), object.getApk(), object.getVersionCode(), object.getVersionName())) {
                    object.dstatus = DOWN_STATE.canupdate.ordinal();
                    object.percent = 100;
                }
                adapter.setStatus(object.dstatus, object.percent, this);
            } else {
                // With no record and no installed package, -1 and 0% are stored without calling
                // setStatus, so the reset "下载" label stays and a tap starts a download.
                object.dstatus = -1;
                object.percent = 0;
            }
        }

        tvIncome.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(new StringBuilder().append(object.getIncome()).toString())) {
            tvIncome.setVisibility(View.GONE);
            tvIncome.setText(new StringBuilder().append(object.getIncome()).append("豆").toString());
        } else {
            tvIncome.setVisibility(View.GONE);
        }
        tvInstalledCount.setText(HfbUtils.getDownNum(Integer.valueOf(object.getActivationnum())));
        // 添加广告
        mAdsTop.removeAllViews();
        mAdsBottom.removeAllViews();
        if (adapter.mFlowAdsMap == null || adapter.mFlowAdsMap.size() == 0) {
            return;
        }
        // Ad keys are 1-based. Position 0 gives npos 1 and key 0 (top container), the row whose
        // npos equals mIndexPos uses key -1, and any other row uses npos itself. With 10 apps,
        // position 9 maps to -1 and position 4 to key 5, and both go in the bottom container.
        final int npos = position + 1;
        int tpos = npos;
        if (npos == 1) {
            tpos = 0;
        } else if (npos == adapter.mIndexPos) {
            tpos = -1;
        }
        final View inView = (View) adapter.mFlowAdsViews.get(tpos);
        // A cached view is reused only when it is detached. Each bind empties its own containers
        // first, so a view still shown by another visible row fails this check, and a fresh view
        // is inflated and replaces the cache entry.
        if (inView != null && inView.getParent() == null) {
            if (tpos == 0) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                mAdsTop.addView(inView, -1, -2);
            } else {
                mAdsBottom.addView(inView, -1, -2);
            }
        } else {
            if ((adapter.mFlowAdsMap.containsKey(0) && npos == 1) || (adapter.mFlowAdsMap.containsKey(-1) && npos == adapter.mIndexPos)
                    || (npos != 0 && adapter.mFlowAdsMap.containsKey(npos))) {
                if (npos == 1) {
                    tpos = 0;
                } else if (npos == adapter.mIndexPos) {
                    tpos = -1;
                } else {
                    tpos = npos;
                }
                final FlowAdsDto tdto = (FlowAdsDto) adapter.mFlowAdsMap.get(tpos);
                if (tdto != null) {
                    final String tpye = tdto.getObjType();
                    final List<FlowAdsBean> l = tdto.getObjects();
                    FlowAdsBean bean = null;
                    // Only the first ad object is used; with an empty list the banner is still
                    // inflated, without click data or an image.
                    final int t = l == null ? 0 : l.size();
                    if (t > 0) {
                        bean = l.get(0);
                    }
                    // Descriptors of any other object type produce no view.
                    if ("banner".equals(tpye)) {
                        String imgurl = null;
                        if (bean != null) {
                            imgurl = bean.getImgurl();
                        }
                        // inflate
                        final View contentView = LayoutInflater.from(mAdsBottom.getContext()).inflate(R.layout.hfb_ly_index_item_banner,
                                null);
                        // The close icon is shown only when the descriptor sets the flag to 1. It
                        // is tagged with the key so the adapter's onClick can drop this ad.
                        contentView.findViewById(R.id.ivClose).setVisibility(View.GONE);
                        if (tdto.getIsHaveClose() == 1) {
                            contentView.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                        }
                        contentView.findViewById(R.id.ivClose).setTag(tpos);
                        contentView.findViewById(R.id.ivAdv).setTag(R.id.tag_tag, bean);
                        contentView.findViewById(R.id.ivClose).setOnClickListener(adapter);
                        contentView.findViewById(R.id.ivAdv).setOnClickListener(adapter);

                        if (tpos == 0) {
                            mAdsTop.addView(contentView, -1, -2);
                        } else {
                            mAdsBottom.addView(contentView, -1, -2);
                        }
                        // Caching under the key lets later binds reuse this view instead of
                        // inflating again.
                        adapter.mFlowAdsViews.put(tpos, contentView);

                        if (imgurl != null) {
                            final ImageView imageloader = (ImageView) contentView.findViewById(R.id.ivAdv);
                            ImageloadMgr.from(tvWorth.getContext()).displayImage(imageloader, imgurl, R.color.hfb_transparent);
                        }
                    }
                }
            }
        }

    }
}
