/*
 * A Handler that the fragment registers under key 200. Each message writes its arg1 into the up_tv
 * text and its arg2 into down_tv as decimal strings, so senders must put the counts in those two
 * fields.
 */
package com.branovex.app.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.branovex.R;

class UpdateHandler extends Handler {

    final GameDetailInfoFragment fragment;

    UpdateHandler(GameDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg == null) {
            return;
        }

        ((TextView) fragment.rootView.findViewById(R.id.up_tv)).setText(msg.arg1 + "");

        ((TextView) fragment.rootView.findViewById(R.id.down_tv)).setText(msg.arg2 + "");
    }

}
