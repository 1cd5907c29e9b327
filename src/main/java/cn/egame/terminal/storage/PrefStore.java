/*
 * Reads and writes account and device values in one private SharedPreferences file, each value
 * under its own short key constant. Every method looks the file up by name on each call, and every
 * setter writes with commit, which is synchronous, so the value is on disk when the setter
 * returns. When a key was never written, getters return an empty string, 0, -1, false or true,
 * depending on the method. SessionManager keeps in-memory copies on top of these calls and relies
 * on those defaults to tell a missing value from a stored one.
 */
package cn.egame.terminal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefStore {
    /**
     * Every method opens this one file. Renaming it would leave the values already written under
     * the old name unread.
     */
    private static final String SHARED_PREFERENCE_NAME = "cn_egame_openapi_opt";
    /**
     * Each key string is how its value is found on disk. Changing a constant leaves the data
     * stored under the old key unread; nothing moves it.
     */
    private static final String KEY_DEVICE_ID = "i";
    /**
     * Holds the int written by setLoginType and read by getLoginType.
     */
    private static final String KEY_AUTH_STATUS = "as";
    /**
     * Holds the long written by setTokenTime.
     */
    private static final String KEY_TOKEN_VALIDITY = "tv";
    private static final String KEY_HIGH_LEVEL = "hi_lv";
    /**
     * Holds the access token string. setToken skips null, so only a non-null value, including "",
     * replaces it.
     */
    private static final String KEY_TOKEN = "t";
    private static final String KEY_APN = "apn";
    private static final String KEY_ACCOUNT_NAME = "aun";
    private static final String KEY_CHANNEL_ID = "cid";
    private static final String KEY_CLIENT_SECRET = "cs";
    private static final String KEY_USER_ID = "uid";
    private static final String KEY_NICKNAME = "nn";
    private static final String KEY_FROM = "from";
    /**
     * It is read by isRememberAccount, which treats a missing entry as true.
     */
    private static final String KEY_REMEMBER_ACCOUNT = "ra";

    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // Returns "" when nothing was stored. SessionManager.getDeviceId treats that as a miss and
        // falls back to the subscriber id.
        return sharedPreferences.getString(KEY_DEVICE_ID, "");
    }

    public static void setLoginType(Context context, int loginType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_AUTH_STATUS, loginType);
        // commit writes synchronously, so a getLoginType call made right after, even through a new
        // lookup, sees the new value.
        editor.commit();
    }

    public static void setTokenTime(Context context, long tokenTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_TOKEN_VALIDITY, tokenTime);
        editor.commit();
    }


    public static void setDeviceId(Context context, String deviceId) {
        // An empty or null id is ignored, so this never clears a stored id.
        // SessionManager.clearSession passes "" and so blanks only its in-memory copy; the id on
        // disk stays.
        if (!TextUtils.isEmpty(deviceId)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
    }


    public static void setHighLevelFlag(Context context, boolean reservedTag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getter isHighLevelFlag returns false until this has been written.
        editor.putBoolean(KEY_HIGH_LEVEL, reservedTag);
        editor.commit();
    }

    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        // null is skipped, but an empty string is written. SessionManager.setAccount(null) relies
        // on this to blank the token.
        if (null != token) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(KEY_TOKEN, token).commit();
        }
    }

    public static long getTokenTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // Returns 0 when never stored, and also after SessionManager.setAccount(null) writes 0.
        return sharedPreferences.getLong(KEY_TOKEN_VALIDITY, 0);
    }

    public static void setApn(Context context, String apn) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Per SharedPreferences.Editor, putString with null removes the key, after which getApn
        // returns "".
        editor.putString(KEY_APN, apn);
        editor.commit();
    }

    public static String getApn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // SessionManager.getAccountName reads this before the account name, so a stored apn takes
        // priority.
        return sharedPreferences.getString(KEY_APN, "");
    }

    public static void setAccountName(Context context, String accountName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null name removes the key, as in setApn.
        editor.putString(KEY_ACCOUNT_NAME, accountName);
        editor.commit();
    }

    public static String getAccountName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ACCOUNT_NAME, "");
    }

    /**
     * 设置渠道id
     */
    public static void setCid(Context context, String cid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The channel id is written under its key like the other strings; null removes the entry.
        editor.putString(KEY_CHANNEL_ID, cid);
        editor.commit();
    }

    public static int getLoginType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // Returns -1 when unset. SessionManager uses -1 to mean "not loaded", so an unset value
        // makes it read this key on every getLoginType call.
        return sharedPreferences.getInt(KEY_AUTH_STATUS, -1);
    }

    public static void setClientSecret(Context context, String clientSecret) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The secret is stored as given under its key; null removes the entry.
        editor.putString(KEY_CLIENT_SECRET, clientSecret);
        editor.commit();
    }


    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // Returns "" when unset. SessionManager.getAccount passes that straight into the
        // AccessToken it rebuilds.
        return sharedPreferences.getString(KEY_USER_ID, "");
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // SessionManager.setAccount writes this too, taking the uid from the token, so whichever
        // call runs last decides the value.
        editor.putString(KEY_USER_ID, userId);
        editor.commit();
    }

    public static String getNickname(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // Returns "" when unset, which SessionManager.getNickname treats as not cached.
        return sharedPreferences.getString(KEY_NICKNAME, "");
    }

    public static void setNickname(Context context, String nickname) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_NICKNAME, nickname);
        editor.commit();
    }

    public static void setFrom(Context context, String from) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written like the other strings; null removes the entry.
        editor.putString(KEY_FROM, from);
        editor.commit();
    }


    public static boolean isHighLevelFlag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // Returns false until setHighLevelFlag has written a value, e.g. on a fresh install.
        boolean highFlag = sharedPreferences.getBoolean(KEY_HIGH_LEVEL, false);
        return highFlag;
    }

    /**
     * Whether the login form is filled with the last account; on unless set otherwise.
     */
    public static boolean isRememberAccount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // The default is true, so a missing entry means the account is remembered.
        return sharedPreferences.getBoolean(KEY_REMEMBER_ACCOUNT, true);
    }

}
