/*
 * Reports memory sizes in bytes. Available memory comes from ActivityManager, and total memory
 * from the first line of /proc/meminfo.
 */
package cn.egame.terminal.device;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtils {

  public static long getAvailableMemory(Context context) {
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    return memoryInfo.availMem;
  }

  public static long getTotalMemory(Context context) {
    // Any read or parse failure is swallowed and leaves size at 0.
    long size = 0;
    try {
      FileReader fileReader = new FileReader("/proc/meminfo");
      final BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
      final String memInfo = bufferedReader.readLine();
      final String[] memInfos = memInfo.split("\\s+");
      // The first line looks like "MemTotal: 2048000 kB". Splitting on whitespace puts the number
      // at index 1, and multiplying by 1024 turns kB into bytes: 2048000 * 1024 = 2097152000.
      size = Long.parseLong(memInfos[1]) * 1024;
      bufferedReader.close();
    } catch (Exception e) {

    }
    return size;
  }
}
