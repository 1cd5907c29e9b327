/*
 * On creation, checks whether a fixed target package is installed. If it is, the click is recorded
 * with 1, the app is launched and this activity finishes; if not, the click is recorded with 0 and
 * a custom dialog with install and next texts is shown, leaving the activity open.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.branovex.R;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;

import cn.egame.terminal.device.InstallChecker;

public class ShortcutChinaGameActivity extends Activity {

    Activity hostActivity = this;
    String apkName = "chinagames.gamehall_3.1.2_20008_0808.apk";

    private void installOrLaunchGame() {
        if (!InstallChecker.isInstalled(this, "chinagames.gamehall")) {
            RecordLogUtil.recordChinaGameShortcutClick(hostActivity, "0");

            String title = getString(R.string.egame_chinagame_title);
            String message = getString(R.string.egame_chinagame_message);
            String posTxt = getString(R.string.egame_chinagame_install);
            String negTxt = getString(R.string.egame_chinagame_next);
            // The array holds title, message, a null entry, then the two button texts;
            // ShortcutChinaInstallListener goes in the third argument, and the activity is not
            // finished here.
            DialogUtil.showCustomDialog(hostActivity, null, new ShortcutChinaInstallListener(this), null, null,
                    new String[] { title, message, null, posTxt, negTxt });
        } else {
            RecordLogUtil.recordChinaGameShortcutClick(hostActivity, "1");
            L.d("中游已经安装，直接启动了...");
            InstallChecker.launchApp(this, "chinagames.gamehall", null);
            finish();
        }
    }

    /** Request Lifecycle ========== */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        installOrLaunchGame();
    }

}
