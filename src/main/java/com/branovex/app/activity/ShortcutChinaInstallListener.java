/*
 * Click handler that installs the APK bundled in assets named by apkName, passing a not-found
 * message, then finishes the host activity right after the install starts.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.R;
import com.branovex.utils.common.CommonUtil;

class ShortcutChinaInstallListener implements View.OnClickListener {
    final ShortcutChinaGameActivity activity;

    ShortcutChinaInstallListener(ShortcutChinaGameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        CommonUtil.installApkInAssets(this.activity.hostActivity, this.activity.apkName, this.activity.apkName, this.activity.getString(R.string.egame_chinagame_no_file));
        this.activity.hostActivity.finish();
    }
}
