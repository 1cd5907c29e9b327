/*
 * Query builder that strips every '&' from parameter names and values before adding them.
 */
package cn.egame.terminal.log.session;

import cn.egame.terminal.net.util.QueryBuilder;

public class SanitizedQueryBuilder extends QueryBuilder {
	public SanitizedQueryBuilder() {
		super();
	}

	public SanitizedQueryBuilder(boolean encoded) {
		super(encoded);
	}
	
	/**
	 * 去除参数中的'&'
	 * val&ue=xx => value=xx
	 */
	@Override
	public QueryBuilder addIfPresent(String key, String value) {
		// Only '&' is removed, so a value "a&b=c" becomes "ab=c"; null stays null.
		key = (key != null) ? key.replace("&", "") : null;
		value = (value != null) ? value.replace("&", "") : null;
		return super.addIfPresent(key, value);
	}
}
