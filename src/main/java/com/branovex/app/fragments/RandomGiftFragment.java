/*
 * Type-2 gift list using getMyGiftUrl(1). It sends no request when its view is created. Instead,
 * initRequest registers a OnceHandler under event id 701, and onDestroyView unregisters the same
 * instance.
 */
package com.branovex.app.fragments;

import com.branovex.config.ApiUrls;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.download.OnceHandler;

public class RandomGiftFragment extends GiftListFragment {

    @Override
    protected void initRequest() {
        requestUrl = ApiUrls.getMyGiftUrl(1);
        type = 2;
        observer = new OnceHandler(this);
        HandlerRegistry.register(701, observer);
    }

    @Override
    protected void startLoading() {
       
    }

    private OnceHandler observer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HandlerRegistry.unregister(701, observer);
    }
}
