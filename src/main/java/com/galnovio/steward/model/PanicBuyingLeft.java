/*
 * Holds a product's stock, per-sale limit and remaining quantity; Gson fills limit_buy from the
 * JSON key sale_limited_qty_std through the annotation on it.
 */
package com.galnovio.steward.model;

import com.google.gson.annotations.SerializedName;

public class PanicBuyingLeft {

    private int stock;
    @SerializedName("sale_limited_qty_std")
    private int limit_buy;

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getLimit_buy() {
        return limit_buy;
    }

    public void setLimit_buy(int limit_buy) {
        this.limit_buy = limit_buy;
    }

    /**
     * A double here, unlike the int left_qty_std of PanicBuying.Line.
     */
    private double left_qty_std;

    public double getLeft_qty_std() {
        return left_qty_std;
    }

    public void setLeft_qty_std(double left_qty_std) {
        this.left_qty_std = left_qty_std;
    }
}
