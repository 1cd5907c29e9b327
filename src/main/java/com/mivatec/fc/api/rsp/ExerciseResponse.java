/*
 * Describes one exercise entry: ids, city, text, icon, URL, params, app code, a time window,
 * several int settings and an embedded CheckExerciseResponse. Unlike the list responses, it does
 * not extend BaseResponse and is a plain Serializable record filled by setters.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;

public class ExerciseResponse implements Serializable {
    /**
     * Fixed serialization id; instances serialized before a change to it will not load.
     */
    private static final long serialVersionUID = 13423455658L;

    private String  appCode;
    /**
     * Serialized along with this object, so CheckExerciseResponse must stay Serializable.
     * Otherwise serializing an entry with ceRsp set throws NotSerializableException.
     */
    private CheckExerciseResponse ceRsp;
    private String  cityId;
    private String  cityName;
    private String  describe;
    /**
     * Times are longs here while CumulPkgItem keeps strings. Nothing checks that startTime is
     * before endTime.
     */
    private long    endTime;
    private int     exerciseId;
    private String  icon;
    /**
     * isHomePage and isNotice are ints, not booleans, so any number can be stored. No value has a
     * meaning assigned in this class.
     */
    private int     isHomePage;
    private int     isNotice;
    private int     limitType;
    private String  params;
    private long    startTime;
    private String  title;
    private int     type;
    private String  url;

    public String getAppCode() {
        return appCode;
    }

    public CheckExerciseResponse getCeRsp() {
        return ceRsp;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDescribe() {
        return describe;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsHomePage() {
        return isHomePage;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public int getLimitType() {
        return limitType;
    }

    public String getParams() {
        return params;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCeRsp(CheckExerciseResponse ceRsp) {
        this.ceRsp = ceRsp;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsHomePage(int isHomePage) {
        this.isHomePage = isHomePage;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
