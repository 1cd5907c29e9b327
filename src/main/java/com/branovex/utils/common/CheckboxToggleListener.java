/*
 * Click handler that flips a per-key show-dialog preference and repaints the checkbox drawable on
 * the view's tip text to match the new value; when the key is empty, a click does nothing.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;

import cn.egame.terminal.device.CheckBoxViewUtils;

class CheckboxToggleListener implements View.OnClickListener {
    private final String key;
    private final Activity activity;
    private final View view;

    CheckboxToggleListener(String key, Activity activity, View view) {
        this.key = key;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(key)) {
            // Reads the current flag and stores its inverse. The drawable follows the value just
            // written: it is the noavailable drawable when the flag becomes false and the selected
            // drawable when it becomes true.
            if (PreferenceUtil.isShowDialog(activity, key)) {
                PreferenceUtil.setShowDialog(activity, false, key);
                CheckBoxViewUtils.setDrawable(activity, ((TextView) view.findViewById(R.id.tip)),
                        R.drawable.egame_checkbox_selected_noavailable);
            } else {
                PreferenceUtil.setShowDialog(activity, true, key);
                CheckBoxViewUtils.setDrawable(activity, ((TextView) view.findViewById(R.id.tip)),
                        R.drawable.egame_checkbox_selected);
            }
        }
    }
}
