package cn.egame.terminal.net.util;

import android.text.TextUtils;

import java.net.URLEncoder;

public class QueryBuilder {
	private StringBuilder query = new StringBuilder();
	private boolean encode = true;

	public QueryBuilder() {
		this(true);
	}

	public QueryBuilder(boolean paramBoolean) {
		this.encode = paramBoolean;
	}

	public QueryBuilder copy() {
		QueryBuilder localQueryBuilder = new QueryBuilder();
		localQueryBuilder.query = new StringBuilder(toString());
		return localQueryBuilder;
	}

	public QueryBuilder addInt(String paramString, int paramInt) {
		return addIfPresent(paramString, String.valueOf(paramInt));
	}

	public QueryBuilder addLong(String paramString, long paramLong) {
		if (paramLong != -1L)
			return addIfPresent(paramString, String.valueOf(paramLong));
		return this;
	}

	public QueryBuilder addIfPresent(String paramString1, String paramString2) {
		if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2))
				|| ("null".equalsIgnoreCase(paramString2))
				|| ("-1".equals(paramString2)))
			return this;
		return appendParam(paramString1, paramString2);
	}

	public QueryBuilder appendParam(String paramString1, String paramString2) {
		if (this.query.length() > 0)
			this.query.append("&");
		if (this.encode) {
			this.query.append(URLEncoder.encode(paramString1) + "=" + URLEncoder
					.encode(paramString2));
		} else {
			this.query.append(paramString1 + "=" + paramString2);
		}
		return this;
	}

	@Override
	public String toString() {
		return this.query.toString();
	}
}
