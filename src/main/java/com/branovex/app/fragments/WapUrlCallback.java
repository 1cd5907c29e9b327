package com.branovex.app.fragments;

import android.text.TextUtils;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;

class WapUrlCallback implements ResultCallback {
    final HomeListFragment fragment;

    WapUrlCallback(HomeListFragment homelistfragment) {
        fragment = homelistfragment;
    }

    @Override
    public void onResult(ArrayList arraylist, int i, Object... aobj) {
        if (i == 0) {
            // String.valueOf turns a null into "null", which is not empty and gets stored.
            String s = String.valueOf(aobj[0]);
            if (!TextUtils.isEmpty(s))
               PreferenceUtil.setOnLineWapUrl(fragment.getActivity(), s);
        }
    }
}
