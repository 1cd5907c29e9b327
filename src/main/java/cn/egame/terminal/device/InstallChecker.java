/*
 * Wraps PackageManager lookups and activity starts. Every start funnels through the private start
 * method, which attaches the extras and adds NEW_TASK when the context is not an Activity, as
 * startActivity from a non-activity context requires. The many public aliases only forward to
 * launchApp or startActivity, so behaviour changes in one place.
 */
package cn.egame.terminal.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Installed packages: whether one is installed, starting it, uninstalling it; and starting one of
 * the app's own screens with extras. The several names of each start are the ones the callers use.
 */
public class InstallChecker {

  public static boolean isInstalled(Context context, String packageName) {
    try {
      // Flags 0 asks for no extra data. Only NameNotFoundException is caught, so any package the
      // manager can see counts as installed.
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Starts the intent with the extras; from a context that is no activity it starts a new task.
   */
  private static void start(Context context, Intent intent, Bundle extras) {
    if (extras != null) {
      // putExtras merges into the intent's existing extras, so keys already on a launch intent can
      // be overwritten.
      intent.putExtras(extras);
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public static void startActivity(Context context, Class cls, Bundle extras) {
    start(context, new Intent(context, cls), extras);
  }

  public static void launch(Activity activity, Class cls, Bundle extras) {
    startActivity(activity, cls, extras);
  }

  public static void launchActivity(Context context, Class cls, Bundle extras) {
    startActivity(context, cls, extras);
  }

  public static void openActivity(Activity activity, Class cls, Bundle extras) {
    startActivity(activity, cls, extras);
  }

  /**
   * Starts the launcher activity of an installed package; returns false when it has none.
   */
  public static boolean launchApp(Context context, String packageName, Bundle extras) {
    // Returns null when the package is missing or has no launcher activity, which is the only case
    // that returns false.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent == null) {
      return false;
    }
    start(context, intent, extras);
    return true;
  }

  public static boolean launchApp(Context context, String packageName) {
    return launchApp(context, packageName, null);
  }

  public static boolean openApp(Context context, String packageName) {
    return launchApp(context, packageName, null);
  }

  public static boolean openApp(Context context, String packageName, Bundle extras) {
    return launchApp(context, packageName, extras);
  }

  public static boolean launchGame(Activity activity, String packageName, Bundle extras) {
    return launchApp(activity, packageName, extras);
  }

  public static boolean runGame(Context context, String packageName, Bundle extras) {
    return launchApp(context, packageName, extras);
  }

  /**
   * Asks the system to uninstall the package.
   */
  public static void uninstallApp(Context context, String packageName, Bundle extras) {
    // The package: URI names the package to remove. The system asks the user to confirm, and
    // nothing here waits for the outcome.
    start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)), extras);
  }
}
