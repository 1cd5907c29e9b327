package com.garvinex.lib.hfb.services.download;

import static com.garvinex.lib.hfb.HfbTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrirel.download.DBAppinfoDao;
import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HfbTestSupport;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    @Test
    public void homeDownloadFinishesAndShowsInTheDownloadManager() throws Exception {
        final Application app = HfbTestSupport.startMarket();
        HfbTestSupport.login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView home = (ListView) activity.findViewById(R.id.indexlistview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.getAdapter().getCount() > 0;
            }
        });
        View row = home.getAdapter().getView(0, null, home);
        row.findViewById(R.id.app_worth).performClick();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(10011);
        assertEquals("正在下载天气通", shadowOf(notification).getContentTitle().toString());

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DBAppinfoDao.getInstance(app).query(101).getStatus() == DOWN_STATE.installin.ordinal();
            }
        });
        assertEquals(2080, new File(HfbApplication.getDownPath("A101", 3, "1.2")).length());
        assertNull(shadowOf(nm).getNotification(10011));
        assertEquals("application/vnd.android.package-archive",
                shadowOf(activity).getNextStartedActivity().getType());
        assertEquals("安装", ((TextView) row.findViewById(R.id.app_worth)).getText().toString());

        activity.findViewById(R.id.iv_download).performClick();
        ListView downloads = (ListView) ((ViewGroup) activity.findViewById(R.id.contentview)).getChildAt(1)
                .findViewById(R.id.app_list_main);
        assertEquals(1, downloads.getAdapter().getCount());
        View item = downloads.getAdapter().getView(0, null, downloads);
        assertEquals("天气通", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
        assertEquals("安装", ((TextView) item.findViewById(R.id.tvBtn)).getText().toString());
        assertTrue(HfbTestSupport.stub.reports.toString().contains("log_type=down"));
    }
}
