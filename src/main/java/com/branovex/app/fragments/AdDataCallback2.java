/*
 * Receives the parsed header ad response and sends each AdContainer, by its type string, to the
 * flipping gallery, the four small image slots, or gameAdapter's recommendation list. Two flags
 * record whether the gallery and the small block got usable data during the loop. After the loop
 * they decide which header areas are hidden. A failed request, a null list or an empty list hides
 * both areas and refreshes the list adapter.
 */
package com.branovex.app.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branovex.app.adapter.AdSingleAdapter;
import com.branovex.beans.AdBean;
import com.branovex.beans.AdContainer;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class AdDataCallback2 implements ResultCallback {
    final RecommendFragment2 fragment;

    AdDataCallback2(RecommendFragment2 rmf) {
        fragment = rmf;
    }

    @Override
    public void onResult(ArrayList resultList, int code, Object... extras)
    {
        // A code of -1 or a null list counts as failure, and the method returns before
        // adHeaderView is touched.
        if(code == -1 || resultList == null)
        {
            L.d("ad", "推荐广告网络读取错误或者解析错误");
            fragment.flipAdView.setVisibility(View.GONE);
            fragment.rightSmallAd.setVisibility(View.GONE);
            fragment.gameAdapter.notifyDataSetChanged();
            return;
        }
        if(resultList.isEmpty())
        {
            L.d("ad", "推荐广告数据为空");
            fragment.flipAdView.setVisibility(View.GONE);
            fragment.rightSmallAd.setVisibility(View.GONE);
            fragment.gameAdapter.notifyDataSetChanged();
            return;
        }
        fragment.adHeaderView.setVisibility(View.VISIBLE);

        List containers = (List)resultList;
        boolean upShouldGone = true;
        boolean smallShouldGone = true;
        for(int k = 0; k < containers.size(); k++)
        {
            AdContainer container = (AdContainer)containers.get(k);
            // Only the first type "7" container is used. After it, upShouldGone is false, so a
            // later "7" container matches neither "8" nor "5" and is ignored.
            if(("7".equals(container.type)) && upShouldGone)
            {
                AdSingleAdapter adAdapter = new AdSingleAdapter(fragment.getActivity(), fragment);
                fragment.cardAdapter = adAdapter;
                fragment.cardAdapter.getItems().clear();
                fragment.cardAdapter.getItems().addAll(container.adList);
                fragment.adGallery.setAdapter(fragment.cardAdapter);
                fragment.cardAdapter.notifyDataSetChanged();

                if(container.adList.size() > 0)
                {
                    // Indicator dots are rebuilt to match the ad count. For example, three ads
                    // give three empty wrap-content LinearLayouts, which get their look only when
                    // highlightPoint sets their backgrounds.
                    fragment.pointViews.clear();
                    fragment.pointLayout.removeAllViews();

                    for(int dotIndex = 0; dotIndex < container.adList.size(); dotIndex++)
                    {
                        LinearLayout view = new LinearLayout(fragment.getActivity());
                        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                        fragment.pointViews.add(view);
                        fragment.pointLayout.addView(view, childParams);
                    }
                    //handle point
                    fragment.highlightPoint(0);
                   //turn scroll
                    if (container.adList.size() > 1) {
                        fragment.adGallery.setCanScroll(true);
                        fragment.adGallery.startAutoScroll();
                    } else {
                        fragment.adGallery.setCanScroll(false);
                    }
                }
                // This is set even when the container's list is empty, so an empty type "7"
                // container still keeps the gallery area visible.
                upShouldGone = false;
            } else
            if("8".equals(container.type))
            {
                try{
                    List smallAds = container.adList;
                    // The small block needs at least four ads. Only the first four are shown, one
                    // per smallAdImages slot, and they are appended to adBeans in slot order for
                    // AdClickListener to read by index.
                    if(smallAds.size() >= 4)
                    {

                        for(int slot = 0; slot < 4; slot++)
                        {
                            ImageLoader.getInstance().displayImage(((AdBean)smallAds.get(slot)).imageUrl, fragment.smallAdImages[slot], ImageOptionUtils.AD_DOUBLE_OPTION);
                            fragment.adBeans.add((AdBean)smallAds.get(slot));
                        }

                        smallShouldGone = false;
                    } else {
                        // With several type "8" containers, the last one decides this flag.
                        smallShouldGone = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }  else if("5".equals(container.type))
            {
                if(fragment.gameAdapter != null && fragment.gameAdapter.getRecommendations() != null)
                {
                    fragment.gameAdapter.getRecommendations().clear();
                    fragment.gameAdapter.notifyDataSetChanged();
                    fragment.gameAdapter.getRecommendations().addAll(container.adList);
                    fragment.gameAdapter.notifyDataSetChanged();
                }
            }

        }

        // For example, a usable "7" container with no usable "8" container hides only
        // rightSmallAd.
        if (upShouldGone && smallShouldGone) {
            fragment.flipAdView.setVisibility(View.GONE);
            fragment.rightSmallAd.setVisibility(View.GONE);
            fragment.gameAdapter.notifyDataSetChanged();
        } else if (upShouldGone) {
            fragment.flipAdView.setVisibility(View.GONE);
        } else if (smallShouldGone) {
            fragment.rightSmallAd.setVisibility(View.GONE);
        }

    }
}
