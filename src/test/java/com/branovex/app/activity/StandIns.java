package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.branovex.app.service.EgameNotifyEnterService;
import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Scanner;


import cn.egame.terminal.Wait;
import cn.egame.terminal.account.login.PasswordLoginTest;
import gamestub.GameCentreStub;
import sdkstub.AccountServer;
import stubs.StubHttp;

/** The screen tests' start: the stand-ins up, the app pointed at them as FlashScreenActivity does, a user logged in. */
final class StandIns {
    private StandIns() {
    }

    /** Starts the game-centre and account stand-ins and points the app at the gateway; returns its base URL. */
    static String start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String base = GameCentreStub.start(0);
        AccountServer.register();
        PreferenceUtil.setDebugUrl(app, base);
        ApiUrls.setBaseUrl(PreferenceUtil.getDebugUrl(app));
        return base;
    }

    /** Puts the phone on a mobile data network, with no wifi. */
    static void mobileData() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Logs the account in through the SDK's password login, as the app's login dialog does. */
    static void login(String phone, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stand-in outlives a test; another test may have reset this account's password.
        AccountServer.register().account(phone).put("password", password);
        String host = "http://" + AccountServer.HOST + ":" + StubHttp.start(0);
        assertEquals("ok", PasswordLoginTest.login(app, host, phone, password));
    }

    /** What the stand-in answers to a plain GET of the URL. */
    static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return answer;
    }

    /**
     * Lets ActivityGroup screens start their pages: ActivityThread asks its system context, which the host
     * leaves unset, whether a page is an SDK sandbox one, and the host's package manager has no sandbox name.
     */
    static void pageGroups() {
        Context system = RuntimeEnvironment.getApplication().getBaseContext();
        final Object pm = ReflectionHelpers.getField(system.getPackageManager(), "mPM");
        ReflectionHelpers.setField(system.getPackageManager(), "mPM", Proxy.newProxyInstance(pm.getClass().getClassLoader(),
                pm.getClass().getInterfaces(), new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("getSdkSandboxPackageName")) {
                            return "com.android.sdksandbox";
                        }
                        try {
                            return method.invoke(pm, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", system);
    }

    /** Rows shown by the first list in the view tree that has any, less its headers and footers; else 0. */
    static int rows(View view) {
        if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null
                && ((AdapterView) view).getAdapter().getCount() > 0) {
            AdapterView list = (AdapterView) view;
            int rows = list.getAdapter().getCount();
            return list instanceof ListView ? rows - ((ListView) list).getHeaderViewsCount() - ((ListView) list).getFooterViewsCount() : rows;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int rows = rows(((ViewGroup) view).getChildAt(i));
                if (rows > 0) {
                    return rows;
                }
            }
        }
        return 0;
    }

    /** Waits for the next start of the given screen, skipping others, and creates it from its intent. */
    static <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent[] started = new Intent[1];
        Wait.until(screen.getSimpleName() + " started", () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Opens a tile of the classification tab once its tiles are loaded; returns the screen it starts. */
    static <T extends Activity> T category(int tile, Class<T> screen) throws Exception {
        EgameTabClassificationActivity categories = Robolectric.buildActivity(EgameTabClassificationActivity.class).setup().get();
        Wait.until("category tiles", () -> categories.classificationItems.size() == 13);
        categories.findViewById(tile).performClick();
        return next(screen);
    }

    /** Opens the hall as a push of this type for a channel's page does, and returns the screen the hall starts. */
    static <T extends Activity> T pushed(int type, int channel, String title, Class<T> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = ApiUrls.getChannelDetailUrl(channel, CommonUtil.getTerminalId(app)) + "&current_page=0&rows_of_page=20";
        Intent push = new Intent(app, EgameHomeNewActivity.class)
                .putExtras(EgameNotifyEnterService.buildEnterBundle(type, link, 0, title, "", null, null));
        Robolectric.buildActivity(EgameHomeNewActivity.class, push).setup();
        return next(screen);
    }
}
