/*
 * Base for the request beans: holds the command name, version, language, product id and a
 * free-form params map. Its static helpers turn any object into JSON and back with flexjson,
 * writing dates in one fixed pattern.
 */
package org.dalnolor.bean;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;
import flexjson.transformer.DateTransformer;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PostBean {

	public static String Obj2Json(Object o) {
		String result_str;

		// Null, or any object whose toString is the text null, yields null rather than JSON; a
		// String is returned as it is, unquoted.
		if ((o == null) || (o.toString().equals("null"))) {
			result_str = null;
		} else if ((o != null) && (o.getClass() == String.class)) {

			result_str = o.toString();

		} else {
			JSONSerializer serializer = new JSONSerializer();
			serializer.transform(new DateTransformer("yyyy-MM-dd'T'HH:mm:ss"),
					Date.class);
			serializer.transform(new DateTransformer("yyyy-MM-dd'T'HH:mm:ss"),
					Timestamp.class);
			// deepSerialize also walks nested values such as the params map, and both Date and
			// Timestamp come out with no zone and no fraction of a second.
			result_str = serializer.deepSerialize(o);
		}

		return result_str;
	}

	public static Object json2Obj(String jsonString) {
		Object result_obj;

		if (jsonString == null) {
			// A null input gives an empty string, not null.
			result_obj = "";
		} else {
			JSONDeserializer json = new JSONDeserializer();
			json.use(java.util.Date.class, new DateTransformer(
					"yyyy-MM-dd'T'HH:mm:ss"));
			json.use(Timestamp.class, new DateTransformer(
					"yyyy-MM-dd'T'HH:mm:ss"));
			result_obj = json.deserialize(jsonString);
			// If the JSON was itself a quoted string, its content is parsed again, so doubly
			// encoded JSON unwraps to the inner value.
			if ((result_obj != null)&&(result_obj.getClass() == String.class)) {
				result_obj = json2Obj(result_obj.toString());
			}
		}
		return result_obj;
	}
	protected String cmd;
	protected String ver;
	protected String lan="zh-cn";
	private Map params = new HashMap();
	protected int productId;
	
	public void addParam(String key, String value) {
		this.params.put(key, value);
	}
	public String getCmd() {
		return cmd;
	}
	public String getLan() {
		return lan;
	}
	public Map getParams() {
		return params;
	}
	public int getProductId() {
		return productId;
	}
	
	public String getVer() {
		return ver;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public void setLan(String lan) {
		this.lan = lan;
	}
	public void setParams(Map params) {
		this.params = params;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}

}
