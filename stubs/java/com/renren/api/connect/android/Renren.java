package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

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

    /** Logs in: stores a session for this device and reports it to the listener. */
    public void authorize(Activity activity, RenrenAuthListener listener) {
        String token = "local-" + System.currentTimeMillis();
        prefs.edit().putString(KEY_TOKEN, token).commit();
        Bundle values = new Bundle();
        values.putString(KEY_TOKEN, token);
        listener.onComplete(values);
    }

    public boolean isSessionKeyValid() {
        return prefs.getString(KEY_TOKEN, null) != null;
    }

    public boolean isAccessTokenValid() {
        return prefs.getString(KEY_TOKEN, null) != null;
    }
}
