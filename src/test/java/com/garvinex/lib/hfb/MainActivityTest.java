/*
 * Runs the market's screens under Robolectric against local HTTP servers, which HfbTestSupport
 * starts before each test. Every check of list contents first uses waitFor, because the lists fill
 * only after the server replies. The tests cover several flows: logging in to the market from the
 * flow centre's float panel as the number bound to the SIM's IMSI, and keeping the home list from
 * an earlier good reply after a busy answer and a server failure. They also cover search with
 * suggestions and results, and opening a subject from the ad on the first home row.
 */
package com.garvinex.lib.hfb;

import static com.garvinex.lib.hfb.HfbTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.appstore.SearchResultView;
import com.dorrirel.appstore.SubjectListView;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.mivatec.common.FSetSpref;
import com.mivatec.fc.FcTestSupport;
import com.mivatec.fc.FlowTaskActivity;
import com.mivatec.fc.aty.HfbActivity;
import com.mivatec.fc.floatdlg.FloatDlgMgr;
import com.mivatec.resource.ViewIds;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import fcstub.FcStub;
import hfbstub.HfbStub;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubHttp;

/**
 * The plain framework Application replaces the application class the manifest names, so these
 * tests get no app-level startup from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {
    /**
     * The screen under test; homeList reads its list view from this field, so the field must point
     * at the newest screen before homeList is called.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        HfbTestSupport.startMarket();
    }

    private ListAdapter homeList() {
        return ((ListView) activity.findViewById(R.id.indexlistview)).getAdapter();
    }

    /**
     * Builds a fresh MainActivity and blocks until the home list has at least one row, so callers
     * may read rows right after it returns.
     */
    private void openHome() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return homeList().getCount() > 0;
            }
        });
    }

    /**
     * A SIM that the flow server binds by its IMSI: opening the flow centre saves its number; the
     * float panel's market button opens the market, logged in as that number, with the home list.
     */
    @Test
    public void marketFromTheFloatPanelLogsInAsTheSimBoundByImsi() throws Exception {
        final FcStub fc = FcTestSupport.enter();
        Application app = RuntimeEnvironment.getApplication();
        // The subscriber id is set before the flow centre opens, so the automatic bind on the
        // server side sees this IMSI.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460021234500001");
        Robolectric.buildActivity(FlowTaskActivity.class).setup();
        // Waits for both the saved number and exactly one bind log; the log's from=auto marks the
        // number as coming from the IMSI bind.
        FcTestSupport.waitFor("number and mobile log", () -> "13812345678".equals(FSetSpref.getInstance().getMobileNumber())
                && fc.logs("mobile.bind.log").size() == 1);
        assertTrue(fc.logs("mobile.bind.log").get(0).contains("from=auto"));

        // The float panel opens as a dialog. Its market button only records an activity start, and
        // the screen is built from that recorded intent.
        FloatDlgMgr.getInstance().showBigWindow(app);
        FcTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.btnhfb));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(HfbActivity.class.getName(), market.getComponent().getClassName());
        activity = Robolectric.buildActivity(HfbActivity.class, market).setup().get();
        // Login and the home list finish separately; the wait needs both before the phone number
        // and the rows are checked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return homeList().getCount() > 0 && HfbApplication.getInstance().isLogin();
            }
        });
        assertEquals("13812345678", HfbApplication.getInstance().getLoginResponseBean().getTel());
        // The market server's home list has 3 rows. The first row's widgets are checked on a new
        // row view taken from the adapter.
        assertEquals(3, homeList().getCount());
        View row = homeList().getView(0, null, (ListView) activity.findViewById(R.id.indexlistview));
        assertEquals("天气通", ((TextView) row.findViewById(R.id.app_title)).getText().toString());
        assertEquals("下载", ((TextView) row.findViewById(R.id.app_worth)).getText().toString());
        assertNotNull(row.findViewById(R.id.adstop));
        assertNotNull(row.findViewById(R.id.dPBar));
    }

    /** A failing server leaves the last good reply's games on the home list, also after a "busy" reply in between. */
    @Test
    public void homeListComesFromTheCacheWhenTheServerFails() throws Exception {
        openHome();
        // The first open stores a good reply; the screen is finished before the /public/indexAll
        // handler is swapped.
        activity.finish();
        // A 200 reply whose result is 0 is treated as a refusal, and its msg shows as the toast
        // the wait looks for.
        StubHttp.register(HfbStub.HOST, "/public/indexAll", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                StubHttp.send(exchange, 200, "application/json", "{\"result\":0,\"msg\":\"busy\"}");
            }
        });
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "busy".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            activity.finish();
            // Next the server answers with a 500 in plain text. openHome still waits for rows,
            // which can then only come from the earlier good reply.
            StubHttp.register(HfbStub.HOST, "/public/indexAll", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    StubHttp.send(exchange, 500, "text/plain", "down");
                }
            });
            openHome();
        } finally {
            // Puts the normal handler back on the shared server even if a step above throws, so
            // later tests get a working home endpoint.
            StubHttp.register(HfbStub.HOST, "/public/indexAll", HfbTestSupport.stub);
        }
        // 3 rows, the same count as the good reply, shows that neither bad reply replaced the kept
        // list.
        assertEquals(3, homeList().getCount());
    }

    @Test
    public void searchShowsSuggestionsAndMatchingApps() throws Exception {
        openHome();
        activity.findViewById(R.id.iv_search).performClick();
        final View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Searching with an empty box only shows a prompt toast.
        popup.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.etSearch)).setText("天");
        // Typing one character brings up suggestions, and the wait needs exactly 2 of them.
        final ListView suggestions = (ListView) popup.findViewById(R.id.popup_search_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return suggestions.getAdapter().getCount() == 2;
            }
        });
        popup.findViewById(R.id.btnSearch).performClick();
        // After the search the popup is closed, and the result page is the content view's second
        // child, at index 1.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(window.isShowing());
        final SearchResultView page = (SearchResultView) ((ViewGroup) activity.findViewById(R.id.contentview))
                .getChildAt(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.adapter.getCount() == 2;
            }
        });
        assertEquals("天气通", ((AppInfoBean) page.adapter.getItem(0)).getAppname());
        assertEquals("天天象棋", ((AppInfoBean) page.adapter.getItem(1)).getAppname());

        // Back removes the result page, which leaves one child, and does not finish the screen.
        activity.onBackPressed();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.contentview)).getChildCount());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void subjectAdOpensTheSubjectWithItsApps() throws Exception {
        openHome();
        View row = homeList().getView(0, null, (ListView) activity.findViewById(R.id.indexlistview));
        // The ad image on the first home row opens a subject page, again as the content view's
        // second child.
        row.findViewById(R.id.ivAdv).performClick();
        final SubjectListView page = (SubjectListView) ((ViewGroup) activity.findViewById(R.id.contentview))
                .getChildAt(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The title is checked only after the subject's 2 apps are loaded and its download
                // button is visible.
                return page.adapter.getCount() == 2 && page.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("生活必备", ((TextView) page.findViewById(R.id.tvSearchTitle)).getText().toString());
    }
}
