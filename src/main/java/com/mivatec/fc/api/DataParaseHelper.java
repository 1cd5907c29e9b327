/*
 * Turns raw JSON response bodies from the app's server into typed response objects, with one
 * public parse method per response type. Each parser first screens the text with isJson, then
 * copies the common envelope fields code, msg and mustShow. For most parsers, an empty or very
 * short data value ends the parse with only that envelope filled; otherwise the data object or
 * array is walked into beans, nested lists included. Exceptions raised during the walk are caught,
 * so the caller receives null rather than a partly built object. parseAndSaveUserInfo is the only
 * method with a side effect: it hands a successful binding result to FcTaskHelper for storage.
 */
package com.mivatec.fc.api;

import android.text.TextUtils;

import com.mivatec.common.FunctionUtil;
import com.mivatec.common.LogUtil;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.api.rsp.BaseResponse;
import com.mivatec.fc.api.rsp.CheckExerciseResponse;
import com.mivatec.fc.api.rsp.CheckOrderModeResponse;
import com.mivatec.fc.api.rsp.CumulPkgItem;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.ExerciseListResponse;
import com.mivatec.fc.api.rsp.ExerciseResponse;
import com.mivatec.fc.api.rsp.GetPublicKeyResponse;
import com.mivatec.fc.api.rsp.HistoryOrderBean;
import com.mivatec.fc.api.rsp.HistoryOrderListResponse;
import com.mivatec.fc.api.rsp.MobileNumberResponse;
import com.mivatec.fc.api.rsp.ProductCateBean;
import com.mivatec.fc.api.rsp.ProductCatesResponse;
import com.mivatec.fc.api.rsp.ProductChildBean;
import com.mivatec.fc.api.rsp.ProductClassInfoListResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoResponse;
import com.mivatec.fc.api.rsp.ProductDetailResponse;
import com.mivatec.fc.api.rsp.ProductItemBean;
import com.mivatec.fc.api.rsp.ProductListResponse;
import com.mivatec.fc.api.rsp.ProductPolicyBean;
import com.mivatec.fc.api.rsp.RecommendMealResponse;
import com.mivatec.fc.api.rsp.RedPacket;
import com.mivatec.fc.api.rsp.RedRetPktResponse;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;
import com.mivatec.fc.api.rsp.SmsCodeResponse;
import com.mivatec.fc.api.rsp.WidgetExerciseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so each method's result depends only on its argument, and instances carry no
 * state between calls.
 */
public class DataParaseHelper {
    /**
     * A quick check run before any JSON parsing. The text must pass FunctionUtil.isEmpty, be
     * longer than ten characters, and have '[' or '{' as its very first character. For example,
     * {"code":1} is exactly ten characters, so it fails and its parser returns null without
     * parsing. A body with leading whitespace also fails. Passing the check does not prove the
     * text is valid JSON; the JSONObject constructor in each caller decides that.
     */
    private boolean isJson(String json) {
        return !FunctionUtil.isEmpty(json) && json.length() > 10 && (json.startsWith("[") || json.startsWith("{"));
    }

    /**
     * Truncates toward zero to one decimal place by scaling by ten and casting to int. For
     * example, 3.78 becomes 37.8, then 37, then 3.7, and -3.78 becomes -3.7 rather than -3.8. The
     * int cast saturates, so any input whose tenfold value exceeds Integer.MAX_VALUE comes back as
     * 214748364.7. A NaN input casts to 0 and returns 0.0.
     */
    private double formatDouble(double num) {
        num = num * 10;
        Integer intNum = (int) num;
        double dNum = intNum.doubleValue();
        dNum = dNum / 10;
        return dNum;
    }


    /* *****************解析流量接口******************* */
    public CurrAcuResponse paraseFlowData(String rsp) {
        // Text that fails the isJson check skips straight to the final return null, which is the
        // same result as a parse failure, so callers cannot tell the two cases apart.
        if (isJson(rsp)) {
            try {
                CurrAcuResponse acu = new CurrAcuResponse();
                JSONObject objs = new JSONObject(rsp);
                acu.setCode(objs.optString("code", ""));
                acu.setMsg(objs.optString("msg", ""));
                // optInt with a fallback yields -1 when mustShow is absent or not numeric. This
                // matches the -1 that the has/getInt parsers further down use for an absent key.
                acu.setMustShow(objs.optInt("mustShow", -1));
                String data = objs
                        .optString("data", "");
                // data is read as text only to measure it: an object or array comes back in its
                // JSON string form. An empty object "{}" or empty array "[]" has two characters,
                // so it counts as no data and the method returns just the envelope. Any value of
                // six or more characters goes on to the structured read below.
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return acu;
                }
                // optJSONObject yields null when data holds an array or a plain string of six or
                // more characters. The next call then throws, the catch logs it, and the method
                // returns null instead of the envelope.
                JSONObject obj = objs
                        .optJSONObject("data");
                // Each flow total is read with an explicit fallback of 0, so an absent field
                // becomes 0.0 rather than the NaN that optDouble gives when no fallback is passed.
                acu.setAlreadyAll(obj.optDouble("flowSizeUsed", 0));
                acu.setLeftAll(obj.optDouble("flowSizeLeft", 0));
                acu.setTotalAll(obj.optDouble("flowSize", 0));
                // A missing level reads as "A". A level present as an empty string stays empty,
                // because the fallback applies only to an absent key.
                acu.setLevel(obj.optString("level", "A"));
                acu.setNotice(obj.optString("notice", ""));
                acu.setDailyUsed(obj.optDouble("dailyUsed", 0));
                acu.setOverFlow(obj.optDouble("overFlow", 0));
                acu.setOverCost(obj.optDouble("overCost", 0));
                acu.setHasDetail(obj.optInt("hasDetail", 0));
                // Each element of flowItemList becomes one CumulPkgItem, kept in server order. An
                // absent or empty list leaves cumulItems unset on the response rather than setting
                // an empty list.
                JSONArray array = obj.optJSONArray("flowItemList");
                if (array != null && array.length() > 0) {
                    ArrayList<CumulPkgItem> cumulItems = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // Unlike the opt calls, getJSONObject throws if an element is not an
                        // object, which aborts the whole parse and returns null, discarding the
                        // flow totals already read.
                        JSONObject _cumul = array.getJSONObject(i);
                        CumulPkgItem item = new CumulPkgItem();
                        // The keys are matched character for character, including the spellings
                        // cumulactionAlready, cumulactionLeft and cumulationTotal, so a key that
                        // does not match exactly yields the 0 fallback without error.
                        item.setCumul_aready(_cumul.optDouble("cumulactionAlready", 0));
                        item.setCumul_left(_cumul.optDouble("cumulactionLeft", 0));
                        item.setCumul_total(_cumul.optDouble("cumulationTotal", 0));
                        item.setAccu_name(_cumul.optString("accuName",""));
                        item.setOffer_name(_cumul.optString("offerName",""));
                        item.setStartTs(_cumul.optString("startTime",""));
                        item.setEndTs(_cumul.optString("endTime",""));
                        item.setValid_month(_cumul.optInt("validMonth",0));
                        // needCount falls back to 1 and unitTime to "MB" when absent; the other
                        // numeric item fields fall back to 0 and the strings to "".
                        item.setNeed_count(_cumul.optInt("needCount",1));
                        item.setItem_type(_cumul.optInt("itemType",0));
                        item.setUnit_time(_cumul.optString("unitTime","MB"));
                        cumulItems.add(item);
                    }
                    acu.setCumulItems(cumulItems);
                }
                return acu;
            } catch (Exception e) {
                // Every JSON or null-pointer failure above lands here. After logging, control
                // falls through to the final return null.
                LogUtil.e("ZZZ", "paraseFlowData", e);
            }
        }
        return null;
    }

    /* *********************解析活动列表数据********************** */
    public ExerciseListResponse paraseExerciseList(String rsp) {
        // Parses an array of activity entries. Each entry may carry a params string that is itself
        // JSON, describing a red packet offer.
        if (isJson(rsp)) {
            try {
                ExerciseListResponse elRsp = new ExerciseListResponse();
                JSONObject objs = new JSONObject(rsp);
                elRsp.setCode(objs.optString("code", ""));
                elRsp.setMsg(objs.optString("msg", ""));
                elRsp.setMustShow(objs.optInt("mustShow", -1));
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return elRsp;
                }
                // Data that passed the length check but is an object rather than an array gives
                // null here, and the method ends at the final return null.
                JSONArray array = objs.optJSONArray("data");
                // data that is not a non-empty array yields null
                if (array != null && array.length() > 0) {
                    ArrayList<ExerciseResponse> beans = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject _msg = array.getJSONObject(i);
                        ExerciseResponse msg = new ExerciseResponse();
                        msg.setAppCode(_msg.optString("appCode", ""));
                        msg.setCityId(_msg.optString("cityId"));
                        msg.setCityName(_msg.optString("cityName"));
                        msg.setDescribe(_msg.optString("describe"));
                        msg.setEndTime(_msg.optLong("endTime"));
                        msg.setType(_msg.optInt("type"));
                        msg.setStartTime(_msg.optLong("startTime"));
                        msg.setTitle(_msg.optString("title"));
                        msg.setUrl(_msg.optString("url"));
                        msg.setIsHomePage(_msg.optInt("isHomePage"));
                        msg.setIsNotice(_msg.optInt("isNotice"));
                        msg.setLimitType(_msg.optInt("limitType"));
                        msg.setExerciseId(_msg.optInt("id"));
                        // params is JSON embedded as a string inside the entry, and optString
                        // returns "" when it is absent. Values of five characters or fewer are
                        // skipped, leaving both params and ceRsp unset on the entry.
                        String params = _msg.optString("params");
                        if (!TextUtils.isEmpty(params) && params.length() > 5) {
                            msg.setParams(params);
                            CheckExerciseResponse ceRsp = new CheckExerciseResponse();
                            // If params is long enough but is not valid JSON object text, this
                            // constructor throws. The whole list parse then returns null, not just
                            // this entry.
                            JSONObject paramsData = new JSONObject(params);
                            ceRsp.setDescribe(paramsData.optString("describe"));
                            ceRsp.setTile(paramsData.optString("tile"));
                            ceRsp.setPktType(paramsData.optInt("pktType"));
                            ceRsp.setBackImg(paramsData.optString("backImg"));
                            JSONArray redPacketList = paramsData.optJSONArray("redPacketList");
                            if (redPacketList != null && redPacketList.length() > 0) {
                                ArrayList<RedPacket> redpackets = new ArrayList();
                                for (int j = 0; j < redPacketList.length(); j++) {
                                    RedPacket redPkt = new RedPacket();
                                    JSONObject _redPkt = redPacketList.getJSONObject(j);
                                    redPkt.setPktImg(_redPkt.optString("pktImg"));
                                    redPkt.setPktName(_redPkt.optString("pktName"));
                                    redPkt.setPktType(_redPkt.optInt("pktType"));
                                    // productId is read as a long with a default of 0, while the
                                    // product parsers further down read productId as an int.
                                    redPkt.setProductId(_redPkt.optLong("productId"));
                                    redpackets.add(redPkt);
                                }
                                ceRsp.setRedPacketList(redpackets);
                                // ceRsp is attached only when redPacketList has at least one
                                // element. Otherwise the describe, tile, pktType and backImg
                                // values read above are dropped, though the raw params string set
                                // earlier stays on the entry.
                                msg.setCeRsp(ceRsp);
                            }
                        }
                        beans.add(msg);
                    }
                    elRsp.setBeans(beans);
                    return elRsp;
                }
            } catch (Exception e) {
                LogUtil.e("ZZZ", "paraseFlowData", e);
            }
        }
        return null;
    }

    /* *********************检查是否有红包********************** */
    public CheckExerciseResponse paraseCheckRedPkg(String rsp) {
        // Reads the result of a red packet check. result and resultMsg sit directly in data, while
        // the packet list sits two levels down, in a params string inside activityData.
        if (isJson(rsp)) {
            try {
                CheckExerciseResponse ceRsp = new CheckExerciseResponse();
                JSONObject objs = new JSONObject(rsp);
                ceRsp.setCode(objs.optString("code", ""));
                ceRsp.setMsg(objs.optString("msg", ""));
                ceRsp.setMustShow(objs.optInt("mustShow", -1));
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return ceRsp;
                }
                // Data that is an array or a long plain string gives null here. The next line then
                // throws, and the method returns null.
                JSONObject data_ = objs.optJSONObject("data");
                ceRsp.setResult(data_.optInt("result"));
                ceRsp.setResultMsg(data_.optString("resultMsg"));
                JSONObject activityData = data_.optJSONObject("activityData");
                if (activityData != null) {
                    // params is JSON held as a string, not as a nested object. If params is
                    // absent, optString gives "" and the JSONObject constructor throws, so the
                    // method returns null even though result and resultMsg were already read.
                    String params = activityData.optString("params");
                    JSONObject paramsData = new JSONObject(params);
                    ceRsp.setDescribe(paramsData.optString("describe"));
                    ceRsp.setTile(paramsData.optString("tile"));
                    ceRsp.setBackImg(paramsData.optString("backImg"));
                    ceRsp.setPktType(paramsData.optInt("pktType"));
                    JSONArray array = paramsData.optJSONArray("redPacketList");
                    if (array != null && array.length() > 0) {
                        ArrayList<RedPacket> _list = new ArrayList();
                        for (int i = 0; i < array.length(); i++) {
                            RedPacket redPkt = new RedPacket();
                            JSONObject _redPkt = array.getJSONObject(i);
                            redPkt.setPktImg(_redPkt.optString("pktImg"));
                            redPkt.setPktName(_redPkt.optString("pktName"));
                            redPkt.setPktType(_redPkt.optInt("pktType"));
                            redPkt.setProductId(_redPkt.optLong("productId"));
                            _list.add(redPkt);
                        }
                        ceRsp.setRedPacketList(_list);
                    }
                }
                // Also returned when activityData is absent; in that case it carries only the
                // envelope, result and resultMsg.
                return ceRsp;
            } catch (Exception e) {
                LogUtil.e("ZZZ", "paraseCheckRedPkg", e);
            }
        }
        return null;
    }

    /* *********************解析领取红包结果********************** */
    public RedRetPktResponse paraseRedRetPkt(String rsp) {
        // Same envelope and red packet handling as paraseCheckRedPkg, except that redPacketList is
        // read straight from data rather than from a nested params string.
        if (isJson(rsp)) {
            try {
                RedRetPktResponse rrRsp = new RedRetPktResponse();
                JSONObject objs = new JSONObject(rsp);
                rrRsp.setCode(objs.optString("code", ""));
                rrRsp.setMsg(objs.optString("msg", ""));
                rrRsp.setMustShow(objs.optInt("mustShow", -1));
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return rrRsp;
                }
                JSONObject data_ = objs.optJSONObject("data");
                rrRsp.setResult(data_.optInt("result"));
                rrRsp.setResultMsg(data_.optString("resultMsg"));
                // Packets keep server order. An absent or empty list leaves the response's packet
                // list unset.
                JSONArray array = data_.optJSONArray("redPacketList");
                if (array != null && array.length() > 0) {
                    ArrayList<RedPacket> _list = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        RedPacket redPkt = new RedPacket();
                        JSONObject _redPkt = array.getJSONObject(i);
                        redPkt.setPktImg(_redPkt.optString("pktImg"));
                        redPkt.setPktName(_redPkt.optString("pktName"));
                        redPkt.setPktType(_redPkt.optInt("pktType"));
                        redPkt.setProductId(_redPkt.optLong("productId"));
                        _list.add(redPkt);
                    }
                    rrRsp.setRedPacketList(_list);
                }
                return rrRsp;
            } catch (Exception e) {
                LogUtil.e("ZZZ", "paraseCheckRedPkg", e);
            }
        }
        return null;
    }

    /* *****************解析推荐套餐接口******************* */
    public RecommendMealResponse paraseRecommendMeal(String rsp){
        if (isJson(rsp)){
            try{
                RecommendMealResponse recommendMealResponse = new RecommendMealResponse();
                JSONObject objs = new JSONObject(rsp);
                // getString is used only after has confirms the key exists, and it converts a
                // numeric code such as 0 to the string "0". An absent code becomes "".
                recommendMealResponse.setCode(objs.has("code")? objs.getString("code") : "");
                recommendMealResponse.setMsg(objs.has("msg")? objs.getString("msg") : "");
                // getInt accepts a number or a numeric string, but throws on anything else. That
                // makes the whole method return null, where the optInt form in the earlier parsers
                // would give -1.
                recommendMealResponse.setMustShow(objs.has("mustShow")? objs.getInt("mustShow") :-1);
                String data = objs.optString("data","");
                if (TextUtils.isEmpty(data) || data.length()<6){
                return recommendMealResponse;
                }
                JSONObject obj = objs.optJSONObject("data");
                recommendMealResponse.setDescribe(obj.optString("describe"));
                recommendMealResponse.setDisplayName(obj.optString("displayName"));
                // fee is read as an int, so optInt truncates a fractional value such as 9.9 to 9.
                // An absent fee gives 0.
                recommendMealResponse.setFee(obj.optInt("fee"));
                // optDouble without a fallback gives NaN, not 0, when tagFee is absent, so callers
                // comparing or formatting it see NaN.
                recommendMealResponse.setTagFee(obj.optDouble("tagFee"));
                recommendMealResponse.setTagType(obj.optInt("tagType"));
                recommendMealResponse.setImg(obj.optString("img"));
                recommendMealResponse.setFeeType(obj.optInt("feeType"));
                recommendMealResponse.setFlowSize(obj.optInt("flowSize"));
                recommendMealResponse.setName(obj.optString("name"));
                recommendMealResponse.setProductId(obj.optInt("productId"));
                recommendMealResponse.setMemo(obj.optString("memo"));
                return recommendMealResponse;
            }catch (Exception e){
                LogUtil.e("ZZZ","paraseRecommendMeal",e);
            }
        }
        return null;
        }

    /* *********************解析用户绑定信息********************** */
    public RegisterInfoResponse parseUserBindingInfo(String body) {
        // Reads the account details returned after a user binds, filling only the response object;
        // storing them is left to parseAndSaveUserInfo.
        if (isJson(body)) {
            try {
                RegisterInfoResponse reginfo = new RegisterInfoResponse();
                JSONObject objs = new JSONObject(body);
                reginfo.setCode(objs.has("code") ? objs.getString("code") : "");
                reginfo.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                reginfo.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                // data is read with has plus getString, which still returns an object's JSON text
                // for the length check; an absent key gives "".
                String data = objs.has("data") ? objs.getString("data") : "";
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return reginfo;
                }
                JSONObject obj = objs.optJSONObject("data");
                // A data value that is not an object leaves the account fields unset but still
                // returns the envelope. paraseFlowData, by contrast, returns null in that case.
                if (obj != null) {
                    reginfo.setAccessToken(obj.optString("accessToken"));
                    reginfo.setCasId(obj.optString("casId"));
                    reginfo.setNickName(obj.optString("nickName"));
                    // belong is read as a long, and operators and userLevel as ints, each
                    // defaulting to 0 when absent.
                    reginfo.setBelong(obj.optLong("belong"));
                    reginfo.setOperators(obj.optInt("operators"));
                    reginfo.setUserLevel(obj.optInt("userLevel"));
                }
                return reginfo;
            } catch (Exception e) {
                LogUtil.e("ZZZ", "parseUserBindingInfo", e);
            }
        }
        return null;
    }

    /**
     * Parses first, then stores the account only when the code is exactly the string "0000". Any
     * other code, or a null parse, results in no setAccountInfo call. The parsed response is
     * returned either way, so callers can still read code and msg on failure.
     */
    public RegisterInfoResponse parseAndSaveUserInfo(String body) {
        RegisterInfoResponse regInfoRsp = parseUserBindingInfo(body);
        if (regInfoRsp != null && "0000".equals(regInfoRsp.getCode())) {
            // Arguments are passed in the order casId, accessToken, belong, nickName, operators,
            // userLevel, so they must stay aligned with setAccountInfo's parameter order.
            FcTaskHelper.setAccountInfo(regInfoRsp.getCasId(), regInfoRsp.getAccessToken(), regInfoRsp.getBelong(), regInfoRsp.getNickName(), regInfoRsp.getOperators(), regInfoRsp.getUserLevel());
        }
        return regInfoRsp;
    }

    /* **************解析验证码接口返回数据**************** */
    public SmsCodeResponse parseSmsCodeResponse(String rsp) {
        // Extracts the verifyId from a verification code response. The catch block is empty, so
        // any failure returns null with nothing logged.
        if (isJson(rsp)) {
            try {
                SmsCodeResponse smsRsp = new SmsCodeResponse();
                JSONObject objs = new JSONObject(rsp);
                smsRsp.setCode(objs.has("code") ? objs.getString("code") : "");
                smsRsp.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                smsRsp.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return smsRsp;
                }
                JSONObject obj = objs.optJSONObject("data");
                if (obj != null) {
                    // verifyId becomes "" when data is an object without that key, and null is
                    // never passed to the setter here.
                    smsRsp.setVerifyId(obj.has("verifyId") ? obj.getString("verifyId") : "");
                }
                return smsRsp;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /* **************解析基础返回数据**************** */
    public BaseResponse parseBaseResponse(String rsp) {
        // Reads only the envelope. data is never inspected, so this method accepts any body that
        // passes isJson and parses as a JSON object.
        if (isJson(rsp)) {
            try {
                BaseResponse baseRsp = new BaseResponse();
                JSONObject objs = new JSONObject(rsp);
                // optString without a fallback gives "" for a missing code or msg.
                baseRsp.setCode(objs.optString("code"));
                baseRsp.setMsg(objs.optString("msg"));
                // A non-numeric mustShow makes getInt throw; with the empty catch, the method then
                // returns null.
                baseRsp.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                return baseRsp;
            } catch (Exception e) {

            }

        }
        return null;
    }

    /**
     * 解析手机号接口
     */
    public MobileNumberResponse parseMobileNumberResponse(String rsp) {
        // Reads the phone number from data, where the key on the wire is "mobile".
        if (isJson(rsp)) {
            try {
                MobileNumberResponse mnRsp = new MobileNumberResponse();
                JSONObject objs = new JSONObject(rsp);
                mnRsp.setCode(objs.has("code") ? objs.getString("code") : "");
                mnRsp.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                mnRsp.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                // An absent data key gives "" and returns the envelope alone; a present data value
                // is converted to text for the length check.
                String data = objs.has("data") ? objs.getString("data") : "";
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return mnRsp;
                }
                JSONObject obj = objs.optJSONObject("data");
                if (obj != null) {
                    // mobile becomes "" when absent, and a data value that is not an object leaves
                    // the number unset.
                    mnRsp.setMobileNumber(obj.has("mobile") ? obj.getString("mobile") : "");
                }
                return mnRsp;
            } catch (Exception e) {

            }

        }
        return null;
    }

    /**
     * 成功解析返回产品分类response
     */
    public ProductCatesResponse parseProductCatesResponse(String rsp) {
        // Builds a two-level tree: each category from the data array may carry child class beans
        // taken from its productClassResponseList.
        if (isJson(rsp)) {
            try {
                ProductCatesResponse pcRsp = new ProductCatesResponse();
                JSONObject objs = new JSONObject(rsp);
                pcRsp.setCode(objs.has("code") ? objs.getString("code") : "");
                pcRsp.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                pcRsp.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return pcRsp;
                }
                // Data that is an object rather than an array leaves beans unset but still returns
                // the envelope, unlike paraseExerciseList, which returns null.
                JSONArray array = objs.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    ArrayList<ProductCateBean> beans = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject _msg = array.getJSONObject(i);
                        ProductCateBean item = new ProductCateBean();
                        item.setTagId(_msg.optInt("tagId"));
                        item.setImg(_msg.optString("img"));
                        item.setType(_msg.optString("type"));
                        item.setTagName(_msg.optString("tagName"));
                        // Children keep server order. The child list is set on a category only
                        // when productClassResponseList is non-empty, so callers must handle an
                        // unset child list.
                        JSONArray productClassList = _msg.optJSONArray("productClassResponseList");
                        if (productClassList != null && productClassList.length() > 0) {
                            ArrayList<ProductChildBean> childs = new ArrayList();
                            for (int j = 0; j < productClassList.length(); j++) {
                                JSONObject _item = productClassList.getJSONObject(j);
                                ProductChildBean child = new ProductChildBean();
                                child.setClassId(_item.optInt("classId"));
                                child.setImg(_item.optString("img"));
                                child.setClassName(_item.optString("className"));
                                child.setShowFlag(_item.optInt("showFlag"));
                                childs.add(child);
                            }
                            item.setChildBeans(childs);
                        }
                        beans.add(item);
                    }
                    pcRsp.setBeans(beans);
                }
                return pcRsp;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * 成功解析返回产品列表response
     */
    public ProductListResponse parseProductListResponse(String rsp) {
        // Parses product items; each item can hold a nested policyList whose entries are read with
        // the same field names and types as the item itself.
        if (isJson(rsp)) {
            try {
                ProductListResponse plRsp = new ProductListResponse();
                JSONObject objs = new JSONObject(rsp);
                plRsp.setCode(objs.has("code") ? objs.getString("code") : "");
                plRsp.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                plRsp.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return plRsp;
                }
                JSONArray array = objs.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    ArrayList<ProductItemBean> beans = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject _msg = array.getJSONObject(i);
                        ProductItemBean item = new ProductItemBean();
                        item.setImg(_msg.optString("img"));
                        item.setDescribe(_msg.optString("describe"));
                        item.setName(_msg.optString("name"));
                        item.setDisplayName(_msg.optString("displayName"));
                        // fee uses optDouble with no fallback, so an absent fee is NaN. tagFee,
                        // read just below, uses optInt and falls back to 0.
                        item.setFee(_msg.optDouble("fee"));
                        item.setFeeType(_msg.optInt("feeType"));
                        item.setFlowSize(_msg.optInt("flowSize"));
                        item.setPolicyType(_msg.optInt("policyType"));
                        item.setProductId(_msg.optInt("productId"));
                        item.setTagFee(_msg.optInt("tagFee"));
                        item.setTagType(_msg.optInt("tagType"));
                        item.setInventoryCount(_msg.optInt("inventoryCount"));
                        // Each policy entry becomes a ProductPolicyBean in server order. An absent
                        // or empty policyList leaves the item's policy list unset.
                        JSONArray policyList = _msg.optJSONArray("policyList");
                        if (policyList != null && policyList.length() > 0) {
                            ArrayList<ProductPolicyBean> policys = new ArrayList();
                            for (int j = 0; j < policyList.length(); j++) {
                                JSONObject _item = policyList.getJSONObject(j);
                                ProductPolicyBean child = new ProductPolicyBean();
                                child.setImg(_item.optString("img"));
                                child.setDescribe(_item.optString("describe"));
                                child.setName(_item.optString("name"));
                                child.setDisplayName(_item.optString("displayName"));
                                child.setFee(_item.optDouble("fee"));
                                child.setFeeType(_item.optInt("feeType"));
                                child.setFlowSize(_item.optInt("flowSize"));
                                child.setPolicyType(_item.optInt("policyType"));
                                child.setProductId(_item.optInt("productId"));
                                child.setTagFee(_item.optInt("tagFee"));
                                child.setTagType(_item.optInt("tagType"));
                                child.setInventoryCount(_item.optInt("inventoryCount"));
                                policys.add(child);
                            }
                            item.setPolicyList(policys);
                        }
                        beans.add(item);
                    }
                    plRsp.setBeans(beans);
                }
                // The envelope is returned with beans unset when data is an object instead of an
                // array. A non-object element inside the array makes getJSONObject throw, and the
                // method returns null.
                return plRsp;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * 成功解析返回产品分类信息列表
     */
    public ProductClassInfoListResponse paraseProductClassInfoList(String rsp) {
        // Maps each element of the data array to a ProductClassInfoResponse carrying description,
        // memo, rule, title and an integer classValue.
        if (isJson(rsp)) {
            try {
                ProductClassInfoListResponse plRsp = new ProductClassInfoListResponse();
                JSONObject objs = new JSONObject(rsp);
                plRsp.setCode(objs.has("code") ? objs.getString("code") : "");
                plRsp.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                plRsp.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return plRsp;
                }
                JSONArray array = objs.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    ArrayList<ProductClassInfoResponse> beans = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject _msg = array.getJSONObject(i);
                        ProductClassInfoResponse item = new ProductClassInfoResponse();
                        item.setClassDescription(_msg.optString("classDescription"));
                        item.setClassMemo(_msg.optString("classMemo"));
                        item.setClassRule(_msg.optString("classRule"));
                        item.setClassTitle(_msg.optString("classTitle"));
                        // classValue defaults to 0 when absent, which callers cannot distinguish
                        // from a real 0.
                        item.setClassValue(_msg.optInt("classValue"));
                        beans.add(item);
                    }
                    plRsp.setBeans(beans);
                }
                return plRsp;
            } catch (Exception e) {
                LogUtil.e("ZZZ", "paraseProductClassInfoList", e);
            }
        }
        return null;
    }

    /**
     * 成功解析返回产品详情
     */
    public ProductDetailResponse paraseProductDetail(String rsp) {
        // Reads a single product detail from a data object. Data that is an array or a long plain
        // string makes _msg null, and the first setter call throws, so the method returns null.
        if (isJson(rsp)) {
            try {
                ProductDetailResponse detailResponse = new ProductDetailResponse();
                JSONObject objs = new JSONObject(rsp);
                detailResponse.setCode(objs.has("code") ? objs.getString("code") : "");
                detailResponse.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                detailResponse.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return detailResponse;
                }
                JSONObject _msg = objs.optJSONObject("data");
                // productId, tagFee, flowSize, inventoryCount and policyType default to 0 when
                // absent; fee, read just below, defaults to NaN.
                detailResponse.setProductId(_msg.optInt("productId"));
                detailResponse.setName(_msg.optString("name"));
                detailResponse.setDisplayName(_msg.optString("displayName"));
                detailResponse.setFee(_msg.optDouble("fee"));
                // feeType is read as text here, so a numeric 1 arrives as "1", whereas the list
                // parsers read feeType as an int.
                detailResponse.setFeeType(_msg.optString("feeType"));
                detailResponse.setTagFee(_msg.optInt("tagFee"));
                detailResponse.setTagType(_msg.optInt("tagType"));
                detailResponse.setImg(_msg.optString("img"));
                detailResponse.setFlowSize(_msg.optInt("flowSize"));
                detailResponse.setDescribe(_msg.optString("describe"));
                detailResponse.setInventoryCount(_msg.optInt("inventoryCount"));
                detailResponse.setPolicyType(_msg.optInt("policyType"));
                detailResponse.setMemo(_msg.optString("memo"));
                return detailResponse;
            } catch (Exception e) {
                LogUtil.e("ZZZ", "paraseProductDetail", e);
            }
        }
        return null;
    }

    /**
     * 成功解析返回历史订单列表
     */
    public HistoryOrderListResponse paraseHistoryOrders(String rsp) {
        // Parses past orders from the data array, one HistoryOrderBean per element, in server
        // order.
        if (isJson(rsp)) {
            try {
                HistoryOrderListResponse plRsp = new HistoryOrderListResponse();
                JSONObject objs = new JSONObject(rsp);
                plRsp.setCode(objs.has("code") ? objs.getString("code") : "");
                plRsp.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                plRsp.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return plRsp;
                }
                JSONArray array = objs.optJSONArray("data");
                // data that is not a non-empty array yields null
                if (array != null && array.length() > 0) {
                    ArrayList<HistoryOrderBean> beans = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject _msg = array.getJSONObject(i);
                        HistoryOrderBean item = new HistoryOrderBean();
                        // orderId is read as a string, so a numeric id keeps its digits as text.
                        item.setOrderId(_msg.optString("orderId"));
                        item.setProductName(_msg.optString("productName"));
                        item.setDisplayName(_msg.optString("displayName"));
                        item.setDescribe(_msg.optString("describe"));
                        item.setFee(_msg.optDouble("fee"));
                        item.setStatus(_msg.optInt("status"));
                        item.setStatusName(_msg.optString("statusName"));
                        // createTime stays as the server's string and is not converted into a time
                        // value.
                        item.setCreateTime(_msg.optString("createTime"));
                        // Both fee and totalFee are NaN when absent, because optDouble is given no
                        // fallback.
                        item.setTotalFee(_msg.optDouble("totalFee"));
                        item.setCount(_msg.optInt("count"));
                        beans.add(item);
                    }
                    plRsp.setBeans(beans);
                    return plRsp;
                }
            } catch (Exception e) {
                LogUtil.e("ZZZ", "paraseHistoryOrders", e);
            }
        }
        return null;
    }


    /**
     * 解析订购模式接口
     */
    public CheckOrderModeResponse parseCheckOrderMode(String rsp) {
        // Reads the ordering mode along with inventory details. The catch is empty, so failures
        // return null without logging.
        if (isJson(rsp)) {
            try {
                CheckOrderModeResponse response = new CheckOrderModeResponse();
                JSONObject objs = new JSONObject(rsp);
                response.setCode(objs.has("code") ? objs.getString("code") : "");
                response.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                response.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return response;
                }
                JSONObject _msg = objs.optJSONObject("data");
                // A data value that is not an object leaves mode and the inventory fields unset
                // but still returns the envelope.
                if (_msg != null) {
                    response.setMode(_msg.optString("mode"));
                    response.setInventoryNotice(_msg.optString("inventoryNotice"));
                    // realInventoryCount defaults to 0 when absent, the same value a
                    // server-reported zero would give.
                    response.setRealInventoryCount(_msg.optInt("realInventoryCount"));
                }
                return response;
            } catch (Exception e) {
            }
        }
        return null;
    }


    /**
     * 成功解析返回小部件活动
     */
    public WidgetExerciseResponse paraseWidgetExercise(String rsp) {
        // Reads the widget activity summary; a single optional activityInfo object is mapped into
        // the ExerciseResponse type used by paraseExerciseList.
        if (isJson(rsp)) {
            try {
                WidgetExerciseResponse wdgExercise = new WidgetExerciseResponse();
                JSONObject objs = new JSONObject(rsp);
                wdgExercise.setCode(objs.optString("code"));
                wdgExercise.setMsg(objs.optString("msg"));
                wdgExercise.setMustShow(objs.optInt("mustShow", -1));
                // optString with no fallback returns "" when data is absent, so the length check
                // below still applies.
                String data = objs.optString("data");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return wdgExercise;
                }
                JSONObject data_ = objs.optJSONObject("data");
                if (data_ != null) {
                    wdgExercise.setHasWidgetActivity(data_.optInt("hasWidgetActivity"));
                    wdgExercise.setActivityCount(data_.optInt("activityCount"));
                    wdgExercise.setIcon(data_.optString("icon"));
                    // Without an activityInfo object, the response carries only the count, flag
                    // and icon fields.
                    JSONObject activityInfo = data_.optJSONObject("activityInfo");
                    if (activityInfo != null) {
                        ExerciseResponse msg = new ExerciseResponse();
                        msg.setAppCode(activityInfo.optString("appCode"));
                        msg.setCityId(activityInfo.optString("cityId"));
                        msg.setCityName(activityInfo.optString("cityName"));
                        msg.setDescribe(activityInfo.optString("describe"));
                        msg.setEndTime(activityInfo.optLong("endTime"));
                        msg.setType(activityInfo.optInt("type"));
                        msg.setStartTime(activityInfo.optLong("startTime"));
                        // params is kept as raw text here and is not parsed into a
                        // CheckExerciseResponse the way paraseExerciseList parses it.
                        msg.setParams(activityInfo.optString("params"));
                        msg.setTitle(activityInfo.optString("title"));
                        msg.setUrl(activityInfo.optString("url"));
                        msg.setIsHomePage(activityInfo.optInt("isHomePage"));
                        msg.setIsNotice(activityInfo.optInt("isNotice"));
                        wdgExercise.setActivityInfo(msg);
                    }
                }
                return wdgExercise;
            } catch (Exception e) {
                LogUtil.e("ZZZ", "paraseFlowData", e);
            }
        }
        return null;
    }

    /**
     * 解析获取公钥接口
     */
    public GetPublicKeyResponse parseGetPublicKeyResponse(String rsp) {
        // Extracts the server's public key from data. It is copied as text and no decoding or key
        // handling happens in this class.
        if (isJson(rsp)) {
            try {
                GetPublicKeyResponse response = new GetPublicKeyResponse();
                JSONObject objs = new JSONObject(rsp);
                response.setCode(objs.has("code") ? objs.getString("code") : "");
                response.setMsg(objs.has("msg") ? objs.getString("msg") : "");
                response.setMustShow(objs.has("mustShow") ? objs.getInt("mustShow") : -1);
                String data = objs.optString("data", "");
                if (TextUtils.isEmpty(data) || data.length() < 6) {
                    return response;
                }
                JSONObject _msg = objs.optJSONObject("data");
                if (_msg != null) {
                    // publicKey becomes "" when data is an object without that key. A data value
                    // that is not an object leaves the key unset.
                    response.setPublicKey(_msg.has("publicKey") ? _msg.getString("publicKey") : "");
                }
                return response;
            } catch (Exception e) {
            }
        }
        return null;
    }


}
