/*
 * Saves the wap URL from a successful response into preferences; a failure or an empty value
 * leaves the stored URL as it is.
 */
package com.branovex.app.fragments;

import android.text.TextUtils;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;

class WapUrlCallback implements ResultCallback {
    final HomeListFragment fragment;

    WapUrlCallback(HomeListFragment homeListFragment) {
        fragment = homeListFragment;
    }

    @Override
    public void onResult(ArrayList list, int code, Object... extras) {
        if (code == 0) {
            // On code 0 the URL is read from extras[0].
            String wapUrl = String.valueOf(extras[0]);
            if (!TextUtils.isEmpty(wapUrl))
               PreferenceUtil.setOnLineWapUrl(fragment.getActivity(), wapUrl);
        }
    }
}
