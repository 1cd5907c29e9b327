/*
 * Long-click handler that copies a fixed string resource to the clipboard and shows a confirmation
 * toast.
 */
package com.branovex.app.activity;

import android.view.View;

import cn.egame.terminal.device.ToastUtils;
import com.branovex.R;
import com.branovex.utils.common.CommonUtil;

class QqLongClickListener implements View.OnLongClickListener {
    final EgameHomeNewActivity activity;
    QqLongClickListener(EgameHomeNewActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public boolean onLongClick(View pView) {
        CommonUtil.copyToClipboard(activity.getResources().getString(
                R.string.egame_content_for_qq), activity.getApplicationContext());
        ToastUtils.showToast(activity.getApplicationContext(),
                R.string.egame_copy_qq_success);
        // Returning false marks the long press as not consumed.
        return false;
    }
}
