/*
 * Turns a byte count into a short human-readable size string via Android's Formatter, using the
 * given context.
 */
package cn.egame.terminal.device;

import android.content.Context;
import android.text.format.Formatter;

public class FormatUtils {
  public static String formatFileSize(Context context,long size) {
    return Formatter.formatFileSize(context, size);
  }
}
