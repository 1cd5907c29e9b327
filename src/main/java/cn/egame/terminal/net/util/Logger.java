/*
 * Writes debug and info messages to logcat. When a handler is installed, it also posts each line
 * as a coloured SpannableString message. A null tag or message drops the call entirely.
 */
package cn.egame.terminal.net.util;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

public class Logger {
	private static Handler handler = null;
	private static int messageWhat = -1;

	private static void postLog(int priority, String tag,
			String msg) {
		// Without a handler only logcat receives the message.
		if (handler == null)
			return;
		String level;
		int color = -1;
		// level letter and text color per log priority
		switch (priority) {
		case 2:
			level = "V";
			color = -7829368;
			break;
		case 3:
			level = "D";
			color = -65281;
			break;
		case 4:
			level = "I";
			color = -16744704;
			break;
		case 5:
			level = "W";
			color = -33024;
			break;
		case 6:
			level = "E";
			color = -65536;
			break;
		default:
			// Unknown priorities get an empty level and keep colour -1.
			level = "";
			break;
		}
		StringBuilder line = new StringBuilder();
		// Each line has the form level:tag->msg plus a newline, for example D:NET->timeout.
		line = line.append(level).append(":")
				.append(tag).append("->").append(msg)
				.append("\n");
		SpannableString text = new SpannableString(
				line.toString());
		// The colour span covers the whole line, including the newline.
		text.setSpan(new ForegroundColorSpan(color), 0,
				line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Message message = new Message();
		message.what = messageWhat;
		message.obj = text;
		handler.sendMessage(message);
	}

	public static void infoWithDefaultTag(String msg) {
		info("LAZY", msg);
	}

	public static void debug(String tag, String msg) {
		if ((tag != null) && (msg != null)) {
			Log.d(tag, msg);
			postLog(3, tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if ((tag != null) && (msg != null)) {
			Log.i(tag, msg);
			postLog(4, tag, msg);
		}
	}
}
