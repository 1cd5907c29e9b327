/*
 * Sends log payloads through one of two senders, chosen on each call by a public static flag. One
 * is a shared LogClient, built lazily with caching, the primary policy and a shared parameter map;
 * the other is the LogFacade singleton.
 */
package cn.egame.terminal.logcache;

import cn.egame.terminal.log.LogFacade;
import cn.egame.terminal.net.request.LogClient;
import cn.egame.terminal.net.request.RequestBuilder;
import cn.egame.terminal.net.request.RequestConfig;
import cn.egame.terminal.net.request.RequestConfigBuilder;

import java.util.HashMap;

public class LogGateway {

    private static LogClient logClient = null;

    private static HashMap cache = new HashMap();

    private static RequestConfig primaryPolicy = new RequestConfigBuilder()
            .setMethod(0)
            .setRetryCount(0)
            .setReadTimeout(10000)       //read timeout 10 seconds
            .build();

    private static RequestConfig secondaryPolicy = new RequestConfigBuilder()
            .setMethod(1)
            .setRetryCount(0)
            .setReadTimeout(10000)       //read timeout 10 seconds
            .build();

    /**
     * Builds and initialises the client on the first call only, then returns the same instance on
     * every later call.
     */
    public static LogClient getLogClient() {
        if (logClient == null) {
            logClient = new LogClient();
            logClient.init(new RequestBuilder()      //enable cache
                    .setCacheEnabled(true)
                    .setConfig(primaryPolicy)
                    .putParams(cache)
                    .build());
        }

        return logClient;
    }

    /**
     * When true, requests go through the local {@link LogClient};
     * otherwise through {@link LogFacade}.
     */
    public static boolean useLocalClient = true;

    /**
     * The flag is read on every call, so changing useLocalClient affects later sends without
     * rebuilding anything; the config is passed through unchanged.
     */
    public static String send(String data, RequestConfig config) {
        if (useLocalClient) {
            return getLogClient().send(data, config);
        }
        return LogFacade.getInstance().send(data, config);
    }
}
