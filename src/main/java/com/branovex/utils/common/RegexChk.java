/*
 * Validates user-entered strings with fixed regular expressions and length rules. Most checks go
 * through startCheck, which compiles the pattern on every call and requires the whole string to
 * match. checkInput picks a check by a type code from "1" to "5". The phone checks combine
 * PhoneNumberUtils with extra rules, and checkPhoneNum passes further checking to a background
 * task that answers through a listener. strlength counts any char at or above 0x80 as two.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入合法性校验工具类
 *
 *
 */
public class RegexChk {

	public interface CheckPhoneNumListener {
		void onResultTrue();
		void onResultFalse();
	}

	/**
	 * 检查个性签名是否合法
	 */
	public static boolean checkPlatitude(String platitude) {
		// Allowed characters are the two CJK ranges plus \w, 1 to 40 of them. An empty string
		// fails, and a null argument makes Pattern.matcher throw NullPointerException.
		return startCheck("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,40}$",
				platitude);
	}

	/**
	 * 检查公司是否合法
	 */
	public static boolean checkCompany(String company) {

		return startCheck("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$", company);

	}

	/**
	 * 验证手机号码
	 *
	 * @param cellphone
	 * @return
	 */
	public static boolean checkCellPhone(String cellphone) {

		// All four conditions must hold. For example, a 12-digit string starting with "1" fails
		// only on length.
		if(!TextUtils.isEmpty(cellphone) && PhoneNumberUtils.isGlobalPhoneNumber(cellphone) && cellphone.startsWith("1") && cellphone.length() == 11) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 在后台线程中校验手机号，结果通过监听器返回
	 */
	public static void checkPhoneNum(Context context, String phoneNum, CheckPhoneNumListener listener) {
		PhoneNumCheckHandler resultHandler = new PhoneNumCheckHandler(listener);
		if (!TextUtils.isEmpty(phoneNum) && PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)) {
			new Thread(new PhoneNumCheckTask(context, phoneNum, resultHandler)).start();
		} else {
			// Rejected input reaches the listener at once on the caller's thread, without going
			// through the handler.
			listener.onResultFalse();
		}
	}

	/**
	 * 密码校验
	 */
	public static boolean checkPw(String passwd) {
		// The pattern has no anchors, but matches() still requires a full match. So "abc12" (5
		// chars) fails and "abc123" passes.
		return startCheck("[0-9A-Za-z]{6,20}", passwd);
	}



	/**
	 * 检查类型
	 */
	public static boolean checkInput(String checkType, String value) {
		// A type code outside "1" to "5", including null, leaves the result true.
		boolean result=true;
		if ("1".equals(checkType)) {
			// The length gate uses strlength, so CJK chars count as two. For example, "张三" counts
			// 4 and passes, while "abc" counts 3 and fails before the regex is tried.
			if(strlength(value) >= 4 && strlength(value) <= 16) {
				result = startCheck("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,16}$", value);
			} else {
				result = false;
			}
		} else if ("2".equals(checkType)) {
			result= checkCellPhone(value);
		} else if ("3".equals(checkType)) {

			result= checkEmailWithSuffix(value);
		} else if ("4".equals(checkType)) {
			result= checkCompany(value);
		} else if ("5".equals(checkType)) {
			result= checkPlatitude(value);

		}
		return result;
	}

	private static boolean isLetter(char c) {
		int k = 0x80;
		// Integer division by 0x80 gives 0 only for chars below 128.
		return c / k == 0 ? true : false;
	}

	/**
	 * 检测带后缀的邮箱
	 */
	public static boolean checkEmailWithSuffix(String mail) {
		return startCheck("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", mail );
	}

	/**
	 * 进行正则的校验
	 */
	private static boolean startCheck(String regex, String str) {
		Pattern pattern = null;
		Matcher matcher = null;
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(str);
		return matcher.matches();

	}
	
	/**
	 * 用户昵称必须用2到8个中文汉字命名
	 */
	  public static boolean checkNickname(String nickname) {
		  return startCheck("[\u4e00-\u9fa5]{2,8}", nickname);
	} 
	/**
     * 判断用户名是否合法：5到24位字母、数字或下划线，或者邮箱格式
     * @param phoneNumber
     * @return
     */
    public static boolean checkUsername(String phoneNumber) {

    	String regex = "[0-9A-Za-z_]{5,24}";
    	Pattern pattern = Pattern.compile(regex);
    	
    	// 判断是不是邮箱的正则表达式，不能完全匹配！
    	String mailRegex = "(?=^[\\w.@]{6,50}$)\\w+@\\w+(?:\\.[\\w]{2,3}){1,2}";
    	Pattern mailPattern = Pattern.compile(mailRegex);
    	
    	Matcher matcher = pattern.matcher(phoneNumber);
    	// The mail pattern is tried only when the plain username pattern fails; passing either one
    	// is enough.
    	if ( !matcher.matches() ) {
    		Matcher mailMatcher = mailPattern.matcher(phoneNumber);
    		if ( !mailMatcher.matches() ) {
    			return false;
    		}
    	}
    	return true;
    }


	/**
	 * 获取字符串字符长度(汉字算两位)
	 * @param value
	 * @return
	 */
	public static int strlength(String value) {
		int valueLength = 0;
		if(value != null) {
			char[] vc = value.toCharArray();
			for (char c : vc) {
				valueLength += 1;
				if (!isLetter(c)) {
					// For example, "a中" counts 1 + 2 = 3.
					valueLength += 1;
				}
			}
		}
		return valueLength;
	}

    /*** 
     * 获取在给定长度(汉字算两位)内能容纳的字符数量 
     * @param value 
     * @return 
     */ 
    public static int strlength(String value, int copyNum) { 
       int valueLength = 0;
       int lengthMoreToSingle = 0; 
       if(value != null) {
    	   char[] vc = value.toCharArray(); 
           for (char c : vc) { 
               valueLength += 1; 
               lengthMoreToSingle += 1;
               if (!isLetter(c)) {
                   lengthMoreToSingle += 1;
               }
               if(lengthMoreToSingle > copyNum){ 
            	   // The char that pushes the weighted length past copyNum is not counted. For
            	   // example, "ab中" with copyNum 3 reaches 4 on "中" and returns 2.
            	   valueLength -= 1;
                   break; 
               } 
           } 
       }
       return valueLength; 
    }

}
