/*
 * Builds encrypted XML request bodies for two carrier queries (flow usage by phone and token, and
 * phone number by IMSI) and parses the XML replies into response beans. Both builders embed the
 * shared source credentials and a current millisecond timestamp, then pass the whole string to
 * TelecomDesUtils.encrypt. They return an empty string on missing input. The parsers pull tag
 * contents with regex or index searches rather than an XML parser, and return null only when the
 * reply is null.
 */
package com.mivatec.common;

import android.text.TextUtils;

import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.TelePhoneBean;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 中国电信SDK
 */
public class TelecomUtil {
	private static final String source = "YOUR_SOURCE_ID";
	private static final String sourcePassword = "YOUR_SOURCE_PASSWORD";
	
	/**
	 * @description 获取电信加密数据
	 */
	public static String getPhoneFlowInfoParams(String token,String phone){
		// Either blank value yields an empty string instead of an encrypted body.
		if(TextUtils.isEmpty(token)||TextUtils.isEmpty(phone)){
			return "";
		}
		// The phone appears twice, as login name and in FieldData, and the millisecond timestamp
		// makes each call's output differ.
		String params = "<Request><HeaderInfos><Code>queryFlowInfo</Code><Source>"+source+"</Source><SourcePassword>"+sourcePassword+"</SourcePassword><UserLoginName>"
					+ phone
					+ "</UserLoginName><ClientType>#4.4.0#channel11#samsung SCH-710#</ClientType><Token>"
					+ token
					+ "</Token><Timestamp>"+(new Date()).getTime()+"</Timestamp></HeaderInfos>" +
					"<Content><Attach>test</Attach><FieldData><PhoneNum>"
					+ phone
					+ "</PhoneNum></FieldData></Content></Request>";
		return TelecomDesUtils.encrypt(params);
	}
	/**
	 * @description 根据IMSI生成获取手机号的加密请求参数
	 */
	public static String getPhoneNoRequestParams(String smi){
		if(FunctionUtil.isEmpty(smi)){
			return "";
		}
		// Only IMSIs with this prefix get a request; any other value returns an empty string, the
		// same as a blank one.
		if(!smi.startsWith("46003")){
			return "";
		}
		String params = "<Request><HeaderInfos><ClientType>#4.4.0#channel11#samsung SCH-710#</ClientType><Source>"+source+"</Source><SourcePassword>"+sourcePassword+"</SourcePassword>" +
				"<Token></Token><UserLoginName></UserLoginName><Code>imsiInfo</Code>" +
				"<Timestamp>"+(new Date()).getTime()+"</Timestamp></HeaderInfos><Content><Attach>test</Attach><FieldData>" +
				"<ImsiNbr>"+smi+"</ImsiNbr></FieldData></Content></Request>";
		return TelecomDesUtils.encrypt(params);
	}
	/**
	 * @description 解析返回的流量数据(XML)
	 */
	public static CurrAcuResponse getTelecomPhoneFlowInfo(String json){
		CurrAcuResponse response = null;
		if(json != null){
			// A non-numeric amount makes parseDouble throw, and the empty catch then returns the
			// response created here with the setters that had not yet run left unset.
			try {
				response = new CurrAcuResponse();
				
				// The non-greedy group takes only the first AccAmount, and a missing tag leaves
				// the total at 0.
				Pattern accAmountPattern = Pattern.compile("<AccAmount>(.*?)</AccAmount>");
			    Matcher accAmountMatcher = accAmountPattern.matcher(json);
			    String consumeFlow = "";
			    if(accAmountMatcher.find()){
			    	consumeFlow = accAmountMatcher.group(1);
			    }
			    Pattern usedAmountPattern = Pattern.compile("<UsedAmount>(.*?)</UsedAmount>");
			    Matcher usedAmountMatcher = usedAmountPattern.matcher(json);
				String leftFlow= "";
				if(usedAmountMatcher.find()){
					leftFlow   = usedAmountMatcher.group(1);
				}
				double d_total = 0;
				if(!FunctionUtil.isEmpty(consumeFlow)){
					d_total = Double.parseDouble(consumeFlow);
				}
				double d_left = 0;
				if(!FunctionUtil.isEmpty(leftFlow)){
					d_left = Double.parseDouble(leftFlow);
				}
				response.setTotalAll(d_total);
				response.setAlreadyAll(d_left);
				// Left is total minus used: AccAmount 1024 and UsedAmount 300 give totalAll 1024,
				// alreadyAll 300 and leftAll 724.
				response.setLeftAll(d_total-d_left);
				response.setLevel("A");
			} catch (Exception e) {
			}
		}
		return response;
	}
	
	/**
	 * @description 解析返回的手机号数据
	 */
	public static TelePhoneBean getTelecomPhoneNo(String json){
		TelePhoneBean tpb = null;
		if(json != null){
			try {
				tpb= new TelePhoneBean();
				String phoneNbr = "";
				if(json.indexOf("<PhoneNbr>")!=-1){
					// Takes the text between the first opening tag and the first closing tag; if
					// the closing tag is absent, substring throws and the bean is returned with no
					// fields set.
					phoneNbr = json.substring(json.indexOf("<PhoneNbr>")+("<PhoneNbr>").length(), json.indexOf("</PhoneNbr>"));
				}
				String token = "";
				if(json.indexOf("<Token>")!=-1){
					token = json.substring(json.indexOf("<Token>")+("<Token>").length(), json.indexOf("</Token>"));
				}
				phoneNbr = phoneNbr!=null?phoneNbr:"";
				phoneNbr = phoneNbr.trim();
				token = token!=null?token:"";
				token = token.trim();
				tpb.setPhoneNbr(phoneNbr);
				tpb.setToken(token);
			} catch (Exception e) {
			}
		}
		return tpb;
	}
	
}
