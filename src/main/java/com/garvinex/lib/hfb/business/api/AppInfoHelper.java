/*
 * Fetches app details and app lists through a shared HfbApi1Impl and hands parsed results to
 * separate registered listeners. Each request method checks its own listener first and sends
 * nothing if it is unset, so the matching setter must run beforehand. Replies arrive in an
 * HttpRequestCompletedListener: the body is parsed as JSON and wrapped in a result bean, and only
 * a result code of 1 leads to onSuccess. Bad JSON, other codes and transport errors all end in
 * onFailed.
 */
package com.garvinex.lib.hfb.business.api;

import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppDetailInfoBean;
import com.garvinex.lib.hfb.business.api.bean.AppListResultBean;
import com.garvinex.lib.hfb.util.LogUtil;

import org.json.JSONObject;

import java.util.List;

public class AppInfoHelper {

    /**
     * Log lines from this class appear under this tag rather than the class name.
     */
    private static final String TAG = "PackageInfoHelper";


    private final HfbApi1Impl api1 = new HfbApi1Impl();


    /**
     * Both listener fields are read when a reply arrives, not when the request is sent, so the
     * listener set last receives the result.
     */
    OnGetApplistListener mOnGetApplistListener;
    OnGetAppInfoListener mOnGetAppInfoListener;

    public AppInfoHelper() {
    }


    /**
     * 获取应用详情
     *
     * @param appId 应用Id
     * @param packageName app pkg name
     * @param userName user name
     * @param deviceId device id
     */
    public void getAppInfo(String appId, String version,
            String versions, String packageName, String userName,
            String deviceId) {

        // No listener means no request; the call returns without any log.
        if (null != mOnGetAppInfoListener) {
            api1.getAppInfo(appId, version,
                    versions, packageName, userName,
                    deviceId, new HttpRequestCompletedListener() {

                        /** Parsed "result" and "object" fields of the app info response. */
                        class AppInfoResultBean {
                            private AppDetailInfoBean object;

                            /**
                             * Each key is read only when present, so a missing key leaves its
                             * default. If parsing the object throws, the exception is printed and
                             * the already-read result stays. Example: {"result":1} with no
                             * "object" yields result 1 and object null, and the caller then calls
                             * onSuccess(null).
                             */
                            public AppInfoResultBean(JSONObject json) {
                                try {
                                    if (null != json) {
                                        if(json.has("result")){
                                            result = json.getInt("result");
                                        }
                                        if (json.has("object")){
                                            object = new AppDetailInfoBean(json.getJSONObject("object"));

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            public AppDetailInfoBean getObject() {
                                return object;
                            }

                            public int getResult() {
                                return result;
                            }

                            /**
                             * Defaults to 0, so a reply without a "result" key fails the success
                             * check below.
                             */
                            private int result;
                        }

                        @Override
                        public void httprequestCompleted(
                                HttpResponseResultModel resultModel,
                                boolean networkIsavailable) {
                            // A body that is not valid JSON throws here and ends in the catch as
                            // onFailed("").
                            try {
                                // 解析与交互
                                JSONObject json = new JSONObject(
                                        resultModel.getResult());

                                AppInfoResultBean result =  new AppInfoResultBean(
                                        json);
                                // Only a result of exactly 1 counts as success; for example 0 or 2
                                // both give onFailed("").
                                if (null != result && result.getResult() == 1){
                                    AppDetailInfoBean bean = result.getObject();
                                    mOnGetAppInfoListener.onSuccess(bean);
                                }else{
                                    mOnGetAppInfoListener.onFailed("");
                                }

                            } catch (Exception e) {
                                LogUtil.e(TAG, "", e);
                                mOnGetAppInfoListener.onFailed("");
                            }
                        }

                        @Override
                        public void httprequestException(
                                HttpResponseResultModel exceptionModel) {
                            // Transport failures are reported with an empty message and, unlike
                            // getAppList, are not logged.
                            mOnGetAppInfoListener.onFailed("");
                        }

                    });
        }
    }

    /**
     * get app list
     *
     * @param softAmount amount of app
     * @param order order for app list
     * @param subjectNumber subject id
     * @param clid clid
     * @param psa psa
     * @param pageNumber page no
     * @param userName user name
     * @param mCatalogList catalog list
     * @param pageSize page size
     * @param deviceId device id
     */
    public void getAppList(String softAmount, String order,
            String subjectNumber, String clid, String psa, String pageNumber,
            String userName, String mCatalogList, String pageSize, String deviceId) {
        // Unlike getAppInfo, a missing listener is logged before the call returns without sending
        // anything.
        if (null == mOnGetApplistListener) {
            LogUtil.d(TAG, "getAppList, null");
            return;
        }else{
            LogUtil.d(TAG, "getAppList");
        }
        api1.getAppList(softAmount, order,
                subjectNumber, clid, psa,
                pageNumber, userName, mCatalogList, pageSize, deviceId,
                new HttpRequestCompletedListener() {
                    @Override
                    public void httprequestCompleted(
                            HttpResponseResultModel resultModel,
                            boolean networkIsavailable) {
                        LogUtil.d(TAG, "success lists:" + resultModel.getResult());
                        try {
                            // 解析与交互
                            JSONObject json = new JSONObject(
                                    resultModel.getResult());
                            
                            AppListResultBean bean = new AppListResultBean(json);
                            // Success again requires a result of exactly 1; the objects list from
                            // the bean goes to the listener unchanged, with its element type left
                            // raw.
                            if(null != bean && bean.getResult() == 1){
                            	
                            	mOnGetApplistListener.onSuccess(bean.getObjects());
                            }else{
                            	 mOnGetApplistListener.onFailed("");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "", e);
                            mOnGetApplistListener.onFailed("");
                        }
                    }

                    @Override
                    public void httprequestException(
                            HttpResponseResultModel exceptionModel) {
                        LogUtil.d(TAG, "---- error --- getAppList");
                        // Transport errors send "err" while parse failures and non-1 results send
                        // an empty string, so listeners can tell the two apart.
                        mOnGetApplistListener.onFailed("err");
                    }
                });
    }

    /**
     * Must be set before getAppInfo, which otherwise sends no request.
     */
    public void setOnGetAppInfoListener(OnGetAppInfoListener mOnGetAppInfoListener) {
        this.mOnGetAppInfoListener = mOnGetAppInfoListener;
    }

    /**
     * Must be set before getAppList, which otherwise only logs and returns.
     */
    public void setOnGetApplistListener(OnGetApplistListener mOnGetApplistListener) {
        this.mOnGetApplistListener = mOnGetApplistListener;
    }
    /**
     * A plain holder for msg, objects and result, filled only through its setters. As a non-static
     * inner class it can be created only through an existing AppInfoHelper instance.
     */
    public class AppListResultCheckBean{
     	private String msg;
    	private List objects;
    	public AppListResultCheckBean( ) {
		}
		public String getMsg() {
			return msg;
		}
		public List getObjects() {
			return objects;
		}
		public int getResult() {
			return result;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public void setObjects(List objects) {
			this.objects = objects;
		}
		public void setResult(int result) {
			this.result = result;
		}
		/**
		 * Starts at 0 until setResult runs, while msg and objects start as null.
		 */
		private int result;
    	
    }
}
