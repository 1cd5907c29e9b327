/*
 * Fills the rotating ad gallery at the top of HomeListFragment from an ad response. On success it
 * finds the first container whose type is "7", gives its ads to a new AdSingleAdapter on the
 * gallery, rebuilds one indicator dot per ad, and starts auto-scroll when there is more than one.
 * Without such a container, or on failure, the gallery area is hidden. The dots it creates are the
 * ones the fragment's highlightDot switches.
 */
package com.branovex.app.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branovex.callback.ResultCallback;
import com.branovex.app.adapter.AdSingleAdapter;
import com.branovex.beans.AdContainer;

import java.util.ArrayList;
import java.util.Iterator;

class HomeAdLoadCallback implements ResultCallback {
    final HomeListFragment fragment;

    HomeAdLoadCallback(HomeListFragment homeListFragment) {
        fragment = homeListFragment;
    }

    @Override
    public void onResult(ArrayList list, int code, Object... extras) {
        // Only code 0 counts as success.
        if (code == 0) {
            boolean galleryFilled = false;
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                AdContainer container = (AdContainer) iterator.next();
                // galleryFilled makes later containers of type "7" be skipped, so only the first
                // one is shown.
                if ("7".equals(container.type) && !galleryFilled) {
                    // A new adapter replaces any earlier one, so a repeated response does not
                    // stack ads.
                    fragment.adAdapter = new AdSingleAdapter(fragment
                            .getActivity(), fragment);
                    fragment.adAdapter.getItems().clear();
                    fragment.adAdapter.getItems().addAll(container.adList);
                    fragment.adGallery.setAdapter(fragment.adAdapter);
                    fragment.adAdapter.notifyDataSetChanged();
                    if (container.adList.size() > 0) {
                        // Old dots are cleared from both the list and the layout so their counts
                        // stay equal; for example, 4 ads give 4 dots.
                        fragment.dotViews.clear();
                        fragment.pointLayout.removeAllViews();
                        for (int j = 0; j < container.adList.size(); j++) {
                            LinearLayout dot = new LinearLayout(
                                    fragment.getActivity());
                            // Each dot is wrap-content, and its look comes from the background
                            // that highlightDot sets.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    (ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            fragment.dotViews.add(dot);
                            fragment.pointLayout.addView(dot,
                                    params);
                        }

                        // The gallery starts on the first ad, so dot 0 starts highlighted.
                        fragment.highlightDot(0);
                        // A single ad neither scrolls nor auto-scrolls.
                        if (container.adList.size() > 1) {
                            fragment.adGallery.setCanScroll(true);
                            fragment.adGallery.startAutoScroll();
                        } else {
                            fragment.adGallery.setCanScroll(false);
                        }
                    }
                    galleryFilled = true;
                }
            } while (true);
            // A successful response without a container of type "7" also hides the gallery.
            if (!galleryFilled)
                fragment.adContainer.setVisibility(View.GONE);
        } else {
            fragment.adContainer.setVisibility(View.GONE);
            // Refreshes the list after the header area changes size.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
