/*
 * Forwards each response, with the page type fixed at construction, to the BaseFeaturedFragment's
 * handleResult, so responses to different page types reach one handler with their type attached.
 */
package com.branovex.app.fragments;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class ListDataCallback implements ResultCallback {
    final BaseFeaturedFragment fragment;

    private final int pageType;

    ListDataCallback(BaseFeaturedFragment baseFeaturedFragment, int pagetype) {
        fragment = baseFeaturedFragment;
        pageType = pagetype;
    }

    @Override
    public void onResult(ArrayList result, int code, Object... extras) {
        fragment.handleResult(result, code, pageType, extras);
    }
}
