/*
 * Carries a product's id, price, stock, promotions and two flags, with the same masking as the
 * search result: getStock returns 0 while on_sale is 0 and the stored stock otherwise.
 */
package com.galnovio.steward.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductStock {
    /**
     * Both flags start at -1 so an unset value differs from an explicit 0.
     */
    private int is_score=-1;
    private int on_sale=-1;

    public ArrayList<Promotion> getPromotion() {
        return promotion;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public int getIs_score() {
        return is_score;
    }

    public void setIs_score(int is_score) {
        this.is_score = is_score;
    }

    public int getId() {
        return id;
    }

    public double getSales_price() {
        return sales_price;
    }

    public void setSales_price(double sales_price) {
        this.sales_price = sales_price;
    }

    private ArrayList<Promotion> promotion;
    /**
     * Gson reads and writes this field under the JSON key "price" rather than its field name.
     */
    @SerializedName("price")
    private double sales_price;
    private int id;
    private int stock;

    public void setPromotion(ArrayList<Promotion> promotion) {
        this.promotion = promotion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStock() {
        return on_sale == 0 ? 0 : stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }


}
