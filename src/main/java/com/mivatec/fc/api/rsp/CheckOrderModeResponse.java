/*
 * Holds an order-mode check result: the mode string, an inventory notice and the real inventory
 * count, which is 0 until set. Unlike several sibling responses, it does not declare Serializable.
 */
package com.mivatec.fc.api.rsp;

public class CheckOrderModeResponse extends BaseResponse {
    private int      realInventoryCount;//实际购买库存
    private String mode;
    private String inventoryNotice;
    public String getInventoryNotice() {
        return inventoryNotice;
    }
    public String getMode() {
        return mode;
    }
    public int getRealInventoryCount() {
        return realInventoryCount;
    }
    public void setInventoryNotice(String inventoryNotice) {
        this.inventoryNotice = inventoryNotice;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    public void setRealInventoryCount(int realInventoryCount) {
        this.realInventoryCount = realInventoryCount;
    }
    

}
