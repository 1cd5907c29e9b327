/*
 * Holds one past order: id, names, description, creation time, count, fee and total fee, and a
 * numeric status with its display name. It is neither Serializable nor a BaseResponse.
 */
package com.mivatec.fc.api.rsp;

public class HistoryOrderBean{
    /**
     * count, fee and totalFee are set independently; totalFee is not computed from fee times count
     * here.
     */
    private int      count;
    private String   createTime;
    private String   describe;
    private String   displayName;
    /**
     * Fees are doubles, so 0.1 + 0.2 yields 0.30000000000000004. Round before display or
     * comparison.
     */
    private double      fee;
    private String   orderId;
    private String   productName;
    /**
     * status and statusName are stored side by side, with no mapping between them in this class.
     */
    private int      status;
    private String   statusName;
    private double      totalFee;
    
    public int getCount() {
        return count;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getDescribe() {
        return describe;
    }
    public String getDisplayName() {
        return displayName;
    }
    public double getFee() {
        return fee;
    }
    public String getOrderId() {
        return orderId;
    }
    public String getProductName() {
        return productName;
    }
    public int getStatus() {
        return status;
    }
    public String getStatusName() {
        return statusName;
    }
    public double getTotalFee() {
        return totalFee;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public void setFee(double fee) {
        this.fee = fee;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
    
    

}
