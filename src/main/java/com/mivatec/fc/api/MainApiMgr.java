/*
 * Builds, signs and sends every flow-centre request and routes the answers to FlowEventMgr on the
 * main thread. Most requests go through startRequest, which signs the parameters, wraps them in a
 * GET under the device's private URL and hands them to HttpRequestHelper with a listener. Requests
 * with several blocking steps instead build the signed URL here and run a Runnable through
 * FcTaskHelper.runBackground. Cached answers live in FSetSpref as a json key plus a time key;
 * SetCacheData writes them and IsCacheDataAvailable checks them. The listeners and runnables reach
 * back through the package-visible dParaseHelper, mHandler and mContext.
 */
package com.mivatec.fc.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.GeneralDeviceId;
import com.mivatec.common.MD5;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.common.PhoneUtil;
import com.mivatec.common.TelecomDesUtils;
import com.mivatec.common.TelecomUtil;
import com.mivatec.common.network.HttpGetRequest;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpRequestHelper;
import com.mivatec.common.network.HttpRequestParameters;
import com.mivatec.fc.FcConstant;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.GetPublicKeyResponse;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;
import com.mivatec.fc.api.rsp.TelePhoneBean;

import org.json.JSONObject;

/**
 * Every request of the flow centre to its servers. A request runs off the UI thread and its
 * result reaches the FlowEventMgr listeners on the UI thread. Requests that take a number of hours
 * answer from the cache (FSetSpref, a json key and a time key) while the cached answer is younger
 * than that; 0 always asks the server.
 */
public class MainApiMgr {
	static final String BASE_URL = "http://api.flow.example/v1/";
	static final String TELECOM_URL = "http://cservice.client.189.cn:8004/map/clientXML?encrypted=true";

	/**
	 * Created lazily by getInstance, which is synchronized so two threads calling at once get the
	 * same object.
	 */
	private static MainApiMgr mgr = null;

	/**
	 * Shared by every listener and runnable of this package for parsing answers.
	 */
	DataParaseHelper dParaseHelper = new DataParaseHelper();
	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread, where FlowEventMgr
	 * is called.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	Context mContext;

	private MainApiMgr() {
		// Read once from FlowCenterMgr, so FlowCenterMgr must hold its context before the first
		// getInstance call.
		mContext = FlowCenterMgr.instance().getContent();
	}

	public static synchronized MainApiMgr getInstance() {
		if (mgr == null) {
			mgr = new MainApiMgr();
		}
		return mgr;
	}

	/**
	 * Reads only the json; whether it is still fresh is for IsCacheDataAvailable to decide.
	 */
	public static String GetCacheData(String jsonKey) {
		return FSetSpref.getInstance().getSaveString(jsonKey);
	}

	public static void SetCacheData(String timeKey, String jsonKey, String json) {
		// The json is written before its time; IsCacheDataAvailable reads both together.
		FSetSpref.getInstance().setSaveString(jsonKey, json);
		FSetSpref.getInstance().setSaveLong(timeKey, System.currentTimeMillis());
	}

	/** True when the cached answer exists and was saved less than the given hours ago. */
	public static boolean IsCacheDataAvailable(float hours, String timeKey, String jsonKey) {
		long saved = FSetSpref.getInstance().getSaveLong(timeKey);
		// The hours are turned into milliseconds: 2 gives 7,200,000, so an answer saved one hour
		// ago counts and one saved three hours ago does not. With 0 the limit is 0, which a
		// non-negative age never passes; an empty cached json never passes either.
		return !FunctionUtil.isEmpty(GetCacheData(jsonKey))
				&& System.currentTimeMillis() - saved < hours * 3600 * 1000;
	}

	public static String getCurrentVersion() {
		return FcConstant.CURRENT_VERSION;
	}

	public static String getDeviceId() {
		// Taken from the context on each call rather than stored.
		return GeneralDeviceId.getPushDeviceUUID(FlowCenterMgr.instance().getContent());
	}

	private static String privateUrl(String api) {
		// Each api path starts with '/', so a path such as "/user/getPublicKey" follows the device
		// id directly.
		return BASE_URL + "private/" + getDeviceId() + api;
	}

	/** Signs the parameters: tkk is the MD5 of the query text before it. */
	public void addMd5TkkParma(HttpRequestParameters params) {
		// The hash covers only the parameters added so far and tkk is added after it, so every
		// other parameter must be in place before this call.
		params.addParameters("tkk", MD5.getMD5(params.getRequsetString()));
	}

	private void startRequest(String api, HttpRequestParameters params, HttpRequestCompletedListener listener) {
		// Signing happens here, so callers of startRequest pass unsigned parameters.
		addMd5TkkParma(params);
		HttpRequestHelper helper = new HttpRequestHelper(new HttpGetRequest(params, privateUrl(api)));
		helper.setHttpRequestCompletedListener(listener);
		// Always silent, and always uncached, because HttpRequestHelper asks with nocache.
		helper.startHttpRequest(true);
	}

	/**
	 * Every account-bound request starts from these two parameters and adds its own before
	 * signing.
	 */
	private static HttpRequestParameters accountParams(String token, String casId) {
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("accessToken", token);
		params.addParameters("casId", casId);
		return params;
	}

	public void uploadDeviceInfo() {
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("imei", PhoneUtil.getImei(mContext));
		params.addParameters("imsi", PhoneUtil.getImsi(mContext));
		params.addParameters("model", Build.MODEL);
		params.addParameters("osVersion", Build.VERSION.RELEASE);
		params.addParameters("appVersion", getCurrentVersion());
		// The carrier code sent as text, "-1" when the IMSI matches no known prefix.
		params.addParameters("operatorCode", "" + PhoneUtil.getProvidersCode(mContext));
		startRequest("/device/uploadDeviceInfo", params, new UploadDeviceInfoListener(this));
	}

	public void getPublickey() {
		// Asynchronous; requestPublickey makes the same request as a blocking call.
		startRequest("/user/getPublicKey", new HttpRequestParameters(), new PublicKeyListener(this));
	}

	/** Blocking: the server's public key, kept under "public_key"; "" when it cannot be had. */
	public String requestPublickey() {
		HttpRequestParameters params = new HttpRequestParameters();
		addMd5TkkParma(params);
		HttpGetRequest request = new HttpGetRequest(params, privateUrl("/user/getPublicKey"));
		// Blocks for up to 15 seconds, so this must not run on the main thread, where Android
		// rejects network calls.
		String json = NetworkUtilities.getDatabyHttpWithTimeOut(request.getRequestUrl() + request.getRequestBody(), 15000);
		GetPublicKeyResponse rsp = dParaseHelper.parseGetPublicKeyResponse(json);
		// A null parse, another code or an empty key all give "", and the stored key stays as it
		// was.
		if (rsp == null || !"0000".equals(rsp.getCode()) || FunctionUtil.isEmpty(rsp.getPublicKey())) {
			return "";
		}
		SetCacheData("public_key_save_time", "public_key_json", json);
		// The key is stored on its own so that doBackgroundTask can see one is held without
		// parsing the cached json.
		FSetSpref.getInstance().setSaveString("public_key", rsp.getPublicKey());
		return rsp.getPublicKey();
	}

	/** Binding by the SIM: China Telecom SIMs (operator 0) ask through the CTWAP proxy first. */
	public void autoBinding(String imsi, String ip, String recNo) {
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("imsi", imsi);
		params.addParameters("ip", ip);
		params.addParameters("recNo", recNo);
		addMd5TkkParma(params);
		HttpGetRequest request = new HttpGetRequest(params, privateUrl("/user/autoBinding"));
		// The runnable gets the operator code and the full signed URL, because it makes its own
		// blocking fetch.
		FcTaskHelper.runBackground(new AutoBindingRunnable(this, PhoneUtil.getProvidersCode(mContext),
				request.getRequestUrl() + request.getRequestBody(), imsi, recNo));
	}

	public void autoBindingByMobile(String mobile, String from, String recNo) {
		FcTaskHelper.runBackground(new AutoBindingByMobileRunnable(this, mobile, from, recNo));
	}

	/** Blocking binding by a known mobile number; the account is kept when it succeeds. */
	public RegisterInfoResponse autoBindingByMobile1(String mobile, String from, String recNo) {
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("mobile", mobile);
		// The IMSI is read here and is "" when there is no SIM or no permission.
		params.addParameters("imsi", PhoneUtil.getImsi(mContext));
		params.addParameters("from", from);
		params.addParameters("recNo", recNo);
		addMd5TkkParma(params);
		HttpGetRequest request = new HttpGetRequest(params, privateUrl("/user/autoBindingByMobile"));
		String json = NetworkUtilities.getDatabyHttpWithTimeOut(request.getRequestUrl() + request.getRequestBody(), 15000);
		return dParaseHelper.parseAndSaveUserInfo(json);
	}

	/** Blocking: the number and token of a China Telecom SIM from the telecom client service; null when unknown. */
	public TelePhoneBean autoGetMobileNo(String imsi) {
		String data = TelecomUtil.getPhoneNoRequestParams(imsi);
		// When no request can be built for this IMSI, no network call is made.
		if (FunctionUtil.isEmpty(data)) {
			return null;
		}
		String result = NetworkUtilities.doPost(TELECOM_URL, data);
		if (FunctionUtil.isEmpty(result)) {
			return null;
		}
		// The answer is DES hex; decrypt gives "" when it is not, before the XML is read for the
		// number and token.
		return TelecomUtil.getTelecomPhoneNo(TelecomDesUtils.decrypt(result));
	}

	/**
	 * The telecom client service's usage XML as the flow server's usage json (code 0000), or null
	 * when the XML holds no usage.
	 */
	public String parseUserFlowInfo(String accessToken, String casId, String xml, int sourceType) {
		CurrAcuResponse acu = TelecomUtil.getTelecomPhoneFlowInfo(xml);
		// A total of zero or less counts as no data, so null is returned rather than a json full
		// of zeros.
		if (acu == null || acu.getTotalAll() <= 0) {
			return null;
		}
		try {
			// Maps the XML totals to the server's field names: a total of 1024 with 200 used and
			// 824 left gives flowSize 1024, flowSizeUsed 200, flowSizeLeft 824 and the level.
			// These are wrapped with code "0000", so paraseFlowData reads the result like a server
			// answer.
			JSONObject data = new JSONObject().put("flowSize", acu.getTotalAll())
					.put("flowSizeUsed", acu.getAlreadyAll()).put("flowSizeLeft", acu.getLeftAll())
					.put("level", acu.getLevel());
			return new JSONObject().put("code", "0000").put("msg", "").put("data", data).toString();
		} catch (Exception e) {
			return null;
		}
	}

	public void checkBinding(String token, String casId) {
		startRequest("/user/checkBinding", accountParams(token, casId), new CheckBindingListener(this));
	}

	public void removeBinding(String token, String casId) {
		startRequest("/user/removeBinding", accountParams(token, casId), new RemoveBindingListener(this));
	}

	public void getMobileNumber(String token, String casId) {
		startRequest("/user/getMobile", accountParams(token, casId), new MobileNumberCallback(this));
	}

	public void verifyMobile(String mobile) {
		FcTaskHelper.runBackground(new VerifyMobileRunnable(this, mobile));
	}

	public void verifyCode(String verifyId, String mobile, String code, String recNo) {
		// The runnable takes verifyId last, after recNo, unlike this method's parameter order.
		FcTaskHelper.runBackground(new VerifyCodeRunnable(this, mobile, code, recNo, verifyId));
	}

	/** Started by the service: the device upload that begins its chain, and the public key. */
	public void doBackgroundTask() {
		// Any result from checkUploadDeviceInfo other than 1 starts the upload.
		if (1 != FcTaskHelper.checkUploadDeviceInfo(mContext)) {
			uploadDeviceInfo();
		}
		// The public key is requested only while none is stored.
		if (FunctionUtil.isEmpty(FSetSpref.getInstance().getSaveString("public_key"))) {
			getPublickey();
		}
	}

	public void queryFlowInfo(String casId, String token, int tag, float hours) {
		// On a cache hit the json is parsed now, on the calling thread, and delivered through
		// mHandler, so the event still arrives on the UI thread and after this method returns.
		if (IsCacheDataAvailable(hours, "flow_info_time", "flow_info_json")) {
			final CurrAcuResponse rsp = dParaseHelper.paraseFlowData(GetCacheData("flow_info_json"));
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					FlowEventMgr.getInstance().OnGetFlowInfo(rsp);
				}
			});
			return;
		}
		HttpRequestParameters params = accountParams(token, casId);
		params.addParameters("sourceType", "" + tag);
		// Signed here rather than in startRequest, because FlowInfoRunnable fetches the URL with
		// its own blocking call and may switch to the telecom service.
		addMd5TkkParma(params);
		HttpGetRequest request = new HttpGetRequest(params, privateUrl("/flow/queryFlowInfo"));
		// The token and casId go to the runnable as well, because the telecom fallback builds its
		// usage json with them.
		FcTaskHelper.runBackground(new FlowInfoRunnable(this, request, token, casId, tag));
	}

	public void queryFlowDetail(String casId, String token, int tag) {
		HttpRequestParameters params = accountParams(token, casId);
		params.addParameters("sourceType", "" + tag);
		startRequest("/flow/queryFlowDetail", params, new FlowDetailListener(this));
	}

	public void checkRedPkg(String casId, String token, int exerciseId) {
		HttpRequestParameters params = accountParams(token, casId);
		params.addParameters("activityId", "" + exerciseId);
		addMd5TkkParma(params);
		// Built by hand like queryFlowInfo, so CheckRedPkgExerciseRunnable can fetch the signed
		// URL itself and stamp the activity id on the answer.
		HttpGetRequest request = new HttpGetRequest(params, privateUrl("/activity/checkRedPkg"));
		FcTaskHelper.runBackground(new CheckRedPkgExerciseRunnable(this, request.getRequestUrl() + request.getRequestBody(), exerciseId));
	}

	public void doRedPkg(String casId, String token, int exerciseId) {
		HttpRequestParameters params = accountParams(token, casId);
		params.addParameters("activityId", "" + exerciseId);
		startRequest("/activity/doRedPkg", params, new FlowGiftListener(this));
	}

	public void getActivityList2(String belong, String operator, int isHomePage, int isNotice) {
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("belong", belong);
		params.addParameters("operators", operator);
		params.addParameters("isHomePage", "" + isHomePage);
		params.addParameters("isNotice", "" + isNotice);
		// The listener keeps isHomePage, isNotice, belong and operator to decide whether to cache
		// the answer and under which keys.
		startRequest("/activity/getActivityList", params, new ExerciseListListener(this, isHomePage, isNotice, belong, operator));
	}

	public void getWidgetActivityList(String belong, String operator) {
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("belong", belong);
		params.addParameters("operators", operator);
		startRequest("/activity/getWidgetActivity", params, new WidgetExerciseListener(this, belong, operator));
	}

	public void requestFlowProductTagClass(final String belong, final String operators, float hours) {
		final String jsonKey = "flow_product_cate_json" + belong + operators;
		// The time key and the json key share the belong+operators suffix, so each combination is
		// cached on its own.
		if (IsCacheDataAvailable(hours, "flow_product_cate_time" + belong + operators, jsonKey)) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Unlike in queryFlowInfo, the cached json is read and parsed on the UI thread
					// when the posted runnable runs.
					FlowEventMgr.getInstance().OnGetProductCates(dParaseHelper.parseProductCatesResponse(GetCacheData(jsonKey)));
				}
			});
			return;
		}
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("belong", belong);
		params.addParameters("operators", operators);
		startRequest("/product/getProductTagClass", params, new ProductCatesListener(this, belong, operators));
	}

	public void requestFlowProductList(String belong, String classId, float hours) {
		final String jsonKey = "flow_product_list_json" + belong + classId;
		if (IsCacheDataAvailable(hours, "flow_product_list_time" + belong + classId, jsonKey)) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					FlowEventMgr.getInstance().OnGetFlowProductList(dParaseHelper.parseProductListResponse(GetCacheData(jsonKey)));
				}
			});
			return;
		}
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("belong", belong);
		params.addParameters("classId", classId);
		startRequest("/product/getProductList", params, new FlowProductListListener(this, belong, classId));
	}

	public void requestFlowProductClassInfo(String belong, String operators, float hours) {
		final String jsonKey = "flow_product_ClassInfo_json" + belong + operators;
		if (IsCacheDataAvailable(hours, "flow_product_ClassInfo_time" + belong + operators, jsonKey)) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					FlowEventMgr.getInstance().OnGetProductClassInfoList(dParaseHelper.paraseProductClassInfoList(GetCacheData(jsonKey)));
				}
			});
			return;
		}
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("belong", belong);
		params.addParameters("operators", operators);
		startRequest("/product/getProductClassInfo", params, new ProductClassInfoListListener(this, belong, operators));
	}

	public void getFlowProductByProductId(String productId) {
		HttpRequestParameters params = new HttpRequestParameters();
		params.addParameters("productId", productId);
		// Not cached; every call asks the server.
		startRequest("/product/getProductDetail", params, new ProductDetailListener(this));
	}

	public void requestRecommendProduct(String token, String casId, double used, double total, float hours) {
		// The keys are fixed, so a cached recommendation is reused within its hours whatever
		// token, casId or usage is passed.
		if (IsCacheDataAvailable(hours, "flow_product_recommend_time", "flow_product_recommend_json")) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					FlowEventMgr.getInstance().OnGetRecommendProduct(
							dParaseHelper.paraseRecommendMeal(GetCacheData("flow_product_recommend_json")));
				}
			});
			return;
		}
		HttpRequestParameters params = accountParams(token, casId);
		// Doubles become text with a decimal part: a usage of 1024 is sent as "1024.0".
		params.addParameters("flowUsed", "" + used);
		params.addParameters("flowSize", "" + total);
		startRequest("/product/getRecommendProduct", params, new RecommendProductListener(this));
	}

	public void checkOrderMode(String token, String casId, String productId, String imsi) {
		HttpRequestParameters params = accountParams(token, casId);
		params.addParameters("productId", productId);
		params.addParameters("imsi", imsi);
		// The listener keeps the productId so the event can name it.
		startRequest("/order/checkOrderMode", params, new CheckOrderModeListener(this, productId));
	}

	public void requestFlowOrderSms(String token, String casId, String productId, int type, int buyCount) {
		HttpRequestParameters params = accountParams(token, casId);
		params.addParameters("productId", productId);
		params.addParameters("type", "" + type);
		params.addParameters("buyCount", "" + buyCount);
		startRequest("/order/getOrderSms", params, new ProductSmsListener(this));
	}

	public void requestConfirmOrder(String token, String casId, String productId, String verifyCode, String verifyId,
			int buyCount) {
		// The runnable takes verifyId, then buyCount, then verifyCode, unlike this method's
		// parameter order, and does its blocking steps off the UI thread.
		FcTaskHelper.runBackground(new ConfirmOrderRunnable(this, token, casId, productId, verifyId, buyCount, verifyCode));
	}

	public void requestFreeCheckOrder(String token, String casId, String productId, int type, int buyCount) {
		HttpRequestParameters params = accountParams(token, casId);
		params.addParameters("productId", productId);
		params.addParameters("type", "" + type);
		params.addParameters("buyCount", "" + buyCount);
		// Same parameters as requestFlowOrderSms, sent to the free-check path.
		startRequest("/order/freeCheckOrder", params, new FreeCheckOrderListener(this));
	}

	public void requestHistoryOrderList(String token, String casId) {
		startRequest("/order/queryOrderList", accountParams(token, casId), new HistoryOrderListListener(this));
	}
}
