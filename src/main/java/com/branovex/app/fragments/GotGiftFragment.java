/*
 * Type-1 gift list that uses getMyGiftUrl(0) and loads page 0 as soon as its view is created.
 */
package com.branovex.app.fragments;

import com.branovex.config.ApiUrls;

public class GotGiftFragment extends GiftListFragment {

    @Override
    protected void initRequest() {
        requestUrl = ApiUrls.getMyGiftUrl(0);
        type = 1;
    }

    @Override
    protected void startLoading() {
       loadData();
    }
}
