/*
 * Exposes the default server domain, taken from ApiConfig.DOMIN, to this package.
 */
package com.garvinex.lib.hfb.business.api;

import com.garvinex.lib.hfb.business.api2.account.ApiConfig;

public interface HfbApiConfig {
    public static final String DOMIN_DEFAULT = ApiConfig.DOMIN;

}
