/*
 * Holds four independent int counts of orders grouped by stock-out and review state. Nothing here
 * derives one count from another or checks that they add up, so each must be set on its own and
 * reads 0 until then.
 */
package com.galnovio.steward.model;

public class OrderCount {

    /**
     * 待出库
     */
    private int notOut;
    /**
     * 已审核
     */
    private int haveAudit;
    /**
     * 待审核
     */
    private int notAudit;
    /**
     * 已出库
     */
    private int haveOut;

    public int getNotOut() {
        return notOut;
    }

    public void setNotOut(int notOut) {
        this.notOut = notOut;
    }

    public int getHaveAudit() {
        return haveAudit;
    }

    public void setHaveAudit(int haveAudit) {
        this.haveAudit = haveAudit;
    }

    public int getNotAudit() {
        return notAudit;
    }

    public void setNotAudit(int notAudit) {
        this.notAudit = notAudit;
    }

    public int getHaveOut() {
        return haveOut;
    }

    public void setHaveOut(int haveOut) {
        this.haveOut = haveOut;
    }


}
