/*
 * Turns each HfbApi1 call into an HTTP request to one host. Every public method first checks that
 * a callback was given. It then copies its arguments into a fresh HttpRequestParameters under
 * short wire names and adds a "c" value from MD5Generator.toMD5 over a chosen subset of them. The
 * set and an endpoint path go to startHttpGetRequest, or to startHttpPostRequest for
 * uploadPackageName alone. That helper appends the app version, HfbApplication.appSourceType and
 * Config.TAG_MARKET, builds the URL from DOMIN, and starts the request through HttpRequestHelper
 * with the listener attached. No state is kept between calls apart from the DOMIN host field.
 */
package com.garvinex.lib.hfb.business.api;

import android.text.TextUtils;
import android.util.Log;

import com.dorrirel.util.NetUtils;
import com.dorrirel.version.Config;
import com.mivatec.common.network.HttpGetRequest;
import com.mivatec.common.network.HttpPostRequest;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpRequestHelper;
import com.mivatec.common.network.HttpRequestParameters;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.util.LogUtil;
import com.garvinex.lib.hfb.util.MD5Generator;

/**
 * 用来真正实现HfbApi1接口中定义的方法
 * 
 */
public class HfbApi1Impl implements HfbApi1 {
	/**
	 * Log tag for the constructor message and for the URL written before every GET request.
	 */
	private final static String TAG = "HfbApi1Impl";

	private String DOMIN = HfbApiConfig.DOMIN_DEFAULT;

	public HfbApi1Impl() {
		LogUtil.d(TAG, "Constructor");
		// Assigns the same default host the field initializer already gave, so every instance
		// starts on HfbApiConfig.DOMIN_DEFAULT.
		DOMIN = HfbApiConfig.DOMIN_DEFAULT;
	}

	private String fullurl(String url) {
		return "http://" + DOMIN + "/" + url;
	}

	/**
	 * Sends configId, id, uid and tel to private/payintegral, leaving out any that are null or
	 * empty; uid travels under the key "u". The digest always covers configId, id and tel in that
	 * order, even when one of them was left out of the parameters.
	 */
	@Override
	public void Payintegral(String configId, String id, String uid, String tel,
			int isguide, HttpRequestCompletedListener listener) {
		// With no listener nothing is built or sent; every request method in this class opens with
		// this guard, so a null callback makes the call return without effect.
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(configId)) {
				parameters.addParameters("configid", configId);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("u", uid);
			}
			if (!TextUtils.isEmpty(tel)) {
				parameters.addParameters("tel", tel);
			}

			// isguide is sent only as "1"; any other value, 0 included, leaves the key out rather
			// than sending it.
			if (isguide == 1) {
				parameters.addParameters("isguide", "1");
			}
			// The digest is computed before startHttpGetRequest appends hfbv, sourceType and pkgc,
			// so those shared parameters never take part in it.
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { configId, id, tel }));
			startHttpGetRequest(parameters, "private/payintegral", listener, false);
		}
	}

	/**
	 * Reports an activation to private/activating. Optional fields are added only when non-empty,
	 * and three device values are then always appended. The digest covers uid, acode, id and u, so
	 * apppos, cid and the device values travel without being part of "c".
	 */
	@Override
	public void activatingApp(String uid, String acode, String id, String cid,
			String u, String pos, int isguide,
			HttpRequestCompletedListener listener, String apppos) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("uid", uid);
			}
			if (!TextUtils.isEmpty(acode)) {
				parameters.addParameters("acode", acode);
			}

			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(apppos)) {
				parameters.addParameters("apppos", apppos);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			if (isguide == 1) {
				parameters.addParameters("isguide", "1");
			}

			// The value from NetUtils.getImei() goes under the key "imsi", followed by the local
			// MAC address and network type; all three are added whatever they return.
			parameters.addParameters("imsi", NetUtils.getImei());
			parameters.addParameters("mac", NetUtils.getLocalMacAddress());
			// Concatenating with an empty string turns the network type into the text form the
			// parameter set takes.
			parameters.addParameters("netway",
					NetUtils.getNetworkType() + "");
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uid, acode, id, u }));
			startHttpGetRequest(parameters, "private/activating", listener, false);
		}
	}

	/**
	 * Sends every field to private/addComment whether or not it is empty, unlike the guarded
	 * methods; legend goes out under the key "type". Only id, ts and uid form the digest. The
	 * shared helper later adds its own sourceType entry as well, so the request carries two; which
	 * one counts depends on how HttpRequestParameters and the server treat repeated keys.
	 */
	@Override
	public void addComment(String id, String ts, String uid,
			String sourceType, String star, String legend, String infoid,
			String content, String mtype, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("uid", uid);
			parameters.addParameters("sourceType", sourceType);
			parameters.addParameters("star", star);
			parameters.addParameters("type", legend);
			parameters.addParameters("infoid", infoid);
			parameters.addParameters("content", content);
			parameters.addParameters("mtype", mtype);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, ts, uid }));
			startHttpGetRequest(parameters, "private/addComment", listener, false);
		}
	}

	/**
	 * Calls account/autoLogin with tel, id and ts always present and cid sent under the key
	 * "recid". sourceType is added only when non-empty, and the helper appends a second sourceType
	 * in any case. The digest covers tel, id and ts.
	 */
	@Override
	public void autoLogin(String tel, String id, String ts, String cid,
			String sourceType, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("tel", tel);
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("recid", cid);
			if (!TextUtils.isEmpty(sourceType)) {
				parameters.addParameters("sourceType", sourceType);
			}
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { tel, id, ts }));
			startHttpGetRequest(parameters, "account/autoLogin", listener, false);
		}
	}

	/**
	 * Sends all six values to private/backFillInfo unconditionally; the digest covers uid, acode,
	 * id, u and backFillInfo, leaving out cid.
	 */
	@Override
	public void backFillInfo(String uid, String acode, String id, String cid,
			String u, String backFillInfo,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("uid", uid);
			parameters.addParameters("acode", acode);
			parameters.addParameters("id", id);
			parameters.addParameters("cid", cid);
			parameters.addParameters("u", u);
			parameters.addParameters("backFillInfo", backFillInfo);
			parameters
					.addParameters(
							"c",
							MD5Generator.toMD5(new String[] { uid, acode, id,
									u, backFillInfo }));
			startHttpGetRequest(parameters, "private/backFillInfo", listener, false);
		}
	}

	/**
	 * Requests public/bellInfo with bellid and id, both of which also form the digest in that
	 * order.
	 */
	@Override
	public void bellInfo(String bellid, String id,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("bellid", bellid);
			parameters.addParameters("id", id);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { bellid, id }));
			startHttpGetRequest(parameters, "public/bellInfo", listener, false);
		}
	}

	/**
	 * Requests public/bellList with i, id and cate; the digest is over the same three values in
	 * the order they are added.
	 */
	@Override
	public void bellList(String i, String id, String cate, String s,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("i", i);
			parameters.addParameters("id", id);
			parameters.addParameters("cate", cate);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { i, id, cate }));
			startHttpGetRequest(parameters, "public/bellList", listener, false);
		}
	}

	/**
	 * Calls account/pwd with each of u, p, cd, np, id, cid and code added only when non-empty. The
	 * digest covers u, p, code and id, so cd and np are sent without being part of "c".
	 */
	@Override
	public void changeAccountPassword(String u, String p, String cd, String np,
			String id, String cid, String pt, String code,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(p)) {
				parameters.addParameters("p", p);
			}

			if (!TextUtils.isEmpty(cd)) {
				parameters.addParameters("cd", cd);
			}
			if (!TextUtils.isEmpty(np)) {
				parameters.addParameters("np", np);
			}

			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			if (!TextUtils.isEmpty(code)) {
				parameters.addParameters("code", code);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { u, p, code, id }));
			startHttpGetRequest(parameters, "account/pwd", listener, false);
		}
	}

	/**
	 * Requests sys/clientConfig with four unconditional values, all four in the digest. The helper
	 * appends another sourceType after this one, as in addComment.
	 */
	@Override
	public void clientConfig(String id, String sourceType, String apptype,
			String uid, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("sourceType", sourceType);
			parameters.addParameters("apptype", apptype);
			parameters.addParameters("uid", uid);
			parameters
					.addParameters(
							"c",
							MD5Generator.toMD5(new String[] { id, sourceType,
									apptype, uid }));
			startHttpGetRequest(parameters, "sys/clientConfig",
					listener, false);
		}
	}

	/**
	 * Sends uid, id, apptype and the json text to private/delPackage as GET parameters; only id
	 * forms the digest, so the json payload is not part of "c".
	 */
	@Override
	public void delPackage(String uid, String id, String apptype,
			String json, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("uid", uid);
			parameters.addParameters("id", id);
			parameters.addParameters("apptype", apptype);
			parameters.addParameters("json", json);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id }));
			startHttpGetRequest(parameters, "private/delPackage", listener, false);
		}
	}

	/**
	 * Calls private/deviceUpdateAppList with a fixed "new" value of "1" and the id, which alone
	 * forms the digest.
	 */
	@Override
	public void deviceUpdateAppList(String id,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("new", "1");
			parameters.addParameters("id", id);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id }));
			startHttpGetRequest(parameters, "private/deviceUpdateAppList",
					listener, false);
		}
	}
	
	/**
	 * Sends id and json to private/deviceUpdateAppListPackage. The json travels as a GET parameter
	 * here, whereas uploadPackageName puts its json in a POST body. The digest covers only id.
	 */
	@Override
	public void deviceUpdateAppListPackage(String id, String json,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("json", json);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id }));
			startHttpGetRequest(parameters, "private/deviceUpdateAppListPackage",
					listener, false);
		}
	}

	/**
	 * Reports a ring download to private/downBell. The digest covers id, ts, bellid and uid in
	 * that order. The device values from NetUtils are added after it and are not part of "c".
	 */
	@Override
	public void downBell(String id, String ts, String bellid, String uid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("bellid", bellid);
			parameters.addParameters("uid", uid);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, ts, bellid, uid }));
			parameters.addParameters("imsi", NetUtils.getImei());
			parameters.addParameters("mac", NetUtils.getLocalMacAddress());
			parameters.addParameters("netway",
					NetUtils.getNetworkType() + "");
			startHttpGetRequest(parameters, "private/downBell", listener, false);
		}
	}

	/**
	 * Same shape as downBell, with wallid in place of bellid, sent to private/downWall; the digest
	 * covers id, ts, wallid and uid.
	 */
	@Override
	public void downWall(String id, String ts, String wallid, String uid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("wallid", wallid);
			parameters.addParameters("uid", uid);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, ts, wallid, uid }));
			parameters.addParameters("imsi", NetUtils.getImei());
			parameters.addParameters("mac", NetUtils.getLocalMacAddress());
			parameters.addParameters("netway",
					NetUtils.getNetworkType() + "");
			startHttpGetRequest(parameters, "private/downWall", listener, false);
		}
	}

	/**
	 * Searches via public/search; key is sent under "kw". All five values go out unconditionally,
	 * but the digest covers key, cate, id and i, leaving s outside it.
	 */
	@Override
	public void gerSearch(String key, String cate, String id, String s,
			String i, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();

			parameters.addParameters("kw", key);
			parameters.addParameters("cate", cate);
			parameters.addParameters("id", id);
			parameters.addParameters("s", s);
			parameters.addParameters("i", i);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { key, cate, id, i }));
			startHttpGetRequest(parameters, "public/search", listener, false);
		}
	}

	/**
	 * Sends the single value k to public/searchTearm, with the digest computed over k alone.
	 */
	@Override
	public void gerSearchCheck(String k, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("k", k);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { k }));
			startHttpGetRequest(parameters, "public/searchTearm", listener, false);
		}
	}

	/**
	 * Fetches from public/getads with spaceid, uid and n each added only when non-empty; uid goes
	 * out under the key "id". The digest is over spaceid and uid even when either was omitted.
	 */
	@Override
	public void getAds(String spaceid, String uid, String n,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(spaceid)) {
				parameters.addParameters("spaceid", spaceid);
			}
			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("id", uid);
			}
			if (!TextUtils.isEmpty(n)) {
				parameters.addParameters("n", n);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { spaceid, uid }));
			startHttpGetRequest(parameters, "public/getads", listener, false);
		}
	}

	/**
	 * Requests public/softitem with acode, appid, u, id and cid added only when non-empty; the
	 * digest covers appid, id and u in that order.
	 */
	@Override
	public void getAppInfo(String acode, String appid, String u, String id,
			String cid, String pos, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(acode)) {
				parameters.addParameters("acode", acode);
			}
			if (!TextUtils.isEmpty(appid)) {
				parameters.addParameters("appid", appid);
			}
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { appid, id, u }));
			startHttpGetRequest(parameters, "public/softitem", listener, false);
		}
	}

	/**
	 * Requests public/softlist with every filter optional: type goes out as "t" and filter as "f".
	 * The digest always covers i, id and u. If only id and u are non-empty, the request carries
	 * id, u and c, and c is still built from i as well.
	 */
	@Override
	public void getAppList(String type, String filter, String tag,
			String cate, String s, String i, String id, String u,
			String cid, String pos, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(type)) {
				parameters.addParameters("t", type);
			}
			if (!TextUtils.isEmpty(filter)) {
				parameters.addParameters("f", filter);
			}
			if (!TextUtils.isEmpty(tag)) {
				parameters.addParameters("tag", tag);
			}
			if (!TextUtils.isEmpty(cate)) {
				parameters.addParameters("cate", cate);
			}
			if (!TextUtils.isEmpty(s)) {
				parameters.addParameters("s", s);
			}
			if (!TextUtils.isEmpty(i)) {
				parameters.addParameters("i", i);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}

			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { i, id, u }));
			startHttpGetRequest(parameters, "public/softlist", listener, false);
		}
	}

	/**
	 * Calls private/getCheckIn with uid, id and u added unconditionally; the digest covers uid and
	 * id only.
	 */
	@Override
	public void getCheckIn(String uid, String id, String u,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();

			parameters.addParameters("uid", uid);
			parameters.addParameters("id", id);
			parameters.addParameters("u", u);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uid, id }));
			startHttpGetRequest(parameters, "private/getCheckIn", listener, false);
		}
	}

	/**
	 * Calls private/checkin, where uid, id and u are guarded and isguide adds "1" only when it
	 * equals 1; the digest covers uid and id.
	 */
	@Override
	public void getCheckInResult(String uid, String id, String u, int isguide,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();

			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("uid", uid);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (isguide == 1) {
				parameters.addParameters("isguide", "1");
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uid, id }));
			startHttpGetRequest(parameters, "private/checkin", listener, false);
		}
	}

	/**
	 * Requests private/getComments; the argument n is sent under the key "s". The digest covers i,
	 * id, infoid and type, so the page size is outside it.
	 */
	@Override
	public void getComments(String i, String id, String infoid, String type,
			String n, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("i", i);
			parameters.addParameters("id", id);
			parameters.addParameters("infoid", infoid);
			parameters.addParameters("type", type);
			parameters.addParameters("s", n);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { i, id, infoid, type }));
			startHttpGetRequest(parameters, "private/getComments",
					listener, false);
		}
	}

	/**
	 * Requests public/softrank; size goes out under "s". t, id and size are each added only when
	 * non-empty, and the digest covers id and t.
	 */
	@Override
	public void getIncomeAppList(String id, String t, String size,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(t)) {
				parameters.addParameters("t", t);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(size)) {
				parameters.addParameters("s", size);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, t }));
			startHttpGetRequest(parameters, "public/softrank", listener, false);
		}
	}

	/**
	 * Requests public/softrankincome with t, size (as "s"), id, u and cid each guarded; the digest
	 * covers id and u.
	 */
	@Override
	public void getIncomeList(String t, String size, String id, String u,
			String cid, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(t)) {
				parameters.addParameters("t", t);
			}
			if (!TextUtils.isEmpty(size)) {
				parameters.addParameters("s", size);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, u }));
			startHttpGetRequest(parameters, "public/softrankincome",
					listener, false);
		}
	}

	/**
	 * Requests public/indexAll with five unconditional values; the digest covers uid, apptype and
	 * id, leaving cid and isflow outside it.
	 */
	@Override
	public void getIndexAll(String uid, String apptype, String id, String cid,
			String isflow, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("uid", uid);
			parameters.addParameters("apptype", apptype);
			parameters.addParameters("id", id);
			parameters.addParameters("cid", cid);
			parameters.addParameters("isflow", isflow);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uid, apptype, id }));
			startHttpGetRequest(parameters, "public/indexAll", listener, false);
		}
	}

	/**
	 * Requests public/indexModule with uid, id and cid; the digest covers uid and id.
	 */
	@Override
	public void getIndexModule(String uid, String id, String cid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("uid", uid);
			parameters.addParameters("id", id);
			parameters.addParameters("cid", cid);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uid, id }));
			startHttpGetRequest(parameters, "public/indexModule", listener, false);
		}
	}

	/**
	 * Calls private/msglist without computing a digest: the caller's c is forwarded as is, and
	 * only when non-empty, so an empty c produces a request with no "c" key at all.
	 */
	@Override
	public void getMessageList(String uid, String s, String i, String id,
			String cid, String u, String c,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("uid", uid);
			}
			if (!TextUtils.isEmpty(s)) {
				parameters.addParameters("s", s);
			}
			if (!TextUtils.isEmpty(i)) {
				parameters.addParameters("i", i);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(c)) {
				parameters.addParameters("c", c);
			}

			startHttpGetRequest(parameters, "private/msglist", listener, false);
		}
	}

	/**
	 * Requests private/getMyPayList. id, i, tel and s are added unconditionally; the digest covers
	 * id, i and tel.
	 */
	@Override
	public void getMyPayList(String id, String i, String tel, String u,
			String uid, String s, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("i", i);
			parameters.addParameters("tel", tel);
			// uid is sent only when tel is empty, so a phone number takes priority. For example,
			// tel "" with uid "42" sends both keys, while a non-empty tel omits uid.
			if (TextUtils.isEmpty(tel)) {
				parameters.addParameters("uid", uid);
			}
			parameters.addParameters("s", s);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, i, tel }));
			startHttpGetRequest(parameters, "private/getMyPayList", listener, false);
		}
	}

	/**
	 * Calls private/getNotDoForGuide with id, uid and ts, all three also forming the digest in
	 * that order.
	 */
	@Override
	public void getNotDoForGuide(String id, String uid, String ts,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("uid", uid);
			parameters.addParameters("ts", ts);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, uid, ts }));
			startHttpGetRequest(parameters, "private/getNotDoForGuide",
					listener, false);
		}
	}

	/**
	 * Requests public/notice with id, ts and n; the digest covers id and ts, so n is outside it.
	 */
	@Override
	public void getNotice(String id, String ts, String n,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("n", n);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, ts }));
			startHttpGetRequest(parameters, "public/notice", listener, false);
		}
	}

	/**
	 * Calls private/getPayConfigInfo with configid, id and u sent unconditionally and all three in
	 * the digest.
	 */
	@Override
	public void getPayConfigInfo(String configid, String id, String u,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("configid", configid);
			parameters.addParameters("id", id);
			parameters.addParameters("u", u);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { configid, id, u }));
			startHttpGetRequest(parameters, "private/getPayConfigInfo",
					listener, false);
		}
	}

	/**
	 * Calls private/paylimit with id, cid and tel each added only when non-empty; the digest
	 * covers id alone.
	 */
	@Override
	public void getPayLimit(String id, String cid, String u, String tel,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			if (!TextUtils.isEmpty(tel)) {
				parameters.addParameters("tel", tel);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id }));
			startHttpGetRequest(parameters, "private/paylimit", listener, false);
		}
	}

	/**
	 * Calls private/getpayconfig with cityid, id and uid guarded; uid goes out under "u". The
	 * digest covers id and uid, not cityid.
	 */
	@Override
	public void getPayconfig(String cityid, String id, String uid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(cityid)) {
				parameters.addParameters("cityid", cityid);
			}

			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}

			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("u", uid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, uid }));
			startHttpGetRequest(parameters, "private/getpayconfig", listener, false);
		}
	}

	/**
	 * Calls private/paycost with u, id, cid and tel guarded; the digest covers u, tel and id in
	 * that order.
	 */
	@Override
	public void getPaycost(String u, String id, String cid, String s,
			String tel, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			if (!TextUtils.isEmpty(tel)) {
				parameters.addParameters("tel", tel);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { u, tel, id }));
			startHttpGetRequest(parameters, "private/paycost", listener, false);
		}
	}

	/**
	 * Calls private/person, forwarding the caller's c like getMessageList does, instead of
	 * computing a digest; each value, c included, is sent only when non-empty.
	 */
	@Override
	public void getPriAccountInfo(String u, String id, String cid, String n,
			String c, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(n)) {
				parameters.addParameters("n", n);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			if (!TextUtils.isEmpty(c)) {
				parameters.addParameters("c", c);
			}

			startHttpGetRequest(parameters, "private/person", listener, false);
		}
	}

	/**
	 * Calls private/softactlist with uid, s, i, u, id and cid each guarded; the digest is computed
	 * here over uid, id and u.
	 */
	@Override
	public void getPriActiveList(String uid, String s, String i, String id,
			String cid, String u, String c,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("uid", uid);
			}
			if (!TextUtils.isEmpty(s)) {
				parameters.addParameters("s", s);
			}
			if (!TextUtils.isEmpty(i)) {
				parameters.addParameters("i", i);
			}

			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}

			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uid, id, u }));
			startHttpGetRequest(parameters, "private/softactlist", listener, false);
		}
	}

	/**
	 * Requests private/softdown. The optional fields, including isUpdate and isAuto, are added
	 * only when non-empty. The NetUtils device values are then always added. The digest covers
	 * uid, acode, id and u, as in activatingApp.
	 */
	@Override
	public void getPriFile(String uid, String acode, String id, String cid,
			String u, String c, String isUpdate, String isAuto,
			HttpRequestCompletedListener listener, String apppos) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("uid", uid);
			}
			if (!TextUtils.isEmpty(acode)) {
				parameters.addParameters("acode", acode);
			}
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}

			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			if (!TextUtils.isEmpty(apppos)) {
				parameters.addParameters("apppos", apppos);
			}
			if (!TextUtils.isEmpty(isUpdate)) {
				parameters.addParameters("isUpdate", isUpdate);
			}

			if (!TextUtils.isEmpty(isAuto)) {
				parameters.addParameters("isAuto", isAuto);
			}

			parameters.addParameters("imsi", NetUtils.getImei());
			parameters.addParameters("mac", NetUtils.getLocalMacAddress());
			parameters.addParameters("netway",
					NetUtils.getNetworkType() + "");

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uid, acode, id, u }));
			startHttpGetRequest(parameters, "private/softdown", listener, false);
		}
	}

	/**
	 * Calls private/pickup with uid, u, pp, id, cid and tel each guarded; the digest covers u,
	 * tel, pp and id in that order.
	 */
	@Override
	public void getPriPickupInfo(String uid, String pp, String id, String cid,
			String u, String c, String tel,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(uid)) {
				parameters.addParameters("uid", uid);
			}
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(pp)) {
				parameters.addParameters("pp", pp);
			}

			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			if (!TextUtils.isEmpty(tel)) {
				parameters.addParameters("tel", tel);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { u, tel, pp, id }));
			startHttpGetRequest(parameters, "private/pickup", listener, false);
		}
	}

	/**
	 * Calls private/getRecommendNo with three fixed values, a version string, Config.APP_TAG as
	 * "n" and a constant "cn", plus u when non-empty. The digest is over the tag, cn and u.
	 */
	@Override
	public void getRecommendNo(String u, int isguide,
			HttpRequestCompletedListener listener) {
		if (listener != null) {
			HttpRequestParameters parameters = new HttpRequestParameters();

			final String tag = Config.APP_TAG;
			final String v = "1.4";
			final String cn = "mivatec";
			parameters.addParameters("v", v);
			parameters.addParameters("n", tag);
			parameters.addParameters("cn", cn);
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}

			if (isguide == 1) {
				parameters.addParameters("isguide", "1");
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { tag, cn, u }));
			startHttpGetRequest(parameters, "private/getRecommendNo", listener, false);
		}
	}

	/**
	 * Requests public/softcateinfo with id and cateid; the digest takes them in the order cateid
	 * then id, which differs from the order they are added.
	 */
	@Override
	public void getSoftcateInfo(String cateid, String id,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("cateid", cateid);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { cateid, id }));
			startHttpGetRequest(parameters, "public/softcateinfo", listener, false);
		}
	}

	/**
	 * Requests public/softcateall with only the id, which also forms the digest.
	 */
	@Override
	public void getSoftcateall(String id, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id }));
			startHttpGetRequest(parameters, "public/softcateall", listener, false);
		}
	}

	/**
	 * Requests public/softcatelist with id, i and s; the digest covers i then id, leaving s
	 * outside it.
	 */
	@Override
	public void getSoftcatelist(String id, String i, String s,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("i", i);
			parameters.addParameters("s", s);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { i, id }));
			startHttpGetRequest(parameters, "public/softcatelist", listener, false);
		}
	}

	/**
	 * Requests public/subjectpool with id, subid, s and i; the digest covers id, subid and i.
	 */
	@Override
	public void getSubjectList(String id, String subid, String s, String i,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("subid", subid);
			parameters.addParameters("s", s);
			parameters.addParameters("i", i);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, subid, i }));
			startHttpGetRequest(parameters, "public/subjectpool", listener, false);
		}
	}

	/**
	 * Calls sys/getTel; unlike the device-reporting methods, imsi here comes from the caller
	 * rather than NetUtils. The digest covers only id and ts.
	 */
	@Override
	public void getTel(String id, String ts, String tmobile, String imsi,
			String unikey, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("tmobile", tmobile);
			parameters.addParameters("imsi", imsi);
			parameters.addParameters("unikey", unikey);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, ts }));
			startHttpGetRequest(parameters, "sys/getTel", listener, false);
		}
	}

	/**
	 * Calls account/getUserIncomeAndOutlay with six unconditional values; the digest covers uid,
	 * id, ts, type and i, leaving s outside it.
	 */
	@Override
	public void getUserIncomeAndOutlay(String uid, String id, String ts,
			String type, String i, String s,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("uid", uid);
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("type", type);
			parameters.addParameters("i", i);
			parameters.addParameters("s", s);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uid, id, ts, type, i }));
			startHttpGetRequest(parameters, "account/getUserIncomeAndOutlay",
					listener, false);
		}
	}

	/**
	 * Calls account/userbyid; uidId goes out as "uid" only when non-empty, while id and cid are
	 * always added. The digest covers uidId and id.
	 */
	@Override
	public void getUserInfoByUserId(String uidId, String id, String cid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(uidId)) {
				parameters.addParameters("uid", uidId);
			}
			parameters.addParameters("id", id);
			parameters.addParameters("cid", cid);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { uidId, id }));
			startHttpGetRequest(parameters, "account/userbyid", listener, false);
		}
	}

	/**
	 * Calls account/user; userId goes out under "u". userId, cid and id are each guarded, and the
	 * digest covers userId and id.
	 */
	@Override
	public void getUserInfoByUsername(String userId, String id, String cid,
			String pwd, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(userId)) {
				parameters.addParameters("u", userId);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { userId, id }));
			startHttpGetRequest(parameters, "account/user", listener, false);
		}
	}

	/**
	 * Calls private/ignoreAppList with id, uid, i and s; the digest covers id, uid and i.
	 */
	@Override
	public void ignoreAppList(String id, String uid, String i, String s,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("uid", uid);
			parameters.addParameters("i", i);
			parameters.addParameters("s", s);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, uid, i }));
			startHttpGetRequest(parameters, "private/ignoreAppList", listener, false);
		}
	}

	/**
	 * Creates or fetches an account via account/initaccount with a fixed sourceType of "4". The id
	 * comes from HfbAccountManager.getDeviceId() rather than from the caller. The digest covers
	 * tel alone, even when tel was empty and left out.
	 */
	@Override
	public void initAccount(String tel, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(tel)) {
				parameters.addParameters("tel", tel);
			}
			parameters.addParameters("sourceType", "4");
			parameters.addParameters("id", HfbAccountManager.getDeviceId());

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { tel }));
			startHttpGetRequest(parameters, "account/initaccount", listener, false);
		}
	}

	/**
	 * Same request as the overload above, but with the caller's sourceType. In both overloads the
	 * helper appends another sourceType afterwards, so the request carries two.
	 */
	@Override
	public void initAccount(String tel, HttpRequestCompletedListener listener,
			String sourceType) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(tel)) {
				parameters.addParameters("tel", tel);
			}
			parameters.addParameters("sourceType", sourceType);
			parameters.addParameters("id", HfbAccountManager.getDeviceId());

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { tel }));
			startHttpGetRequest(parameters, "account/initaccount", listener, false);
		}
	}

	/**
	 * Calls private/integralExchange with tel, id, ts, configid and uid, all five forming the
	 * digest in that order.
	 */
	@Override
	public void integralExchange(String tel, String id, String ts,
			String configid, String uid, String c,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("tel", tel);
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("configid", configid);

			parameters.addParameters("uid", uid);

			parameters.addParameters("c", MD5Generator.toMD5(new String[] { tel,
					id, ts, configid, uid }));
			startHttpGetRequest(parameters, "private/integralExchange",
					listener, false);
		}
	}

	/**
	 * Logs an app download to private/logAppDown. pgul is sent under "log_type", and every value
	 * goes out unconditionally, including apppos. The digest covers aCode, id, ts and pgul.
	 */
	@Override
	public void logAppDown(String aCode, String id, String ts, String pgul,
			String cid, String uid, String isUpdate, String isAuto,
			HttpRequestCompletedListener listener, String apppos) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("acode", aCode);
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("log_type", pgul);

			parameters.addParameters("cid", cid);

			parameters.addParameters("apppos", apppos);
			parameters.addParameters("imsi", NetUtils.getImei());
			parameters.addParameters("mac", NetUtils.getLocalMacAddress());
			parameters.addParameters("netway",
					NetUtils.getNetworkType() + "");

			parameters.addParameters("isUpdate", isUpdate);

			parameters.addParameters("isAuto", isAuto);

			parameters.addParameters("c", MD5Generator.toMD5(new String[] {
					aCode, id, ts, pgul }));

			// uid is added after the digest is built and is not one of the digested values, so its
			// position changes nothing about "c".
			parameters.addParameters("uid", uid);

			startHttpGetRequest(parameters, "private/logAppDown", listener, false);
		}

	}

	/**
	 * Logs a bell or wallpaper download to private/logBWDown; typeInt goes out as "type". The
	 * digest covers infoid, id, ts and log_type, and the NetUtils device values follow it.
	 */
	@Override
	public void logBWDown(String infoid, String id, String ts, String log_type,
			String uid, String typeInt, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("infoid", infoid);
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("log_type", log_type);
			parameters.addParameters("uid", uid);
			parameters.addParameters("type", typeInt);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { infoid, id, ts, log_type }));
			parameters.addParameters("imsi", NetUtils.getImei());
			parameters.addParameters("mac", NetUtils.getLocalMacAddress());
			parameters.addParameters("netway",
					NetUtils.getNetworkType() + "");

			startHttpGetRequest(parameters, "private/logBWDown", listener, false);
		}
	}

	/**
	 * Calls account/login with u, p, id and cid each added only when non-empty; the digest covers
	 * u, p and id in that order.
	 */
	@Override
	public void login(String u, String p, String id, String cid, String c,
			String appver, String tag, String apppos,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(p)) {
				parameters.addParameters("p", p);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { u, p, id }));
			startHttpGetRequest(parameters, "account/login", listener, false);
		}
	}

	/**
	 * Calls private/mergeIncome with id, uid, ts and fromuid, all four forming the digest in that
	 * order.
	 */
	@Override
	public void mergeIncome(String id, String uid, String ts, String fromuid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("uid", uid);
			parameters.addParameters("ts", ts);
			parameters.addParameters("fromuid", fromuid);

			parameters.addParameters("c", MD5Generator.toMD5(new String[] {
					id, uid, ts, fromuid }));
			startHttpGetRequest(parameters, "private/mergeIncome", listener, false);
		}
	}

	/**
	 * Calls account/register with each of the thirteen values added only when non-empty. The
	 * digest covers u, p, code and id, so the profile and device fields are sent without being
	 * part of "c".
	 */
	@Override
	public void register(String u, String p, String nn, String r, String i,
			String s, String code, String id, String cid, String recid,
			String md, String sdk, String imsi,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(p)) {
				parameters.addParameters("p", p);
			}
			if (!TextUtils.isEmpty(nn)) {
				parameters.addParameters("nn", nn);
			}
			if (!TextUtils.isEmpty(r)) {
				parameters.addParameters("r", r);
			}
			if (!TextUtils.isEmpty(i)) {
				parameters.addParameters("i", i);
			}
			if (!TextUtils.isEmpty(s)) {
				parameters.addParameters("s", s);
			}
			if (!TextUtils.isEmpty(code)) {
				parameters.addParameters("code", code);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}
			if (!TextUtils.isEmpty(md)) {
				parameters.addParameters("md", md);
			}
			if (!TextUtils.isEmpty(sdk)) {
				parameters.addParameters("sdk", sdk);
			}
			if (!TextUtils.isEmpty(imsi)) {
				parameters.addParameters("imsi", imsi);
			}
			if (!TextUtils.isEmpty(recid)) {
				parameters.addParameters("recid", recid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { u, p, code, id }));
			startHttpGetRequest(parameters, "account/register", listener, false);
		}
	}

	/**
	 * Requests public/relateBellList with id, cate and s; the digest covers id and cate.
	 */
	@Override
	public void relateBellList(String id, String cate, String s,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("cate", cate);
			parameters.addParameters("s", s);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, cate }));
			startHttpGetRequest(parameters, "public/relateBellList", listener, false);
		}
	}

	/**
	 * Builds the same u, id and cid set as sendSms but sends it to account/smspwd; the digest
	 * covers u and id.
	 */
	@Override
	public void sendForgetPasswordSms(String u, String id, String cid,
			String smsTag, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}

			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { u, id }));
			startHttpGetRequest(parameters, "account/smspwd", listener, false);
		}
	}

	/**
	 * Sends u, id and cid, each only when non-empty, to account/sms, with the digest over u and
	 * id.
	 */
	@Override
	public void sendSms(String u, String id, String cid, String smsTag,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}

			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { u, id }));
			startHttpGetRequest(parameters, "account/sms", listener, false);
		}
	}

	/**
	 * Calls account/smsBind with tel, id, ts and cid; the digest covers tel, id and ts.
	 */
	@Override
	public void smsBind(String tel, String id, String ts, String cid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("tel", tel);
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("cid", cid);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { tel, id, ts }));
			startHttpGetRequest(parameters, "account/smsBind", listener, false);
		}
	}

	/**
	 * 发送Get请求
	 * 
	 * @param parameters
	 *            请求参数
	 * @param uri
	 *            HTTP请求URL（域名部分）的URI（path+query）部分
	 * @param listener
	 *            HTTP请求处理回调
	 */
	protected void startHttpGetRequest(HttpRequestParameters parameters,
			String uri, HttpRequestCompletedListener listener, boolean isSilent) {
		// The shared values are appended to the set passed in, so that object is changed. Every
		// public method builds a fresh one, so nothing carries over from one request to the next.
		parameters.addParameters("hfbv", HfbApplication.getInstance()
				.getAppContext().getResources().getString(R.string.app_version));
		// appSourceType is read when each request is built, so a later change to it affects only
		// later requests.
		parameters.addParameters("sourceType", HfbApplication.appSourceType);
		parameters.addParameters("pkgc", Config.TAG_MARKET);
		// fullurl is evaluated here and again for the log line; both give the same string because
		// DOMIN does not change in between.
		HttpGetRequest request = new HttpGetRequest(parameters, fullurl(uri));
		// 只记录地址，不记录参数（含密码、手机号等）
		Log.w(TAG, fullurl(uri));
		// The listener is attached before startHttpRequest so the helper has somewhere to deliver
		// the result; isSilent is passed through unchanged, and every caller here passes false.
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(listener);
		helper.startHttpRequest(isSilent);
	}

	/**
	 * 发送Post请求
	 * 
	 * @param parameters
	 *            请求参数
	 * @param uri
	 *            HTTP请求URL（域名部分）的URI（path+query）部分
	 * @param listener
	 *            HTTP请求处理回调
	 * @param gzip
	 *            是否用GZip压缩HTTP请求实体内容
	 */
	protected void startHttpPostRequest(HttpRequestParameters parameters,
			String uri, HttpRequestCompletedListener listener, boolean gzip,
			boolean isSilent) {
		// Appends the same three shared values as the GET path; unlike it, no URL is logged before
		// sending.
		parameters.addParameters("hfbv", HfbApplication.getInstance()
				.getAppContext().getResources().getString(R.string.app_version));
		parameters.addParameters("sourceType", HfbApplication.appSourceType);
		parameters.addParameters("pkgc", Config.TAG_MARKET);
		// The gzip flag goes straight to HttpPostRequest; the only caller here, uploadPackageName,
		// passes false.
		HttpPostRequest request = new HttpPostRequest(parameters, fullurl(uri),
				gzip);
		HttpRequestHelper helper = new HttpRequestHelper(request);
		helper.setHttpRequestCompletedListener(listener);
		helper.startHttpRequest(isSilent);
	}

	/**
	 * Requests public/subjectinfo with id and subid, both of which form the digest.
	 */
	@Override
	public void subjectInfo(String id, String subid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("subid", subid);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, subid }));
			startHttpGetRequest(parameters, "public/subjectinfo", listener, false);
		}
	}

	/**
	 * Calls account/tempUserBindMobile with six unconditional values; the digest covers tel, uid,
	 * code, id and ts, leaving cid outside it.
	 */
	@Override
	public void tempUserBindMobile(String tel, String uid, String code,
			String id, String ts, String cid,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("tel", tel);
			parameters.addParameters("uid", uid);
			parameters.addParameters("code", code);
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("cid", cid);

			parameters.addParameters("c", MD5Generator.toMD5(new String[] {
					tel, uid, code, id, ts }));
			startHttpGetRequest(parameters, "account/tempUserBindMobile",
					listener, false);
		}
	}

	/**
	 * Calls account/update with u, nn, r, i, id and cid each guarded; the digest is computed here
	 * over u and id.
	 */
	@Override
	public void updateAccountInfo(String u, String nn, String r, String i,
			String id, String cid, String c,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			if (!TextUtils.isEmpty(u)) {
				parameters.addParameters("u", u);
			}
			if (!TextUtils.isEmpty(nn)) {
				parameters.addParameters("nn", nn);
			}
			if (!TextUtils.isEmpty(r)) {
				parameters.addParameters("r", r);
			}
			if (!TextUtils.isEmpty(i)) {
				parameters.addParameters("i", i);
			}
			if (!TextUtils.isEmpty(id)) {
				parameters.addParameters("id", id);
			}
			if (!TextUtils.isEmpty(cid)) {
				parameters.addParameters("cid", cid);
			}

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { u, id }));
			startHttpGetRequest(parameters, "account/update", listener, false);
		}
	}

	/**
	 * Reports an ignored app update to private/uploadIgnoreApp; the digest covers id, ts, uid and
	 * appid, so the version code and name are outside it.
	 */
	@Override
	public void uploadIgnoreApp(String id, String ts, String uid,
			String appid, String versionCode, String versionName,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("id", id);
			parameters.addParameters("ts", ts);
			parameters.addParameters("uid", uid);
			parameters.addParameters("appid", appid);
			parameters.addParameters("versionCode", versionCode);
			parameters.addParameters("versionName", versionName);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { id, ts, uid, appid }));
			startHttpGetRequest(parameters, "private/uploadIgnoreApp",
					listener, false);
		}
	}

	/**
	 * The only POST request: uid, id, apptype and the digest are written into the path string, and
	 * json becomes the body parameter. For uid "7", id "abc" and an empty apptype the path is
	 * private/uploadpackage?uid=7&id=abc&c= followed by the digest.
	 */
	@Override
	public void uploadPackageName(String uid, String id, String apptype,
			String json, HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			// uid、id、apptype、c 放在URL查询串中，json 作为POST实体参数
			String uri = "private/uploadpackage" + "?uid=" + uid;
			// id and apptype are appended only when non-empty, while uid is always written as the
			// first query value.
			if (!TextUtils.isEmpty(id)) {
				uri = uri + "&id=" + id;
			}
			if (!TextUtils.isEmpty(apptype)) {
				uri = uri + "&apptype=" + apptype;
			}
			if (!TextUtils.isEmpty(json)) {
				parameters.addParameters("json", json);
			}

			// The digest covers id alone and is computed even when id was empty and left out of
			// the path.
			uri = uri + "&c=" + MD5Generator.toMD5(new String[] { id });
			// Passes false for both gzip and isSilent; the shared hfbv, sourceType and pkgc values
			// then go into the POST parameters, not the path.
			startHttpPostRequest(parameters, uri, listener, false, false);
		}
	}

	/**
	 * Requests public/wallInfo with wallid and id, both forming the digest in that order.
	 */
	@Override
	public void wallInfo(String wallid, String id,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("wallid", wallid);
			parameters.addParameters("id", id);
			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { wallid, id }));
			startHttpGetRequest(parameters, "public/wallInfo", listener, false);
		}
	}

	/**
	 * Requests public/wallList with i, id, cate and s; the digest covers i, id and cate, leaving s
	 * outside it.
	 */
	@Override
	public void wallList(String i, String id, String cate, String s,
			HttpRequestCompletedListener listener) {
		if (listener != null) {

			HttpRequestParameters parameters = new HttpRequestParameters();
			parameters.addParameters("i", i);
			parameters.addParameters("id", id);
			parameters.addParameters("cate", cate);
			parameters.addParameters("s", s);

			parameters.addParameters("c",
					MD5Generator.toMD5(new String[] { i, id, cate }));
			startHttpGetRequest(parameters, "public/wallList", listener, false);
		}
	}

}
