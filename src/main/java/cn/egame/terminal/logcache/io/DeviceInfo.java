/*
 * Collects app and device identifiers in static fields and turns them, plus a log record's own
 * fields, into a query string. App key, channel id and source are read lazily from AppInfoStore
 * while their cached field is empty, and the setters write them back to it. Telephony, screen,
 * build and MAC values are filled only by loadDeviceInfo, so buildQuery sends empty or default
 * values for those until it has run.
 */
package cn.egame.terminal.logcache.io;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import cn.egame.terminal.net.util.Logger;
import cn.egame.terminal.log.prefs.AppInfoStore;
import cn.egame.terminal.log.model.LogRecord;
import cn.egame.terminal.log.session.SanitizedQueryBuilder;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.OperatorType;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;

public class DeviceInfo {

    private static String appKey = "";
    private static String channelId = "";
    private static String from = "";
    private static String imsi = "";
    private static String msisdn = "";
    private static String carrierName = "";
    private static String sdkVersion = "100";
    private static String meid = "";
    private static String model = "";
    private static String screenPx = "";
    private static String agency = "";
    /**
     * Starts at -1 and is set to the platform SDK level only by loadDeviceInfo.
     */
    private static int apiLevel = -1;
    private static String cpuAbi = "";
    private static String appVer = "";
    private static String mac = "";

    public static String getAppKey(Context context) {
        // An empty value means not yet loaded, so the store is asked again on each call until it
        // returns a non-empty key.
        if (TextUtils.isEmpty(appKey)) {
            appKey = AppInfoStore.getAppKey(context);
        }
        return appKey;
    }

    public static String buildQuery(Context context, LogRecord record) {
        // Always passes true for the builder's hash flag.
        return buildQueryParams(context, record, true);
    }

    private static String buildQueryParams(Context context, LogRecord record, boolean generateHash) {
        SanitizedQueryBuilder queryBuilder = new SanitizedQueryBuilder(generateHash);

        queryBuilder.addIfPresent("version", sdkVersion);
        queryBuilder.addIfPresent("app_key", getAppKey(context));
        queryBuilder.addIfPresent("from", getFrom(context));
        queryBuilder.addIfPresent("channel_id", getChannelId(context));
        queryBuilder.addIfPresent("imsi", imsi);
        queryBuilder.addIfPresent("mac", mac);
        queryBuilder.addIfPresent("msisdn", msisdn);
        queryBuilder.addIfPresent("network", DeviceUtil.getNetworkType(context));
        queryBuilder.addIfPresent("meid", meid);
        queryBuilder.addIfPresent("model", model);
        queryBuilder.addIfPresent("screen_px", screenPx);
        queryBuilder.addIfPresent("agency", agency);
        // The timestamp is taken when the query is built.
        queryBuilder.addLong("timestamp", System.currentTimeMillis());
        queryBuilder.addInt("api_level", apiLevel);
        queryBuilder.addIfPresent("cpu_abi", cpuAbi);
        queryBuilder.addIfPresent("app_ver", appVer);

        // The record's own fields (its toMap) are added after the fixed fields.
        if (record != null) {
            // Keys and values are cast to String, so any other type in the map fails with a
            // ClassCastException; a null record or null map adds nothing.
            Map extras = record.toMap();
            if (extras != null) {
                Iterator iter = extras.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) extras.get(key);
                    queryBuilder.addIfPresent(key, value);
                }
            }
        }

        return queryBuilder.toString();
    }

    /**
     * Reads the first line of the given file, or of the wlan0 address file when path is empty,
     * strips colons and accepts the result only if exactly 12 characters remain, prefixing it with
     * "eth"; for example "aa:bb:cc:dd:ee:ff" gives "ethaabbccddeeff". A read error or a wrong
     * length gives "".
     */
    private static String readMacAddress(String path) {
        String macAddress = "";
        String macPath;
        if (TextUtils.isEmpty(path)) {
            macPath = "/sys/class/net/wlan0/address";
        } else {
            macPath = path;
        }

        try {
            RandomAccessFile f = new RandomAccessFile(new File(macPath), "r");
            String macRead = f.readLine();
            if (!TextUtils.isEmpty(macRead)) {
                macRead = macRead.replace(":", "");
                if (macRead.length() == 12) {
                    macAddress = "eth" + macRead;
                }
            }
            f.close();
        } catch (Exception ex) {
            Logger.debug("EGAME_LOG", "fetch mac address error.");
        }
        // No usable wlan0 address: try eth0 once
        if (TextUtils.isEmpty(macAddress) && TextUtils.isEmpty(path)) {
            // The recursive call passes a non-empty path, so this fallback cannot repeat and eth0
            // is tried at most once.
            macAddress = readMacAddress("/sys/class/net/eth0/address");
        }

        return macAddress;
    }

    /**
     * Empty or null input is ignored. An "egame_" prefix is stripped and the rest is stored. A
     * "key_" prefix is stripped and the rest is stored even when shorter than 12 characters, with
     * only a toast warning; for example "key_abc" stores "abc" and shows the toast. Any other
     * value shows the toast and leaves the key unchanged.
     */
    public static void setAppKey(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.startsWith("egame_")) {
                appKey = value.replaceFirst("egame_", "");
                AppInfoStore.setAppKey(context, appKey);
            } else if (value.startsWith("key_")) {
                String tempKey = value.replaceFirst("key_", "");
                if (tempKey.length() < 12) {
                    Toast.makeText(context, "AppKey获取异常,请检查\n'AndroidManifest.xml'\n中的参数配置. @Examplesoft", Toast.LENGTH_SHORT).show();
                }
                appKey = tempKey;
                AppInfoStore.setAppKey(context, appKey);
            } else {
                Toast.makeText(context, "AppKey获取异常,请检查\n'AndroidManifest.xml'\n中的参数配置. @Examplesoft", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static String getChannelId(Context context) {
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppInfoStore.getChannelId(context);
        }
        return channelId;
    }

    /**
     * Strips a leading "cid_" if present, otherwise stores the value as is; for example "cid_1001"
     * becomes "1001". Empty input changes nothing.
     */
    public static void setChannelId(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.startsWith("cid_")) {
                channelId = value.replaceFirst("cid_", "");
            } else {
                channelId = value;
            }
            AppInfoStore.setChannelId(context, channelId);
        }
    }

    public static String getFrom(Context context) {
        if (TextUtils.isEmpty(from)) {
            from = AppInfoStore.getFrom(context);
        }

        return from;
    }

    public static void setFrom(Context context, String value) {
        // Unlike the other setters, empty input or the literal "null" in any case is replaced with
        // "game" and still saved.
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            value = "game";
        }

        from = value;
        AppInfoStore.setFrom(context, value);
    }

    /**
     * Must run before buildQuery for the telephony, screen, model, operator, API level, CPU, app
     * version and MAC fields to carry values.
     */
    public static void loadDeviceInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = telephonyManager.getSubscriberId();
        meid = telephonyManager.getDeviceId();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Formatted as width*height, for example "1080*1920".
        screenPx = new StringBuilder(String.valueOf(dm.widthPixels)).append("*").append(dm.heightPixels).toString();

        model = Build.MODEL;

        int operator = OperatorType.fromImsi(imsi).getCode();
        // agency is set only for a recognised operator; otherwise it keeps its previous value,
        // initially empty.
        if (operator != OperatorType.NOT_DEFINE.getCode()) {
            agency = String.valueOf(operator);
        }

        apiLevel = Build.VERSION.SDK_INT;
        cpuAbi = Build.CPU_ABI;
        try {
            PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVer = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mac = readMacAddress(null);
    }
}
