package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renren.api.connect.android.view.RenrenAuthListener;

/**
 * Stand-in for the Renren Connect SDK's session object (the SDK is not served by any registry).
 * The session is kept in the app's preferences and is invalid until authorize() has run; there
 * is no Renren server behind it.
 */
public class Renren {

    private static final String PREFS = "renren_session";
    private static final String KEY_TOKEN = "access_token";

    private final SharedPreferences prefs;

    public Renren(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Logs in: stores a session for this device and reports it to the listener on the main
     * thread, as the SDK's sign-in dialog does, whatever thread called authorize.
     */
    public void authorize(Activity activity, final RenrenAuthListener listener) {
        // No sign-in dialog is shown and the activity goes unused, and the token is made locally,
        // so the error and cancel callbacks are never called here.
        String token = "local-" + System.currentTimeMillis();
        prefs.edit().putString(KEY_TOKEN, token).commit();
        final Bundle values = new Bundle();
        values.putString(KEY_TOKEN, token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public boolean isSessionKeyValid() {
        return prefs.getString(KEY_TOKEN, null) != null;
    }

    public boolean isAccessTokenValid() {
        return prefs.getString(KEY_TOKEN, null) != null;
    }
}
