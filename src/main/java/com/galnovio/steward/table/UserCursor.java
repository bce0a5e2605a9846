/*
 * Writes User objects into an ObjectBox store in the same way as UserAuthCursor. A nested Factory
 * builds cursors for a transaction. put sends every property to the native cursor through a chain
 * of collect calls, then copies the returned ID onto the object. Property IDs are taken from User_
 * and cached in static fields when the class loads. put spreads the fields over five calls, with
 * string fields first and the remaining values last. Only the final call passes the object's ID
 * and returns the assigned one.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
* Cursor for entity "User".
*/
public final class UserCursor extends Cursor<User> {
    @Internal
    static final class Factory
    implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    /**
     * __ID__id belongs to the _id property. put writes it as an ordinary value, separate from the
     * object ID that getId returns and the final call passes.
     */
    private static final int __ID__id = User_._id.id;
    private static final int __ID_mobile = User_.mobile.id;
    private static final int __ID_name = User_.name.id;
    private static final int __ID_first_channel_id = User_.first_channel_id.id;
    private static final int __ID_address = User_.address.id;
    private static final int __ID_second_channel_id = User_.second_channel_id.id;
    private static final int __ID_third_channel_id = User_.third_channel_id.id;
    private static final int __ID_department_id = User_.department_id.id;
    private static final int __ID_department_name = User_.department_name.id;
    private static final int __ID_ratio = User_.ratio.id;
    private static final int __ID_invoice_name = User_.invoice_name.id;
    private static final int __ID_invoice_number = User_.invoice_number.id;
    private static final int __ID_FK_payment_id = User_.FK_payment_id.id;
    private static final int __ID_memo = User_.memo.id;
    private static final int __ID_FK_customer_id = User_.FK_customer_id.id;
    private static final int __ID_store_name = User_.store_name.id;
    private static final int __ID_receiver = User_.receiver.id;
    private static final int __ID_telephone = User_.telephone.id;
    private static final int __ID_FK_province_id = User_.FK_province_id.id;
    private static final int __ID_FK_city_id = User_.FK_city_id.id;
    private static final int __ID_FK_district_id = User_.FK_district_id.id;
    private static final int __ID_is_default = User_.is_default.id;
    private static final int __ID_coordinate = User_.coordinate.id;
    private static final int __ID_in_service = User_.in_service.id;
    private static final int __ID_total_points = User_.total_points.id;
    private static final int __ID_points = User_.points.id;
    private static final int __ID_rank_icon = User_.rank_icon.id;
    private static final int __ID_rank_name = User_.rank_name.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    /**
     * Reads the ID through the getter cached from User_, the same getter the entity description
     * exposes.
     */
    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills any ID properties with their new value.
     * <p>
     * Note: an object having the default ID (usually 0 or null) will be treated as new,
     * meaning it will be put and assigned an ID.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(User entity) {
        // The twelve string fields go out in three calls of four. A null value gets property ID 0,
        // so that slot is skipped and nothing is written for the field. PUT_FLAG_FIRST on this
        // first call opens the put, and the two following string calls pass flag 0.
        String mobile = entity.getMobile();
        int __id1 = mobile != null ? __ID_mobile : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String address = entity.getAddress();
        int __id3 = address != null ? __ID_address : 0;
        String department_name = entity.getDepartment_name();
        int __id4 = department_name != null ? __ID_department_name : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, mobile, __id2, name, __id3, address, __id4, department_name);

        String invoice_name = entity.getInvoice_name();
        int __id5 = invoice_name != null ? __ID_invoice_name : 0;
        String memo = entity.getMemo();
        int __id6 = memo != null ? __ID_memo : 0;
        String store_name = entity.getStore_name();
        int __id7 = store_name != null ? __ID_store_name : 0;
        String receiver = entity.getReceiver();
        int __id8 = receiver != null ? __ID_receiver : 0;
        collect400000(cursor, 0, 0,
                __id5, invoice_name, __id6, memo, __id7, store_name, __id8, receiver);

        String telephone = entity.getTelephone();
        int __id9 = telephone != null ? __ID_telephone : 0;
        String coordinate = entity.getCoordinate();
        int __id10 = coordinate != null ? __ID_coordinate : 0;
        String rank_icon = entity.getRank_icon();
        int __id11 = rank_icon != null ? __ID_rank_icon : 0;
        String rank_name = entity.getRank_name();
        int __id12 = rank_name != null ? __ID_rank_name : 0;
        collect400000(cursor, 0, 0,
                __id9, telephone, __id10, coordinate, __id11, rank_icon, __id12, rank_name);

        // The four string slots are unused (0, null). The other slots carry _id, the three channel
        // IDs, department_id, invoice_number and ratio, each with its own ID, so these values are
        // written whatever they hold, zero included. The 0, 0 pair before ratio is an unused slot.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID__id, entity.get_id(), __ID_first_channel_id, entity.getFirst_channel_id(), __ID_second_channel_id, entity.getSecond_channel_id(), __ID_third_channel_id, entity.getThird_channel_id(), __ID_department_id, entity.getDepartment_id(), __ID_invoice_number, entity.getInvoice_number(),
                0, 0, __ID_ratio, entity.getRatio());
        // Same layout as the call above, carrying the FK_ fields and is_default; its last two
        // pairs are unused.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_FK_payment_id, entity.getFK_payment_id(), __ID_FK_customer_id, entity.getFK_customer_id(), __ID_FK_province_id, entity.getFK_province_id(), __ID_FK_city_id, entity.getFK_city_id(), __ID_FK_district_id, entity.getFK_district_id(), __ID_is_default, entity.getIs_default(),
                0, 0, 0, 0);
        // This call alone passes entity.getId() and PUT_FLAG_COMPLETE, so the record is written
        // and its ID returned only after the four earlier calls have been collected. in_service,
        // total_points and points take three slots, and the fourth is unused.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_in_service, entity.getIn_service(), __ID_total_points, entity.getTotal_points(), __ID_points, entity.getPoints(), 0, 0);
        // Storing the returned ID means a later put of this object targets the same record, where
        // an object still holding the default ID would be treated as new.
        entity.setId(__assignedId);


        return __assignedId;
    }
}
