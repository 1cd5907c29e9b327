/*
 * Keeps the current session in static fields backed by PrefStore. Setters update the field and
 * also persist the value. Getters return the field and read PrefStore only while it is empty, or
 * -1 for the login type. getAccount rebuilds an AccessToken from the stored token, expiry and user
 * id when none is held. clearSession resets login type, high-level flag, device id, apn and
 * account in one pass. All state is static, so every caller shares one session whatever Context it
 * passes.
 */
package cn.egame.terminal.storage;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.egame.terminal.account.login.AccessToken;

import java.io.File;

/**
 * Session管理
 */
public class SessionManager {
    private static final String cacheDir = Environment.getExternalStorageDirectory() + File.separator
            + "egame/open/tk";

    /**
     * Stays null until setAccount receives a token. While it is null, getAccount builds a new
     * AccessToken from preferences on each call.
     */
    private static AccessToken account = null;
    private static String deviceId = "";
    private static String reservedKey = "";
    private static String accountName = "";

    private static String apn = "";
    private static String userId="";
    private static String nickname= "";
    private static String reservedTag = "";
    /**
     * -1 means "not loaded yet". getLoginType keeps reading PrefStore while this is -1.
     */
    private static int loginType = -1;

    public static AccessToken getAccount(Context context) {
        AccessToken tabView;
        if (null != account) {
            tabView = account;
        } else {
            // Missing values come back as "", 0 and "", so getAccount never returns null, even
            // when nothing was stored.
            String token = PrefStore.getToken(context);
            long tokenTime = PrefStore.getTokenTime(context);
            String userId = PrefStore.getUserId(context);
            tabView = new AccessToken(token, tokenTime, userId);
        }
        return tabView;
    }


    public static void setLoginType(Context context, int loginType) {
        SessionManager.loginType = loginType;
        PrefStore.setLoginType(context, loginType);
    }


    public static void setAccount(Context context, AccessToken account) {
        // A null account clears the cache and blanks the stored token and expiry, but leaves the
        // stored user id unchanged.
        if (null == account) {
            SessionManager.account = account;
            PrefStore.setToken(context, "");
            PrefStore.setTokenTime(context, 0);
        } else {
            // The token, expiry and uid are written before the cache is set, so a reload from
            // preferences gives the same values.
            PrefStore.setToken(context, account.getAccessToken());
            PrefStore.setTokenTime(context, account.getExpiresAt());
            PrefStore.setUserId(context, account.getUid());
            SessionManager.account = account;
        }
    }

    public static void setDeviceId(Context context, String deviceId) {
        SessionManager.deviceId = deviceId;
        PrefStore.setDeviceId(context, deviceId);
    }

    public static void setHighLevelFlag(Context context, boolean highLevelFlag) {
        PrefStore.setHighLevelFlag(context, highLevelFlag);
    }

    public static boolean verifyCredentials(Context context, String token, String num) {
        boolean result = false;
        return result;
    }

    public static String getToken(Context context) {
        return getAccount(context).getAccessToken();
    }

    public static void setApn(Context context, String apn) {
        SessionManager.apn = apn;
        PrefStore.setApn(context, apn);
        // An empty apn while the login type is 2 lowers the login type to 0. In clearSession the
        // type is set to -1 first, so isLoginTypeTwo is false and this branch does not fire there.
        if (TextUtils.isEmpty(apn) && isLoginTypeTwo(context)) {
            setLoginType(context, 0);
        }
    }

    public static void setAccountName(Context context, String accountName) {
        SessionManager.accountName = accountName;
        PrefStore.setAccountName(context, accountName);
    }

    public static boolean isSandbox(Context context) {
        boolean isS = false;
        return isS;
    }

    public static String getDeviceId(Context context) {
        // Lookup order: the cached field, then PrefStore, then the telephony subscriber id, which
        // is then persisted. If that is also empty, PrefStore.setDeviceId writes nothing and the
        // next call looks it up again.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PrefStore.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = readSubscriberId(context);
                setDeviceId(context, deviceId);
            }
        }
        return deviceId;
    }

    public static void setUserId(Context context, String userId) {
        SessionManager.userId = userId;
        PrefStore.setUserId(context, userId);
    }

    public static String readSubscriberId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSubscriberId();
    }

    public static void setNickname(Context context, String nickname) {
        SessionManager.nickname = nickname;
        PrefStore.setNickname(context, nickname);
    }
    public static int getLoginType(Context context) {
        // A stored -1 also looks unloaded, so in that case every call reads preferences.
        if (loginType == -1) {
            loginType = PrefStore.getLoginType(context);
        }
        return loginType;
    }

    public static boolean isLoginTypeTwo(Context context) {
        return getLoginType(context) == 2;
    }


    public static String getAccountName(Context context) {
        // A stored apn wins over the stored account name. For example, after a password reset both
        // hold the phone number.
        if (TextUtils.isEmpty(accountName)) {
            accountName = PrefStore.getApn(context);
        }
        if (TextUtils.isEmpty(accountName)) {
            accountName = PrefStore.getAccountName(context);
        }
        return accountName;
    }

    public static String getUserId(Context context) {
        if (TextUtils.isEmpty(userId)) {
            userId = PrefStore.getUserId(context);
        }
        return userId;
    }
    public static String getNickname(Context context) {
        if (TextUtils.isEmpty(nickname)) {
            nickname = PrefStore.getNickname(context);
        }
        return nickname;
    }

    public static boolean isHighLevelFlag(Context context) {
        // Not cached here; each call reads preferences.
        return PrefStore.isHighLevelFlag(context);
    }

    public static boolean isRememberAccount(Context context) {
        return PrefStore.isRememberAccount(context);
    }

    public static void clearSession(Context context) {
        // Login type goes to -1 before setApn(""), so the apn rule that would set it to 0 is
        // skipped. setAccount(null) then blanks the token and expiry.
        setLoginType(context, -1);
        setHighLevelFlag(context, false);
        setDeviceId(context, "");
        setApn(context, "");
        setAccount(context, null);
        isSandbox(context);
    }
}
