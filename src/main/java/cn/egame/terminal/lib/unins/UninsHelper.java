/*
 * Calls the native EgameUninsProtocol.init with a user id. On API 17 and later it also passes the
 * current user's serial number, which it looks up through reflection on Process and UserManager.
 * The native return value is kept in lastResult.
 */
package cn.egame.terminal.lib.unins;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UninsHelper {
    /**
     * Holds -1 until initProtocol stores the native result.
     */
    private static int lastResult = -1;

    // serial number of the current user, looked up by reflection; null when unavailable
    private static String getUserSerial(Context context) {
        String serial = null;
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (null == userManager) {
            return null;
        }
        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            // If any of the caught reflection exceptions is thrown, serial stays null and the
            // native side receives null.
            long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);

            serial = String.valueOf(userSerial);
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        return serial;
    }

    public static void initProtocol(Context context, String userId) {
        // Below JELLY_BEAN_MR1 no serial is looked up and null is passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lastResult = EgameUninsProtocol.init(context, userId, null);
        } else {
            lastResult = EgameUninsProtocol.init(context, userId, getUserSerial(context));
        }
    }
}
