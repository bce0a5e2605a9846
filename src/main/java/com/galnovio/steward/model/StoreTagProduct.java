package com.galnovio.steward.model;

import java.util.List;

/**
 * Store page content for one tag: its categories and the products of the chosen category.
 */
public class StoreTagProduct {
    private List<Category> categoryList;
    private List<Product> productList;

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Product> getProductList() {
        return productList;
    }
}
