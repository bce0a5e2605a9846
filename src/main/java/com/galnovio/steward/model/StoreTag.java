package com.galnovio.steward.model;

import java.util.List;

/**
 * The product tags of a distribution centre, one store tab each.
 */
public class StoreTag {
    private List<Tag> tag;

    public List<Tag> getTag() {
        return tag;
    }

    /**
     * value is sent back as the tag filter of the product list.
     */
    public static class Tag {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
