/*
 * Starts video playback from the video area and then logs the click with gameId. Both steps are
 * skipped until readArguments has set the fragment's activity.
 */
package com.branovex.app.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.utils.common.RecordLogUtil;

class VedioClickListener implements OnClickListener {

    final GameDetailInfoFragment fragment;

    VedioClickListener(GameDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity != null) {
            fragment.playVedio();
            RecordLogUtil.recordGameVedioClick(fragment.activity, fragment.gameId);
        }
    }

}
