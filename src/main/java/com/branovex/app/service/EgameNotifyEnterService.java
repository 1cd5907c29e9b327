/*
 * Routes notification taps to an activity. It copies the type, link, id, title, code, startSource
 * and gameListBean extras into a bundle. It starts EgameHomeNewActivity when
 * CommonUtil.isInHotel() is true or the type is 1, 3 or 14, and FlashScreenActivity otherwise,
 * then stops itself. buildEnterBundle builds a bundle with the same keys that onStartCommand
 * reads.
 */
package com.branovex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.branovex.app.FlashScreenActivity;
import com.branovex.app.activity.EgameHomeNewActivity;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

/**
 * 通知栏点击进入 服务类
 */
public class EgameNotifyEnterService extends Service
{

    /**
     * Key names must match those read in onStartCommand for the fields to survive the hand-off.
     */
    public static Bundle buildEnterBundle(int type, String link, int id, String title, String code,
            GameListBean gameListBean, String startSource)
    {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("link", link);
        bundle.putInt("id", id);
        bundle.putString("title", title);
        bundle.putString("code", code);
        bundle.putParcelable("gameListBean", gameListBean);
        bundle.putString("startSource", startSource);

        return bundle;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null)
        {
            // A missing type reads as 0.
            int type = intent.getIntExtra("type", 0);

            L.d("mem", "常驻内存type=" + type);

            // For type 0 or below, super is called but execution continues, so an activity is
            // still started.
            if (type <= 0)
            {
                super.onStartCommand(intent, flags, startId);
            }

            Bundle bundle = new Bundle();

            String link = intent.getStringExtra("link");
            int id = intent.getIntExtra("id", 0);
            String title = intent.getStringExtra("title");
            String code = intent.getStringExtra("code");
            String startSource = intent.getStringExtra("startSource");

            GameListBean gameListBean = (GameListBean) intent.getParcelableExtra("gameListBean");

            bundle.putParcelable("gameListBean", gameListBean);
            bundle.putInt("type", type);
            bundle.putString("link", link);
            bundle.putString("title", title);
            bundle.putInt("id", id);
            bundle.putString("code", code);
            bundle.putString("startSource", startSource);

            Intent enterIntent;

            // Example: GameUpdateService sends type 14 and always reaches the home screen; a
            // type-2 tap from OpenGameService reaches FlashScreenActivity unless isInHotel() is
            // true.
            if (CommonUtil.isInHotel() || type == 1 || type == 3 || type == 14)
            {// 酒店或指定类型直接进入首页
                enterIntent = new Intent(this, EgameHomeNewActivity.class);
            }
            else
            {
                enterIntent = new Intent(this, FlashScreenActivity.class);
            }

            enterIntent.putExtras(bundle);
            // NEW_TASK is needed because the activity is started from a service context, not an
            // activity.
            enterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(enterIntent);
        }
        // Stops after handling one start; a null intent just stops the service.
        this.stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

}
