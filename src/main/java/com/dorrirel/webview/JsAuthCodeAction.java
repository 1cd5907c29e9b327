/*
 * Fetches an auth code from the account server. It builds a GET URL from the device id, the given
 * uid value, a millisecond timestamp and an MD5 check string, issues the request, and then reads
 * authCode from the reply's object field. Every failure along the way yields null.
 */
package com.dorrirel.webview;

import android.util.Log;

import com.mivatec.common.MD5;
import com.mivatec.common.network.HttpGetRequest;
import com.mivatec.common.network.HttpResponseResultModel;
import com.garvinex.lib.hfb.HfbAccountManager;
import com.garvinex.lib.hfb.business.api2.account.ApiConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsAuthCodeAction{
	 

    public JsAuthCodeAction() {
    }

   
    private String readJsonObject(JSONObject data) throws JSONException{
        // Keys are trimmed before comparison. The first authCode value is returned, a code key is
        // only logged, and null comes back if no authCode appears.
        Iterator<String> i = data.keys();
        while(i.hasNext()) {
            String key = i.next().trim();
            if("authCode".equals(key)){
                return data.getString(key);
            }
            else if("code".equals(key))
            {
            	Log.e("code", "" + data.getString(key));
            }
        }
        return null;
    }

    public String getAuthcode(String resultString) throws JSONException{
    	String authCode=null;
        // Null, or a string shorter than 2 characters, cannot be a JSON object, so it returns null
        // without parsing.
        if( resultString==null || resultString.length()<2 )
            return authCode;
        JSONObject data = new JSONObject(resultString);
        // A missing or JSON-null object field yields null.
        if(data!=null && !data.isNull("object")){
            JSONObject objectData = data.getJSONObject("object");
            return authCode=readJsonObject(objectData);
        }
        return authCode;
    }

    public  String getSingCodeActionByWeizhu(String homeUrl ) {
    	String authCode=null;
        long time = System.currentTimeMillis();
        String ts = "" + time;
        // The check string c is the MD5 of the device id, homeUrl, ts and a fixed suffix, joined
        // in that order. The same ts goes into the URL next to c.
        String c = HfbAccountManager.getDeviceId()+homeUrl + ts+"feibaohua";
        c = MD5.getMD5(c);
        String url = "http://"+ApiConfig.DOMIN+"/account/getAuthCode?id="+HfbAccountManager.getDeviceId()+"&uid="+homeUrl+ "&ts=" + ts + "&c=" + c;
        String resultString=getSingCodeResult(url);
        try {
			authCode=getAuthcode(resultString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
       return authCode;
    }

  

    public String getSingCodeResult(String url){
        HttpGetRequest httpGetRequest = new HttpGetRequest(null, url);
        HttpResponseResultModel response = httpGetRequest.getResponse(false);
        // A non-success response yields null, which getAuthcode then turns into a null code.
        if(response.isIsSucess()){
            return response.getResult();
        }
        return null;
    }

}
