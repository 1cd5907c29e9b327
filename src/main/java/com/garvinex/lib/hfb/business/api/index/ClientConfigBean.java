/*
 * Parses a configuration response into a result code, a message and ClientConfig name/value pairs
 * taken from the "objects" array. HfbClientConfigApi checks the result and then saves each pair
 * under its name.
 */
package com.garvinex.lib.hfb.business.api.index;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientConfigBean {

	private int result;
	private String msg;
	/**
	 * Holds ClientConfig items. It is null when the key is absent and empty for an empty array.
	 */
	private List objects;    //ClientConfig

    public ClientConfigBean(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.has("result"))
                    this.result = jsonObject.getInt("result");
                if (jsonObject.has("msg"))
                    this.msg = jsonObject.getString("msg");
                if (jsonObject.has("objects")) {
                    JSONArray objectsArray = jsonObject.getJSONArray("objects");
                    int size = objectsArray == null ? 0 : objectsArray.length();
                    objects = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        // ClientConfig is a non-static inner class, so each item is created
                        // through, and keeps a reference to, this enclosing bean.
                        objects.add(new ClientConfig(objectsArray.getJSONObject(i)));
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed. Fields read before the failure keep their values,
            // and the list may be partial.
            e.printStackTrace();
        }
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
	 * One configuration entry. HfbClientConfigApi passes both fields unchanged to setSaveString,
	 * so a missing "configName" or "configValue" reaches it as null.
	 */
	public class ClientConfig {

		private String configName;
		private String configValue;

		public ClientConfig(JSONObject jsonObject) {
			try {
				if (jsonObject != null) {
					if (jsonObject.has("configName"))
						this.configName = jsonObject.getString("configName");
					if (jsonObject.has("configValue"))
						this.configValue = jsonObject.getString("configValue");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public String getConfigName() {
			return configName;
		}

		public String getConfigValue() {
			return configValue;
		}

		public void setConfigName(String configName) {
			this.configName = configName;
		}

		public void setConfigValue(String configValue) {
			this.configValue = configValue;
		}
	}
}
