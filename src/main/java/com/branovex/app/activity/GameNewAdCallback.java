/*
 * Builds the ad header above the new-games list from the ad request result. A result code of -1, a
 * null list or an empty list removes the header view from the list. Otherwise the header is
 * cleared and refilled with one row per AdContainer: type "2" gets a two-picture layout, type "4"
 * a padded one-picture layout, and other types add nothing. Each picture is loaded through the
 * shared ImageLoader and gets a click listener holding this callback and its container, which
 * reads the activity's request code and source when tapped.
 */
package com.branovex.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branovex.R;
import com.branovex.callback.ResultCallback;
import com.branovex.beans.AdBean;
import com.branovex.beans.AdContainer;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class GameNewAdCallback implements ResultCallback {
    final GameNewActivity activity;

    GameNewAdCallback(GameNewActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(ArrayList resultList, int resultCode, Object... params) {
        // Failure and empty data both drop the header rather than leave an empty strip, then
        // refresh the adapter so the list redraws without it.
        if (resultCode == -1 || resultList == null) {
            L.d("ad", "推荐广告网络读取错误或者解析错误");
            activity.listView.removeHeaderView(activity.headerView);
            activity.adapter.notifyDataSetChanged();

        } else {
            if (resultList.isEmpty()) {
                L.d("ad", "推荐广告数据为空");
                activity.listView.removeHeaderView(activity.headerView);
                activity.adapter.notifyDataSetChanged();
            } else {
                // Clearing first keeps a repeated callback from stacking duplicate ad rows on top
                // of earlier ones.
                activity.headerView.removeAllViews();
                activity.headerView.setVisibility(View.VISIBLE);

                try {
                    // The raw list is assumed to hold AdContainer items; a wrong element type
                    // fails on assignment to adItem and ends in the catch below.
                    final List<AdContainer> adList = (List<AdContainer>) resultList;
                    for (int i = 0; i < adList.size(); i++) {
                        final AdContainer adItem = adList.get(i);
                        LinearLayout adLayout;
                        // Type "2" reads adList indexes 0 and 1, so such a container needs two
                        // AdBeans; fewer throws inside the try and stops building the remaining
                        // rows.
                        if ("2".equals(adItem.type)) {
                            adLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.egame_ad_merge_layout_double, null);
                            ImageView firstPic = (ImageView) adLayout.findViewById(R.id.adPic1);
                            ImageLoader.getInstance().displayImage(((AdBean) adItem.adList.get(0)).imageUrl, firstPic, ImageOptionUtils.AD_SINGLE_OPTION,
                                    new ImageLoaderCallBack(activity));

                            ImageView secondPic = (ImageView) adLayout.findViewById(R.id.adPic2);
                            ImageLoader.getInstance().displayImage(((AdBean) adItem.adList.get(1)).imageUrl, secondPic, ImageOptionUtils.AD_SINGLE_OPTION,
                                    new ImageLoaderCallBack(activity));

                            adLayout.findViewById(R.id.adPic1).setOnClickListener(new AdFirstClickListener(this, adItem));

                            adLayout.findViewById(R.id.adPic2).setOnClickListener(new AdSecondClickListener(this, adItem));

                            activity.headerView.addView(adLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else if ("4".equals(adItem.type)) {
                            adLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.egame_ad_merge_layout_single, null);
                            // Padding is 4dp on the left and right and 2dp on the top and bottom,
                            // converted to pixels for the device density.
                            adLayout.setPadding(DensityUtil.dip2px(activity, 4),
                                    DensityUtil.dip2px(activity, 2),
                                    DensityUtil.dip2px(activity, 4),
                                    DensityUtil.dip2px(activity, 2));

                            ImageView picImageView = (ImageView) adLayout.findViewById(R.id.adPic);
                            ImageLoader.getInstance().displayImage(((AdBean) adItem.adList.get(0)).imageUrl, picImageView, ImageOptionUtils.AD_SINGLE_OPTION,
                                    new ImageLoaderCallBack(activity));

                            adLayout.findViewById(R.id.adPic).setOnClickListener(new AdSingleClickListener(this, adItem));
                            activity.headerView.addView(adLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }

                    // The list refreshes only after every row is added; an exception skips this
                    // refresh but keeps the rows already added to the header.
                    activity.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
