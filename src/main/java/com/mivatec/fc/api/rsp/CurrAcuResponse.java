/*
 * Holds a usage summary: overall used, remaining and total amounts, daily use, overage figures, a
 * level, a notice, a per-item list and a user count. FlowEvents delivers it to both OnGetFlowInfo
 * and OnGetFlowDetial.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Needed because cumulItems is a raw ArrayList with no declared element type, so items need a cast
 * when read.
 */
@SuppressWarnings("rawtypes")
public class CurrAcuResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 132423422L;
    
    /**
     * alreadyAll, leftAll and totalAll are independent fields; no method derives one from the
     * others.
     */
    private double alreadyAll; //总共已用流量
    private double dailyUsed = 0;
    private ArrayList      cumulItems;  //各个累计值item
    private double leftAll;  //总共剩余流量
    /**
     * Defaults to "A", so getLevel returns "A" when no level was set and null only after
     * setLevel(null).
     */
    private String level = "A";
    private double overCost = 0;
    private double overFlow = 0;
    /**
     * Stored as text, unlike the numeric overCost and overFlow beside it.
     */
    private String overRate;
    private String notice;
    private double totalAll;// 总共流量
    private long lessUsers = 0;
    /**
     * Starts at 0, like dailyUsed, overCost, overFlow and lessUsers. Java would give these
     * defaults anyway.
     */
    private int hasDetail = 0;
    public double getAlreadyAll() {
        return alreadyAll;
    }
    public ArrayList getCumulItems() {
        return cumulItems;
    }
    public double getDailyUsed() {
        return dailyUsed;
    }
    public int getHasDetail() {
        return hasDetail;
    }
    public double getLeftAll() {
        return leftAll;
    }
    public long getLessUsers() {
        return lessUsers;
    }
    public String getLevel() {
        return level;
    }
    public String getNotice() {
        return notice;
    }
    public double getOverCost() {
        return overCost;
    }
    public double getOverFlow() {
        return overFlow;
    }
    public String getOverRate() {
        return overRate;
    }
    public double getTotalAll() {
        return totalAll;
    }
    public void setAlreadyAll(double alreadyAll) {
        this.alreadyAll = alreadyAll;
    }
    public void setCumulItems(ArrayList cumulItems) {
        this.cumulItems = cumulItems;
    }
    public void setDailyUsed(double dailyUsed) {
        this.dailyUsed = dailyUsed;
    }
    public void setHasDetail(int hasDetail) {
        this.hasDetail = hasDetail;
    }
    public void setLeftAll(double leftAll) {
        this.leftAll = leftAll;
    }
    public void setLessUsers(long lessUsers) {
        this.lessUsers = lessUsers;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public void setNotice(String notice) {
        this.notice = notice;
    }
    public void setOverCost(double overCost) {
        this.overCost = overCost;
    }
    public void setOverFlow(double overFlow) {
        this.overFlow = overFlow;
    }
    public void setOverRate(String overRate) {
        this.overRate = overRate;
    }
    public void setTotalAll(double totalAll) {
        this.totalAll = totalAll;
    }
    

}
