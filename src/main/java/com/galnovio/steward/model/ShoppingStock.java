package com.galnovio.steward.model;

/**
 * Stock of one product at the station. left_qty_std is what a running flash sale has left, -1 when
 * there is none.
 */
public class ShoppingStock {
    private int stock;
    private int left_qty_std = -1;

    public int getStock() {
        return stock;
    }

    public int getLeft_qty_std() {
        return left_qty_std;
    }
}
