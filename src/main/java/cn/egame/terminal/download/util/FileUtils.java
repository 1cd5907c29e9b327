/*
 * Handles the storage side of downloads. It picks a directory (external download directory when
 * mounted, otherwise a hidden ".store" folder under the app data directory), builds a temporary
 * file name ending in ".ct" and creates that file. It also strips the ".ct" suffix when a download
 * finishes, classifies a path by where it lives and reports free space. Failures are logged
 * through Logger and show up as null or unchanged return values, not exceptions.
 */
package cn.egame.terminal.download.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import cn.egame.terminal.download.DownloadConfig;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    
    // 1: inside the download dir, 0: inside the app's own data dir, 2: elsewhere, -1: empty path
    public static int getLocation(Context context, String path) {
        // The download directory is checked first, so a path matching both locations counts as 1.
        if (!TextUtils.isEmpty(path)) {
            if (path.contains(DownloadConfig.downloadDir)) {
                return 1;
            } else if (path.contains(context.getFilesDir().getParent())) {
                return 0;
            } else {
                return 2;
            }
        } else {
            return -1;
        }
    }
    
    public static long getAvailableSize(String storeDir) {
        StatFs statFs = new StatFs(storeDir);
        // 获取block的SIZE
        long blockSize = statFs.getBlockSize();
        // 可使用的Block的数量
        long availableBlocks = statFs.getAvailableBlocks();
        // Both values are held as long before they are multiplied. Example: 1000 available blocks
        // of 4096 bytes gives 4,096,000 bytes.
        return (availableBlocks * blockSize);
    }
    
    /**
     * 移除临时文件的名称后缀。
     */
    public static File removeTempSuffix(File tempFile) {
        String absolutePath = tempFile.getAbsolutePath();
        // Cuts at the last ".ct", so "/d/game.apk.ct" becomes "/d/game.apk". A path with no ".ct"
        // makes lastIndexOf return -1, and substring throws.
        String regularPath = absolutePath.substring(0, absolutePath.lastIndexOf(".ct"));
        File regular = new File(regularPath);
        // If the rename fails, the caller gets back the unchanged temporary file.
        if (tempFile.renameTo(regular)) {
            return regular;
        } else {
            return tempFile;
        }
    }
    
    public static File createFileInStorage(String appName, String suffix, Context context, long reqSize) {
        String storageDir = getStorageDir(context, reqSize);
        return createFile(appName, suffix, storageDir);
    }
    
    /**
     * 创建下载文件
     */
    public static File createFile(String appName, String suffix, String storageDir) {
        File file = null;
        File dirFile = new File(storageDir);
        // Returns null when the directory neither exists nor can be created.
        if (dirFile.exists() || dirFile.mkdirs()) {
            String filePath = buildFilePath(appName, suffix, storageDir);
            file = new File(filePath);
            // Returns null when the built path resolves outside storageDir, for example an appName
            // containing "../".
            if (!isInsideDir(dirFile, file)) {
                return null;
            }
            // An existing file is returned as it is. Only a new file gets created and its mode
            // set.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    // The mode is set by a shell command. If exec fails, the failure is only
                    // logged and the file is still returned.
                    String cmdString = "chmod 644 " + file.getAbsolutePath();
                    try {
                        Runtime.getRuntime().exec(cmdString);
                    } catch (IOException e) {
                        Logger.logError(FileUtils.class.getSimpleName(), e.getMessage());
                    }
                } catch (IOException e) {
                    // If the file cannot be created, the result is null.
                    Logger.logError(FileUtils.class.getSimpleName(), e.getMessage());
                    file = null;
                }
            }
        }
        return file;
    }
    
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            // The trailing separator stops a sibling directory that shares the prefix from
            // passing. For example, "/a/bc/x" must not match dir "/a/b".
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            Logger.logError(FileUtils.class.getSimpleName(), e.getMessage());
            return false;
        }
    }
    
    public static String getStorageDir(Context context, long reqSize) {
        String storageDir;
        // When external storage is mounted, the download directory is returned without being
        // created. createFile creates it when needed.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // sdcard available
            storageDir = DownloadConfig.downloadDir;
        } else {
            String pkgName = context.getFilesDir().getParent();
            // The fallback is a hidden ".store" folder next to the app's files directory. It is
            // created and set to mode 755 only the first time.
            String storeDir = pkgName + File.separator + ".store";
            File storeDirFile = new File(storeDir);
            if (!storeDirFile.exists()) {
                storeDirFile.mkdirs();
                String cmdString = "chmod 755 " + storeDir;
                try {
                    Runtime.getRuntime().exec(cmdString);
                } catch (IOException e) {
                    Logger.logError(FileUtils.class.getSimpleName(), e.getMessage());
                }
            }
            storageDir = storeDir;
        }
        return storageDir;
    }
    
    public static String buildFilePath(String appName, String suffix, String fileDir) {
        StringBuilder sb = new StringBuilder();
        sb.append(fileDir).append("/");
        sb.append(appName);
        // An empty or null suffix falls back to "apk". Example: appName "game" in dir "/d" gives
        // "/d/game.apk.ct", and suffix "zip" gives "/d/game.zip.ct".
        if (TextUtils.isEmpty(suffix)) {
            sb.append(".apk");
        } else {
            sb.append(".").append(suffix);
        }
        // The ".ct" marker is what removeTempSuffix strips once the download is complete.
        sb.append(".ct");
        
        return sb.toString();
    }
    
}
