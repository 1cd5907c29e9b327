/*
 * Parses a download-result JSON object into result, code, msg and a nested PriAppDownloadBean,
 * reading each field only when its key is present.
 */
package com.dorrirel.download;

import com.garvinex.lib.hfb.business.api2.privact.bean.PriAppDownloadBean;

import org.json.JSONObject;

public class PriAppDownloadResultBean {
    private int result;
    private String msg;
    private String code;
    private PriAppDownloadBean object;

    /**
     * A null json leaves the defaults (result 0, others null). A parse failure is printed and
     * stops the remaining fields, keeping those already read in the order result, code, msg,
     * object.
     */
    public PriAppDownloadResultBean(JSONObject json) {
        if (json != null) {
            try {
                if (json.has("result")) {
                    result = json.getInt("result");
                }
                if (json.has("code")) {
                    code = json.getString("code");
                }
                if (json.has("msg")) {
                    msg = json.getString("msg");
                }
                if (json.has("object")) {
                    object = new PriAppDownloadBean(json.getJSONObject("object"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public PriAppDownloadBean getObject() {
        return object;
    }

    public int getResult() {
        return result;
    }
}
