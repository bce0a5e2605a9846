/*
 * Pairs a list of overall Promotion objects with a list of ProductStock entries; both lists are
 * stored and returned by reference as given, with no copying or null checks.
 */
package com.galnovio.steward.model;

import java.util.ArrayList;

public class ShoppingInfo {
    private ArrayList<Promotion> overall_promotion;

    private ArrayList<ProductStock> products;

    public ArrayList<Promotion> getOverall_promotion() {
        return overall_promotion;
    }

    public void setOverall_promotion(ArrayList<Promotion> overall_promotion) {
        this.overall_promotion = overall_promotion;
    }

    public ArrayList<ProductStock> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductStock> products) {
        this.products = products;
    }
}
