/*
 * Deletes a single file, or a directory tree depth-first, removing children before the directory
 * itself so the final delete runs on an emptied directory.
 */
package cn.egame.terminal.auth;

import java.io.File;

public class FileUtils {
    public static boolean deleteRecursive(String filePath) {
        File file = new File(filePath);
        // Anything that is not a directory, including a path that does not exist, goes straight to
        // delete. The delete results are not checked, so the method returns true on every path.
        if (!file.isDirectory()) {
            file.delete();
        } else if (file.isDirectory()) {
            String[] childFilePaths = file.list();
            for (int i = 0; i < childFilePaths.length; i++) {
                File childFile = new File(filePath + File.separator + childFilePaths[i]);
                if (!childFile.isDirectory()) {
                    childFile.delete();
                } else if (childFile.isDirectory()) {
                    deleteRecursive(filePath + File.separator + childFilePaths[i]);
                }
            }
            file.delete();
            return true;
        }
        return true;
    }
}
