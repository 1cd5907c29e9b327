/*
 * Wraps the two comment calls of HfbApi1: posting a comment and fetching one page of comments.
 * Each call adds the device id from HfbAccountManager, and posting also adds a millisecond
 * timestamp and the phone type. The JSON reply is parsed into a CommentResurn or a CommentInfo.
 * The listener given at construction gets onSuccess only when the reply's "result" is 1, and
 * onError in every other case, carrying the server's "msg" or an empty string. With a null
 * listener, both methods return without sending anything.
 */
package com.garvinex.lib.hfb.business.api2.comment;

import android.text.TextUtils;

import com.dorrirel.util.HfbUtils;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api.HfbApi1;
import com.garvinex.lib.hfb.business.api.HfbApi1Impl;

import org.json.JSONObject;

public class CommentApi {
    /** 0-评论**/
    public static final int TYPE_COMMENT = 0;
    /** 1-软件**/
    public static final int TYPE_SOFT = 1;
    /** 2-专辑**/
    public static final int TYPE_ALBUM = 2;

    /**
     * Shared by both request methods and called from their network callbacks; it is never checked
     * again after the guard at the top of each method.
     */
    final HttpRequestListener mHttpRequestListener;
    private final HfbApi1 mHfbApi = new HfbApi1Impl();

    public CommentApi(HttpRequestListener mHttpRequestListener) {
        this.mHttpRequestListener = mHttpRequestListener;
    }

    /** 添加评论. **/
    public void addComment(String resourceId,String resourceType,String content,String star,String ico,String nickname) {
        // The HfbApi1 field is always assigned at construction, so in practice only a null
        // listener makes this return early.
        if(mHttpRequestListener==null || mHfbApi==null) {
            return;
        }
        String deviceId=HfbAccountManager.getDeviceId();
        // Milliseconds since the epoch as decimal text, taken at call time rather than when the
        // request is sent.
        String timestamp=System.currentTimeMillis()+"";
        String mtype=HfbUtils.getPhoneType();
        mHfbApi.addComment(deviceId,timestamp,resourceId,resourceType,content,star,ico,nickname,mtype,new HttpRequestCompletedListener() {
            
            @Override
            public void httprequestException(HttpResponseResultModel rrm) {
                // A transport failure reports an empty message, the same as a failed reply that
                // has no "msg".
                mHttpRequestListener.onError("");
            }
            
            @Override
            public void httprequestCompleted(HttpResponseResultModel httpResponseData, boolean isNetworkRequestSucceed) {
                // A null or empty body skips parsing and falls through to the onError("") at the
                // end.
                if(httpResponseData!=null && !TextUtils.isEmpty(httpResponseData.getResult())) {
                    try {
                        JSONObject jsonObject=new JSONObject(httpResponseData.getResult());
                        CommentResurn result=new CommentResurn(jsonObject);
                        // Only result == 1 counts as success; a reply without a "result" key
                        // leaves it at 0 and so is reported as an error.
                        if(result!=null && result.getResult()==1) {
                            mHttpRequestListener.onSuccess(result);
                        }else {
                            if(result.getMsg()!=null) {
                                mHttpRequestListener.onError(result.getMsg());
                            }else {
                                mHttpRequestListener.onError("");
                            }
                        }
                        // Returning here skips the fallback onError below, so each parsed reply
                        // produces exactly one callback.
                        return;
                    } catch (Exception e) {
                        // Invalid JSON lands here and then falls through to onError("").
                        e.printStackTrace();
                    }
                }
                mHttpRequestListener.onError("");
            }
        });
    }

    /** 获取评论列表. **/
    public void getComments(String resourceId,String page,String num,String sort) {
        if(mHttpRequestListener==null || mHfbApi==null) {
            return;
        }
        String deviceId=HfbAccountManager.getDeviceId();
        // This call takes resourceId before deviceId, the reverse of the order used in addComment.
        mHfbApi.getComments(resourceId,deviceId,page,num,sort,new HttpRequestCompletedListener() {
            
            @Override
            public void httprequestException(HttpResponseResultModel rrm) {
                mHttpRequestListener.onError("");
            }
            
            @Override
            public void httprequestCompleted(HttpResponseResultModel httpResponseData, boolean isNetworkRequestSucceed) {
                if(httpResponseData!=null && !TextUtils.isEmpty(httpResponseData.getResult())) {
                    try {
                        JSONObject jsonObject=new JSONObject(httpResponseData.getResult());
                        CommentInfo result=new CommentInfo(jsonObject);
                        if(result!=null && result.getResult()==1) {
                            // Only the list of CommentItem is passed on, not the wrapper; it is
                            // null when the reply has no "objects" key.
                            mHttpRequestListener.onSuccess(result.getObjects());
                        }else {
                            if(result.getMsg()!=null) {
                                mHttpRequestListener.onError(result.getMsg());
                            }else {
                                mHttpRequestListener.onError("");
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mHttpRequestListener.onError("");
            }
        });
    }
}
