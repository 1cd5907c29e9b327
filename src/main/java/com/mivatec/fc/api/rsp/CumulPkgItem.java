/*
 * Describes one accumulated-usage item: its names, its used, remaining and total amounts, a
 * validity window, and type, count, time unit and month values.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;

//各个累计值item
public class CumulPkgItem implements Serializable {
    /**
     * Fixed serialization id; keep it when editing fields so stored items still deserialize.
     */
    private static final long serialVersionUID = 1564685335L;
    private String accu_name;//累计值item名称
    /**
     * The three amounts are stored exactly as set. Nothing here checks that used plus remaining
     * equals the total.
     */
    private double cumul_aready;//已使用
    private double cumul_left;//剩余
    private double cumul_total;//总值
    /**
     * Start and end times are kept as raw strings, with no parsing or ordering check.
     */
    private String endTs;
    /**
     * Written out as 0, the same value an int field gets by default.
     */
    private int    item_type = 0;
    private int    need_count;
    private String offer_name;
    private String startTs;
    private String unit_time;
    private int    valid_month;
    
    public String getAccu_name() {
        return accu_name;
    }
    public double getCumul_aready() {
        return cumul_aready;
    }
    public double getCumul_left() {
        return cumul_left;
    }
    public double getCumul_total() {
        return cumul_total;
    }
    public String getEndTs() {
        return endTs;
    }
    public int getItem_type() {
        return item_type;
    }
    public int getNeed_count() {
        return need_count;
    }
    public String getOffer_name() {
        return offer_name;
    }
    public String getStartTs() {
        return startTs;
    }
    public String getUnit_time() {
        return unit_time;
    }
    public int getValid_month() {
        return valid_month;
    }
    public void setAccu_name(String accu_name) {
        this.accu_name = accu_name;
    }
    public void setCumul_aready(double cumul_aready) {
        this.cumul_aready = cumul_aready;
    }
    public void setCumul_left(double cumul_left) {
        this.cumul_left = cumul_left;
    }
    public void setCumul_total(double cumul_total) {
        this.cumul_total = cumul_total;
    }
    public void setEndTs(String endTs) {
        this.endTs = endTs;
    }
    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
    public void setNeed_count(int need_count) {
        this.need_count = need_count;
    }
    public void setOffer_name(String offer_name) {
        this.offer_name = offer_name;
    }
    public void setStartTs(String startTs) {
        this.startTs = startTs;
    }
    public void setUnit_time(String unit_time) {
        this.unit_time = unit_time;
    }
    public void setValid_month(int valid_month) {
        this.valid_month = valid_month;
    }
    
    
}
