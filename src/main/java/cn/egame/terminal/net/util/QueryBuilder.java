package cn.egame.terminal.net.util;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Builds a query string of key=value pairs joined by ampersands. Keys and values are URL-encoded
 * unless the builder was constructed with encode set to false.
 */
public class QueryBuilder {
	private StringBuilder query = new StringBuilder();
	private boolean encode = true;

	public QueryBuilder() {
		this(true);
	}

	public QueryBuilder(boolean encode) {
		this.encode = encode;
	}

	public QueryBuilder copy() {
		// The copy always encodes, whatever this builder's own setting is.
		QueryBuilder result = new QueryBuilder();
		result.query = new StringBuilder(toString());
		return result;
	}

	public QueryBuilder addInt(String key, int value) {
		return addIfPresent(key, String.valueOf(value));
	}

	public QueryBuilder addLong(String key, long value) {
		// A value of -1 is treated as absent.
		if (value != -1L)
			return addIfPresent(key, String.valueOf(value));
		return this;
	}

	public QueryBuilder addIfPresent(String key, String value) {
		// Skips empty keys or values, the value "null" in any case, and "-1". Example: addInt("n",
		// -1) adds nothing, while appendParam adds unconditionally.
		if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value))
				|| ("null".equalsIgnoreCase(value))
				|| ("-1".equals(value)))
			return this;
		return appendParam(key, value);
	}

	public QueryBuilder appendParam(String key, String value) {
		if (this.query.length() > 0)
			this.query.append("&");
		if (this.encode) {
			// The one-argument URLEncoder.encode uses the platform default charset.
			this.query.append(URLEncoder.encode(key) + "=" + URLEncoder
					.encode(value));
		} else {
			this.query.append(key + "=" + value);
		}
		return this;
	}

	@Override
	public String toString() {
		return this.query.toString();
	}
}
