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

	private static void postLog(int paramInt, String paramString1,
			String paramString2) {
		if (handler == null)
			return;
		String str1;
		int i = -1;
		// level letter and text color per log priority
		switch (paramInt) {
		case 2:
			str1 = "V";
			i = -7829368;
			break;
		case 3:
			str1 = "D";
			i = -65281;
			break;
		case 4:
			str1 = "I";
			i = -16744704;
			break;
		case 5:
			str1 = "W";
			i = -33024;
			break;
		case 6:
			str1 = "E";
			i = -65536;
			break;
		default:
			str1 = "";
			break;
		}
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder = localStringBuilder.append(str1).append(":")
				.append(paramString1).append("->").append(paramString2)
				.append("\n");
		SpannableString localSpannableString = new SpannableString(
				localStringBuilder.toString());
		localSpannableString.setSpan(new ForegroundColorSpan(i), 0,
				localStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Message localMessage = new Message();
		localMessage.what = messageWhat;
		localMessage.obj = localSpannableString;
		handler.sendMessage(localMessage);
	}

	public static void infoWithDefaultTag(String paramString) {
		info("LAZY", paramString);
	}

	public static void debug(String paramString1, String paramString2) {
		if ((paramString1 != null) && (paramString2 != null)) {
			Log.d(paramString1, paramString2);
			postLog(3, paramString1, paramString2);
		}
	}

	public static void info(String paramString1, String paramString2) {
		if ((paramString1 != null) && (paramString2 != null)) {
			Log.i(paramString1, paramString2);
			postLog(4, paramString1, paramString2);
		}
	}
}
