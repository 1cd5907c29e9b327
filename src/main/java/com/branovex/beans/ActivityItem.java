/*
 * Builds a user profile from one JSON object and offers display helpers for it. The JSON
 * constructor reads every field with opt getters, so a missing key gives 0 or "", except status,
 * which falls back to -1. gender is derived from sex: 1 gives "男", and any other value, 0
 * included, gives "女".
 */
package com.branovex.beans;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 用户信息
 */
public class ActivityItem {

    public int id;
    public String name;
    public String photoUrl;
    public int sex;
    public String gender;
    public int age;
    public String nickname;
    public String phone;
    public String province;
    public String city;
    public String birthday;
    public String school;
    public String company;
    public String[] birthdayParts;
    public int status;
    
    
    public ActivityItem() {
    }

    public ActivityItem(JSONObject jo) {
        id = jo.optInt("id");
        name = jo.optString("name");
        nickname = jo.optString("nickname");
        phone = jo.optString("phone");
        province =jo.optString("province");
        city =jo.optString("city");
        birthday =jo.optString("birthday","");
        school =jo.optString("school","");
        company = jo.optString("company","");
        photoUrl = jo.optString("head_url");
        sex = jo.optInt("sex");
        gender = sex == 1 ? "男" : "女";
        age = jo.optInt("age");
        status = jo.optInt("status",-1);
    }
    
    
    /**
     * Joins province and city with "-" only when both are present: "广东" and "深圳" give "广东-深圳",
     * "广东" with "" gives "广东", and two empty values give "".
     */
    public String getPlace(){
        return (TextUtils.isEmpty(city) && TextUtils.isEmpty(province)) ? "" :
        (TextUtils.isEmpty(city)||TextUtils.isEmpty(province))?(province+city).trim():(province+"-"+city).trim();
    }
    
    public String getBirthday(){
        return TextUtils.isEmpty(birthday)?"":birthday;
    }
    
    public String getSchool(){
        return TextUtils.isEmpty(school)?"":school;
    }
    public String getCompany(){
        return TextUtils.isEmpty(company)?"":company;
    }
    
    /**
     * Splits on "-" and keeps the result in birthdayParts; "1990-05-12" gives three parts, while
     * "" gives one empty part.
     */
    public String[] getBirthdayParts(){
        birthdayParts = birthday.split("-");
            return birthdayParts;
    }
}
