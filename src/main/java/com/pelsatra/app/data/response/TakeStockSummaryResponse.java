/*
 * Carries the summary quantities of a stock take as ints plus a status string, and overrides the
 * status accessors inherited from BaseResponse so that they use this class's own field.
 */
package com.pelsatra.app.data.response;

public class TakeStockSummaryResponse extends BaseResponse {

    /**
     * Every quantity is a primitive int, so a missing key reads as 0.
     */
    private int confirmQty;
    private int diffQty;
    private int operateQty;
    private int snapQty;
    private String status;
    private int inventoryProfitQty;
    private int dishDeficientQty;

    public int getInventoryProfitQty() {
        return inventoryProfitQty;
    }

    public void setInventoryProfitQty(int inventoryProfitQty) {
        this.inventoryProfitQty = inventoryProfitQty;
    }

    public int getDishDeficientQty() {
        return dishDeficientQty;
    }

    public void setDishDeficientQty(int dishDeficientQty) {
        this.dishDeficientQty = dishDeficientQty;
    }
    /**
     * Because these override the parent methods, any caller holding this object as a BaseResponse
     * also reads and writes this class's status field, not any field the parent keeps.
     */
    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public int getConfirmQty() {
        return confirmQty;
    }

    public void setConfirmQty(int confirmQty) {
        this.confirmQty = confirmQty;
    }

    public int getDiffQty() {
        return diffQty;
    }

    public void setDiffQty(int diffQty) {
        this.diffQty = diffQty;
    }

    public int getOperateQty() {
        return operateQty;
    }

    public void setOperateQty(int operateQty) {
        this.operateQty = operateQty;
    }

    public int getSnapQty() {
        return snapQty;
    }

    public void setSnapQty(int snapQty) {
        this.snapQty = snapQty;
    }
}
