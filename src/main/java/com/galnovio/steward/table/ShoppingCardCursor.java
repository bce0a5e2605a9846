/*
 * Writes ShoppingCard entities into an ObjectBox store through the native cursor API.
 * ShoppingCard_ supplies the property layout and the id getter. put reads each field through the
 * entity's getters and turns the two promotion lists into JSON strings with
 * ShoppingCardPromotionConvert. It then sends the values to the native cursor in four collect
 * calls that must run in this order: the first opens the write with PUT_FLAG_FIRST and the last
 * closes it with PUT_FLAG_COMPLETE. The id the store assigns is written back onto the entity, and
 * Factory builds these cursors for a transaction.
 */
package com.galnovio.steward.table;

import com.galnovio.steward.model.Promotion;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.ArrayList;

/**
 * Cursor for "ShoppingCard".
 */
public final class ShoppingCardCursor extends Cursor<ShoppingCard> {
    /**
     * There is one converter per list property, and put uses each one only to serialize its own
     * list.
     */
    private final ShoppingCardPromotionConvert promotionConverter = new ShoppingCardPromotionConvert();
    private final ShoppingCardPromotionConvert selected_promotionConverter = new ShoppingCardPromotionConvert();

    /**
     * cursor is the native handle that every collect call in put writes to;
     * ShoppingCard_.__INSTANCE gives the base class the entity's property layout.
     */
    public ShoppingCardCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShoppingCard_.__INSTANCE, boxStore);
    }


    /**
     * ID property getter.
     *
     * @see ShoppingCard_#__ID_GETTER
     */
    private static final ShoppingCard_.ShoppingCardIdGetter ID_GETTER = ShoppingCard_.__ID_GETTER;

    /**
     * These are the property ids cached from ShoppingCard_, so put passes the model ids and not
     * positions; for example FK_center_id resolves to 20 although it is the nineteenth property.
     */
    private final static int __ID_created_at = ShoppingCard_.created_at.id;
    private final static int __ID_FK_user_id = ShoppingCard_.FK_user_id.id;
    private final static int __ID_FK_sale_product_id = ShoppingCard_.FK_sale_product_id.id;
    private final static int __ID_FK_product_id = ShoppingCard_.FK_product_id.id;
    private final static int __ID_sale_qty_std = ShoppingCard_.sale_qty_std.id;
    private final static int __ID_sale_qty = ShoppingCard_.sale_qty.id;
    private final static int __ID_product_name = ShoppingCard_.product_name.id;
    private final static int __ID_price = ShoppingCard_.price.id;
    private final static int __ID_sale_price = ShoppingCard_.sale_price.id;
    private final static int __ID_second_price = ShoppingCard_.second_price.id;
    private final static int __ID_amount = ShoppingCard_.amount.id;
    private final static int __ID_stock = ShoppingCard_.stock.id;
    private final static int __ID_limit_buy = ShoppingCard_.limit_buy.id;
    private final static int __ID_sale_uom = ShoppingCard_.sale_uom.id;
    private final static int __ID_image = ShoppingCard_.image.id;
    private final static int __ID_product_barcode = ShoppingCard_.product_barcode.id;
    private final static int __ID_is_score = ShoppingCard_.is_score.id;
    private final static int __ID_FK_center_id = ShoppingCard_.FK_center_id.id;
    private final static int __ID_left_qty_std = ShoppingCard_.left_qty_std.id;
    private final static int __ID_promotion_qty_std = ShoppingCard_.promotion_qty_std.id;
    private final static int __ID_customer_limited_qty = ShoppingCard_.customer_limited_qty.id;
    private final static int __ID_is_std = ShoppingCard_.is_std.id;
    private final static int __ID_promotion = ShoppingCard_.promotion.id;
    private final static int __ID_selected_promotion = ShoppingCard_.selected_promotion.id;

    /**
     * Delegates to the shared ShoppingCard_ id getter, which reads getId() on the entity.
     */
    @Override
    public final long getId(ShoppingCard entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ShoppingCard entity) {
    	// A null string gets id 0, which marks its slot as unused, so that property is not written
    	// by this put.
    	String product_name = entity.getProduct_name();
        int __id8 = product_name != null ? __ID_product_name : 0;
    	String sale_uom = entity.getSale_uom();
        int __id15 = sale_uom != null ? __ID_sale_uom : 0;
    	String image = entity.getImage();
        int __id16 = image != null ? __ID_image : 0;
    	String product_barcode = entity.getProduct_barcode();
        int __id17 = product_barcode != null ? __ID_product_barcode : 0;
    	// Opens the write with PUT_FLAG_FIRST and carries only the four string properties.
    	collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id8, product_name, __id15, sale_uom, __id16, image, __id17, product_barcode);

    	// Each list is converted only when it is non-null, so a null list is skipped instead of
    	// being stored as "[]" by the converter.
    	ArrayList<Promotion> promotion = entity.getPromotion();
        int __id22 = promotion != null ? __ID_promotion : 0;
    	ArrayList<Promotion> selected_promotion = entity.getSelected_promotion();
        int __id24 = selected_promotion != null ? __ID_selected_promotion : 0;

        // The middle batches pass flags 0, and every slot they do not need is filled with id 0 and
        // a null or 0 value. This batch carries the two JSON lists, created_at, the three
        // foreign-key ints, sale_qty_std, stock and sale_qty.
        collect313311(cursor, 0, 0,
                __id22, __id22 != 0 ? promotionConverter.convertToDatabaseValue(promotion) : null,
                __id24, __id24 != 0 ? selected_promotionConverter.convertToDatabaseValue(selected_promotion) : null,
                0, null,

                0, null, __ID_created_at, entity.getCreated_at(), __ID_FK_user_id, entity.getFK_user_id(),
                __ID_FK_sale_product_id, entity.getFK_sale_product_id(), __ID_FK_product_id, entity.getFK_product_id(), __ID_sale_qty_std, entity.getSale_qty_std(),
                __ID_stock, entity.getStock(),
                0, 0, __ID_sale_qty, entity.getSale_qty());

        // The second middle batch carries limit_buy, is_score, FK_center_id, the remaining
        // quantity ints and price.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null,

                0, null, __ID_limit_buy, entity.getLimit_buy(), __ID_is_score, entity.getIs_score(), __ID_FK_center_id, entity.getFK_center_id(), __ID_left_qty_std, entity.getLeft_qty_std(),
                __ID_promotion_qty_std, entity.getPromotion_qty_std(), __ID_customer_limited_qty, entity.getCustomer_limited_qty(), 0, 0, __ID_price, entity.getPrice());

        // The last batch passes the entity's current id with PUT_FLAG_COMPLETE and returns the id
        // the store used for the row: a newly assigned one when getId() was 0, otherwise that same
        // id.
        long __assignedId = collect002033(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_is_std, entity.getIs_std(), 0, 0, 0, 0, 0, 0,
                0, 0, __ID_sale_price, entity.getSale_price(), __ID_second_price, entity.getSecond_price(), __ID_amount, entity.getAmount());
        // Writing the id back means a later put of the same object updates this row instead of
        // inserting another one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * INTERNAL
     */
    @Internal
    static final class Factory implements CursorFactory<ShoppingCard> {
        /**
         * Reached through ShoppingCard_.__CURSOR_FACTORY; it binds a new cursor to the given
         * transaction and native handle.
         */
        @Override
        public Cursor<ShoppingCard> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ShoppingCardCursor(tx, cursor, boxStore);
        }
    }
}
