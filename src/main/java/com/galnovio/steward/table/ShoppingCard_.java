/*
 * Describes the ShoppingCard entity to ObjectBox: its names, its entity id, each persisted
 * property with its type and model id, the id property, how to read an entity's id and how to
 * build its cursor. ShoppingCardCursor reads the property ids from here when writing, and query
 * code can use the Property constants. The two promotion properties are stored as strings but
 * declared with ShoppingCardPromotionConvert and ArrayList, so entities see lists while the column
 * holds JSON.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.ArrayList;

/**
 * Properties for entity "ShoppingCard". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ShoppingCard_ implements EntityInfo<ShoppingCard> {

    public static final String __ENTITY_NAME = "ShoppingCard";
    public static final String __DB_NAME = "ShoppingCard";

    /**
     * The entity id in the model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 12;
    public static final Class<ShoppingCard> __ENTITY_CLASS = ShoppingCard.class;
    /**
     * Creating the factory here ties this metadata to ShoppingCardCursor; getCursorFactory hands
     * out this single instance.
     */
    public static final CursorFactory<ShoppingCard> __CURSOR_FACTORY = new ShoppingCardCursor.Factory();

    @Internal
    static final ShoppingCardIdGetter __ID_GETTER = new ShoppingCardIdGetter();

    /**
     * A single instance, passed to the ShoppingCardCursor constructor as its entity info.
     */
    public final static ShoppingCard_ __INSTANCE = new ShoppingCard_();

    /**
     * Each Property takes its position in __ALL_PROPERTIES, then its model id, type and name; the
     * id property also sets the primary-key flag and its database name.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property created_at = new Property(1, 2, long.class, "created_at");
    public final static Property FK_user_id = new Property(2, 3, int.class, "FK_user_id");
    public final static Property FK_sale_product_id = new Property(3, 4, int.class, "FK_sale_product_id");
    public final static Property FK_product_id = new Property(4, 5, int.class, "FK_product_id");
    public final static Property sale_qty_std = new Property(5, 6, int.class, "sale_qty_std");
    public final static Property sale_qty = new Property(6, 7, double.class, "sale_qty");
    public final static Property product_name = new Property(7, 8, String.class, "product_name");
    public final static Property price = new Property(8, 9, double.class, "price");
    public final static Property sale_price = new Property(9, 10, double.class, "sale_price");
    public final static Property second_price = new Property(10, 11, double.class, "second_price");
    public final static Property amount = new Property(11, 12, double.class, "amount");
    public final static Property stock = new Property(12, 13, int.class, "stock");
    public final static Property limit_buy = new Property(13, 14, int.class, "limit_buy");
    public final static Property sale_uom = new Property(14, 15, String.class, "sale_uom");
    public final static Property image = new Property(15, 16, String.class, "image");
    public final static Property product_barcode = new Property(16, 17, String.class, "product_barcode");
    public final static Property is_score = new Property(17, 18, int.class, "is_score");
    /**
     * Model ids are not consecutive: positions 18 through 22 map to ids 20, 24, 25, 27 and 26, and
     * ids 19 and 22 are unused, so code must look ids up here instead of assuming position plus
     * one.
     */
    public final static Property FK_center_id = new Property(18, 20, int.class, "FK_center_id");
    public final static Property left_qty_std = new Property(19, 24, int.class, "left_qty_std");
    public final static Property promotion_qty_std = new Property(20, 25, int.class, "promotion_qty_std");
    public final static Property customer_limited_qty = new Property(21, 27, int.class, "customer_limited_qty");
    public final static Property is_std = new Property(22, 26, int.class, "is_std");
    /**
     * Declared as String with a converter and ArrayList as the custom type, so the column holds
     * JSON text while ShoppingCard exposes an ArrayList of Promotion.
     */
    public final static Property promotion = new Property(23, 21, String.class, "promotion",
            false, "promotion", ShoppingCardPromotionConvert.class, ArrayList.class);
    public final static Property selected_promotion = new Property(24, 23, String.class, "selected_promotion",
            false, "selected_promotion", ShoppingCardPromotionConvert.class, ArrayList.class);

    /**
     * The order must match each property's first constructor argument, running from 0 for id up to
     * 24 for selected_promotion.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            created_at,
            FK_user_id,
            FK_sale_product_id,
            FK_product_id,
            sale_qty_std,
            sale_qty,
            product_name,
            price,
            sale_price,
            second_price,
            amount,
            stock,
            limit_buy,
            sale_uom,
            image,
            product_barcode,
            is_score,
            FK_center_id,
            left_qty_std,
            promotion_qty_std,
            customer_limited_qty,
            is_std,
            promotion,
            selected_promotion
    };

    /**
     * id is the primary key, and getIdProperty returns it.
     */
    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ShoppingCard> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ShoppingCard> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ShoppingCard> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * INTERNAL
     */
    @Internal
    static final class ShoppingCardIdGetter implements IdGetter<ShoppingCard> {
        /**
         * Reads the id straight from the entity; ShoppingCardCursor.getId goes through this
         * getter.
         */
        @Override
        public long getId(ShoppingCard object) {
            return object.getId();
        }
    }

}
