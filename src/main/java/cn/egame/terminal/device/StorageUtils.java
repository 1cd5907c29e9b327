/*
 * Reports storage space in bytes for the data partition and the primary external storage by
 * multiplying StatFs block counts by block size. The external figures are -1 when external storage
 * is not mounted, which callers must tell apart from zero free space.
 */
package cn.egame.terminal.device;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

  /**
   * 外部存储是否已挂载
   */
  public static boolean isExternalStorageMounted() {
    final String diskState = Environment.getExternalStorageState();
    // Only MEDIA_MOUNTED counts. A read-only mount is a different state and is treated as not
    // mounted.
    return diskState.equals(Environment.MEDIA_MOUNTED);
  }

  public static long getInternalAvailableBytes() {
    final File path = Environment.getDataDirectory();
    final StatFs stat = new StatFs(path.getPath());
    final long blockSize = stat.getBlockSize();
    final long availableBlocks = stat.getAvailableBlocks();
    // Both factors are long before the multiply, so large partitions stay exact. For example,
    // 1,000,000 free blocks of 4096 bytes gives 4,096,000,000, which is past the int range.
    return availableBlocks * blockSize;
  }

  public static long getInternalTotalBytes() {
    final File path = Environment.getDataDirectory();
    final StatFs stat = new StatFs(path.getPath());
    final long blockSize = stat.getBlockSize();
    final long totalBlocks = stat.getBlockCount();
    return totalBlocks * blockSize;
  }

  public static long getExternalAvailableBytes() {
    long ret;
    // Returns -1 instead of querying StatFs when external storage is not mounted.
    if (isExternalStorageMounted()) {
      final File path = Environment.getExternalStorageDirectory();
      final StatFs stat = new StatFs(path.getPath());
      final long blockSize = stat.getBlockSize();
      final long availableBlocks = stat.getAvailableBlocks();
      ret = availableBlocks * blockSize;
    } else {
      ret = -1;
    }
    return ret;
  }

  public static long getExternalTotalBytes() {
    long ret;
    if (isExternalStorageMounted()) {
      final File path = Environment.getExternalStorageDirectory();
      final StatFs stat = new StatFs(path.getPath());
      final long blockSize = stat.getBlockSize();
      final long totalBlocks = stat.getBlockCount();
      ret = totalBlocks * blockSize;
    } else {
      ret = -1;
    }
    return ret;
  }
}
