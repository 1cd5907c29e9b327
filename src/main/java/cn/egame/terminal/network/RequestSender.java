/*
 * Sends the SDK's HTTP requests through one of two back ends, chosen on each call by the public
 * useHttpClient flag: a shared LogClient that is built on first use, or LogFacade. The
 * two-argument send uses defaultRequest, sendAlt uses altRequest, and the three-argument send
 * takes any config. Headers passed to addHeaders reach the LogClient only when getClient first
 * builds it, so they must be added before the first request on that path.
 */
package cn.egame.terminal.network;

import cn.egame.terminal.log.LogFacade;
import cn.egame.terminal.net.request.LogClient;
import cn.egame.terminal.net.request.RequestBuilder;
import cn.egame.terminal.net.request.RequestConfig;
import cn.egame.terminal.net.request.RequestConfigBuilder;
import cn.egame.terminal.net.callback.BytesCallback;

import java.util.HashMap;

/**
 * 对各种网络请求的发送处理
 */
public class RequestSender {
    private static LogClient client = null;
    // 请求头
    private static HashMap headers=new HashMap();

    /**
     * Both configs turn retries off and differ only in the value given to setMethod.
     */
    private static RequestConfig defaultRequest=new RequestConfigBuilder()
            .setMethod(0).setRetryCount(0).build();

    private static RequestConfig altRequest=new RequestConfigBuilder()
            .setMethod(1).setRetryCount(0).build();


    public static LogClient getClient() {
        if (client == null) {
            client = new LogClient();
            // The headers map is read only here, during the one initialisation, so later
            // addHeaders calls do not change what this client was built with.
            client.init(new RequestBuilder().setCacheEnabled(true)
                    .putParams(headers).build());
        }
        return client;
    }

    public static void send(String url,RequestConfig config, BytesCallback callback){
        if(useHttpClient) {
            getClient().request(url,config, callback);
        }else{
            LogFacade.getInstance().request(url,config,callback);
        }
    }

    public static void send(String url,BytesCallback callback){
        if(useHttpClient) {
            getClient().request(url, defaultRequest, callback);
        }else{
            // No RequestConfig is passed on this branch, so defaultRequest applies only when
            // useHttpClient is true.
            LogFacade.getInstance().request(url,callback);
        }
    }

    public static void addHeaders(HashMap fields){
        headers.putAll(fields);
    }


    public static void sendAlt(String url, BytesCallback callback){
        send(url,altRequest,callback);
    }

    /**
     * It is read on every send, so changing it affects the next request.
     */
    public static boolean useHttpClient=true;//设置使用的框架

}
