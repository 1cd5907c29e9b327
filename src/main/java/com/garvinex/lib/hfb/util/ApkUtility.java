/*
 * Hands downloaded apks to the system installer, checks through PackageManager whether a package
 * is installed and older than an offered versionCode, checks for a downloaded apk at
 * HfbApplication's download path, and starts an app through its launch intent.
 */
package com.garvinex.lib.hfb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garvinex.lib.hfb.HfbApplication;

import java.io.File;

/**
 * Installs, finds and starts the apps the market downloads.
 */
public class ApkUtility {

	/** Hands the apk file to the system installer. */
	public static void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static PackageInfo getPackageInfo(Context context, String pkg) {
		try {
			// Flags 0 are enough, since only presence and versionCode are read; any exception,
			// such as NameNotFoundException, means the package is not installed.
			return context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isPackageExists(Context context, String pkg) {
		return pkg != null && getPackageInfo(context, pkg) != null;
	}

	/** True when the installed version is older than versionCode. */
	public static boolean isNeedUpdate(Context context, String pkg, int versionCode, String versionName) {
		PackageInfo info = pkg == null ? null : getPackageInfo(context, pkg);
		// A package that is not installed needs no update, and only versionCode is compared; for
		// example, installed 5 and offered 6 give true.
		return info != null && info.versionCode < versionCode;
	}

	/** True when this version's apk has been downloaded. */
	public static boolean isAPKExists2(String appcode, int versionCode, String versionName) {
		// The path comes from HfbApplication.getDownPath for this app code and version.
		return new File(HfbApplication.getDownPath(appcode, versionCode, versionName)).exists();
	}

	public static void launch(Activity activity, String pkg) throws PackageManager.NameNotFoundException {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null) {
			// A package without a launch intent is reported in the same way as a missing one.
			throw new PackageManager.NameNotFoundException(pkg);
		}
		activity.startActivity(intent);
	}
}
