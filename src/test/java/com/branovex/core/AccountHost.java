/*
 * Prepares the account tests. It registers the account server handlers, points
 * AccountManager.BASE_URL at the local StubHttp port, initialises the SDK, and grants the
 * phone-state and network permissions.
 */
package com.branovex.core;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;

import com.branovex.utils.AccountManager;

import sdkstub.AccountServer;
import stubs.StubHttp;

/** Points the app's account server setting (AccountManager.BASE_URL) at the SDK's account stand-in. */
final class AccountHost {
    private AccountHost() {
    }

    static AccountServer start() throws Exception {
        AccountServer server = AccountServer.register();
        // The host name stays fixed and only the port comes from StubHttp.start. BASE_URL is
        // assigned after register and before initSdk is called.
        AccountManager.BASE_URL = "http://open.play.cn:" + StubHttp.start(0);
        AccountManager.initSdk();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        return server;
    }
}
