/*
 * Keeps log lines in a private app file named by LogFileConfig. writeLogFile appends one UTF-8
 * line per call, and readLogFile hands every stored line to a callback and then deletes the file,
 * so each successful read drains the cache. I/O errors in both methods are logged at debug level
 * rather than thrown.
 */
package cn.egame.terminal.logcache.io;

import android.content.Context;

import cn.egame.terminal.net.util.Logger;
import cn.egame.terminal.logcache.LogFileConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class FileCache {

    /**
     * Does nothing when the file is absent. Otherwise it copies the whole file into memory, then
     * feeds it line by line to callback.onLine. The file is deleted only after every line has been
     * delivered, so an I/O error leaves it in place for a later read.
     */
    public static void readLogFile(Context context, LineCallback callback) {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + LogFileConfig.logFileName);
        String line;
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                FileInputStream fis = context.openFileInput(LogFileConfig.logFileName);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int c;
                byte[] buffer = new byte[8192];
                while ((c = fis.read(buffer)) != -1) {
                    baos.write(buffer, 0, c);
                }
                fis.close();
                byte[] b = baos.toByteArray();
                baos.close();
                InputStream in = new ByteArrayInputStream(b);
                // Decodes with the platform default charset.
                InputStreamReader inputReader = new InputStreamReader(in);
                bufferedReader = new BufferedReader(inputReader);
                while ((line = bufferedReader.readLine()) != null) {
                    callback.onLine(line);
                }
                file.delete();
            } catch (FileNotFoundException e) {
                Logger.debug("EGAME_LOG", e.getLocalizedMessage());
            } catch (IOException e) {
                Logger.debug("EGAME_LOG", e.getLocalizedMessage());
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        Logger.debug("EGAME_LOG", e.getLocalizedMessage());
                    }
                }
            }
        }
    }

    /**
     * Appends one line of log data to the cache file.
     */
    public static void writeLogFile(Context context, String data) {
        //write cache file
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + LogFileConfig.logFileName);
        // A failure to create the file is only logged, and the append below is still attempted.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.debug("EGAME_LOG", e.getLocalizedMessage());
            }
        }
        BufferedWriter bufferedWriter = null;
        try {
            // MODE_APPEND keeps earlier lines. newLine ends each entry, so readLogFile sees one
            // line per call, although data containing line breaks comes back as several lines.
            FileOutputStream fos = context.openFileOutput(LogFileConfig.logFileName, Context.MODE_APPEND);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos, Charset.forName("UTF-8"));
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(data);
            bufferedWriter.newLine();
        } catch (FileNotFoundException e) {
            Logger.debug("EGAME_LOG", e.getLocalizedMessage());
        } catch (IOException e) {
            Logger.debug("EGAME_LOG", e.getLocalizedMessage());
        } finally {
            if (bufferedWriter != null) {
                try {
                    // Closing flushes the buffered text to the file.
                    bufferedWriter.close();
                } catch (IOException e) {
                    Logger.debug("EGAME_LOG", e.getLocalizedMessage());
                }
            }
        }
    }
}
