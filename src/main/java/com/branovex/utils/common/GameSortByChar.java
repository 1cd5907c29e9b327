/*
 * Returns a one-character sort key for a name from its first character only. A Latin letter comes
 * back upper-cased. Any other character is encoded as GB2312, and a two-byte code is looked up in
 * the sorted STARTS bounds. Anything unmatched, and empty or null text, gives '#'. The single
 * INSTANCE holds no state.
 */
package com.branovex.utils.common;

/**
 * Initial letter for sorting names: a Latin letter is upper-cased, a Chinese character of the
 * first GB2312 level gives the initial of its pinyin (that level is ordered by pinyin), anything
 * else gives '#'.
 */
public class GameSortByChar {

	private static final GameSortByChar INSTANCE = new GameSortByChar();

	/** First GB2312 code of each initial; the level ends before 0xD7FA. */
	private static final int[] STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
			0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };

	private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

	public static GameSortByChar getInstance() {
		return INSTANCE;
	}

	public char String2Alpha(String text) {
		if (text == null || text.length() == 0) {
			return '#';
		}
		char ch = text.charAt(0);
		if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
			return Character.toUpperCase(ch);
		}
		try {
			// A character GB2312 cannot encode becomes a one-byte replacement, so it fails the
			// length check below and ends as '#'.
			byte[] bytes = String.valueOf(ch).getBytes("GB2312");
			if (bytes.length == 2) {
				int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
				// LETTERS has one entry fewer than STARTS, so STARTS[i + 1] is always in range; a
				// code that falls in no [STARTS[i], STARTS[i + 1]) span gives '#'.
				for (int i = 0; i < LETTERS.length; i++) {
					if (code >= STARTS[i] && code < STARTS[i + 1]) {
						return LETTERS[i];
					}
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return '#';
	}
}
