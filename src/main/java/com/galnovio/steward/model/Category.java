package com.galnovio.steward.model;

/**
 * A sale category of the store page. The id is sent back as sale_category_id.
 */
public class Category {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
