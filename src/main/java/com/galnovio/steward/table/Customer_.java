/*
 * Describes the Customer entity to ObjectBox: its names, entity id 13, 33 stored properties with
 * their ordinals and ids, which property is the id, how to read an object's id, and how to open a
 * cursor. The store and query builders reach this through the EntityInfo methods. CustomerCursor
 * reads the property ids and the id getter directly from the static fields. Static fields
 * initialize in text order, so every property is declared above the array and the alias that list
 * it.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Customer". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Customer_ implements EntityInfo<Customer> {

    /**
     * The DB name, entity name and id are repeated as literals in getDbName, getEntityName and
     * getEntityId, so all copies must be changed together.
     */
    public static final String __DB_NAME = "Customer";
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "Customer";

    public static final Class<Customer> __ENTITY_CLASS = com.galnovio.steward.table.Customer.class;
    /**
     * A single instance serves every transaction, since CustomerCursor.Factory keeps no state.
     */
    public static final CursorFactory<Customer> __CURSOR_FACTORY = new CustomerCursor.Factory();

    @Internal
    static final CustomerIdGetter __ID_GETTER = new CustomerIdGetter();

    /**
     * Singleton handed to each CustomerCursor constructor as its entity info.
     */
    public final static Customer_ __INSTANCE = new Customer_();

    /**
     * The arguments are ordinal, property id, Java type and name; only the id property adds a true
     * flag and a DB name. The flag marks the long key that put sends last and writes back.
     */
    public final static io.objectbox.Property id = new io.objectbox.Property(0, 1, long.class, "id", true, "id");

    /**
     * A plain int property, separate from the long id; CustomerCursor sends it through a long
     * slot.
     */
    public final static io.objectbox.Property _id = new io.objectbox.Property(1, 2, int.class, "_id");

    public final static io.objectbox.Property created_at = new io.objectbox.Property(2, 3, String.class, "created_at");

    public final static io.objectbox.Property updated_at = new io.objectbox.Property(3, 4, String.class, "updated_at");

    public final static io.objectbox.Property mobile = new io.objectbox.Property(4, 5, String.class, "mobile");

    public final static io.objectbox.Property name = new io.objectbox.Property(5, 6, String.class, "name");

    public final static io.objectbox.Property password = new io.objectbox.Property(6, 7, String.class, "password");

    public final static io.objectbox.Property salt = new io.objectbox.Property(7, 8, String.class, "salt");

    public final static io.objectbox.Property manager_id = new io.objectbox.Property(8, 9, int.class, "manager_id");

    public final static io.objectbox.Property manager_name = new io.objectbox.Property(9, 10, String.class, "manager_name");

    public final static io.objectbox.Property department_id = new io.objectbox.Property(10, 11, int.class, "department_id");

    public final static io.objectbox.Property department_name = new io.objectbox.Property(11, 12, String.class, "department_name");

    public final static io.objectbox.Property first_channel_id = new io.objectbox.Property(12, 13, int.class, "first_channel_id");

    public final static io.objectbox.Property second_channel_id = new io.objectbox.Property(13, 14, int.class, "second_channel_id");

    public final static io.objectbox.Property third_channel_id = new io.objectbox.Property(14, 15, int.class, "third_channel_id");

    /**
     * ratio and total_order_amount are the only double properties, and the cursor routes each one
     * to the double slot of its batch.
     */
    public final static io.objectbox.Property ratio = new io.objectbox.Property(15, 16, double.class, "ratio");

    public final static io.objectbox.Property invoice_name = new io.objectbox.Property(16, 17, String.class, "invoice_name");

    public final static io.objectbox.Property invoice_number = new io.objectbox.Property(17, 18, String.class, "invoice_number");

    public final static io.objectbox.Property FK_payment_id = new io.objectbox.Property(18, 19, int.class, "FK_payment_id");

    public final static io.objectbox.Property total_points = new io.objectbox.Property(19, 20, int.class, "total_points");

    public final static io.objectbox.Property points = new io.objectbox.Property(20, 21, int.class, "points");

    public final static io.objectbox.Property pay_type = new io.objectbox.Property(21, 22, int.class, "pay_type");

    public final static io.objectbox.Property last_order_time = new io.objectbox.Property(22, 23, String.class, "last_order_time");

    public final static io.objectbox.Property total_order_amount = new io.objectbox.Property(23, 24, double.class, "total_order_amount");

    public final static io.objectbox.Property memo = new io.objectbox.Property(24, 25, String.class, "memo");

    public final static io.objectbox.Property in_service = new io.objectbox.Property(25, 26, int.class, "in_service");

    public final static io.objectbox.Property verification_code = new io.objectbox.Property(26, 27, int.class, "verification_code");

    /**
     * Apart from id, expired_time is the only long property, so it is the one value in a long slot
     * that needs no widening.
     */
    public final static io.objectbox.Property expired_time = new io.objectbox.Property(27, 28, long.class, "expired_time");

    public final static io.objectbox.Property id_card = new io.objectbox.Property(28, 29, String.class, "id_card");

    public final static io.objectbox.Property credit_code = new io.objectbox.Property(29, 30, String.class, "credit_code");

    public final static io.objectbox.Property is_show_rank = new io.objectbox.Property(30, 31, int.class, "is_show_rank");

    public final static io.objectbox.Property rank_icon = new io.objectbox.Property(31, 32, String.class, "rank_icon");

    public final static io.objectbox.Property rank_name = new io.objectbox.Property(32, 33, String.class, "rank_name");

    /**
     * Returns the shared static array itself, not a copy, so callers must treat it as read-only.
     */
    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Listed in ordinal order from 0 to 32, so each property's index equals its ordinal. A new
     * property must be declared above this array and appended at its end.
     */
    public final static io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            _id,
            created_at,
            updated_at,
            mobile,
            name,
            password,
            salt,
            manager_id,
            manager_name,
            department_id,
            department_name,
            first_channel_id,
            second_channel_id,
            third_channel_id,
            ratio,
            invoice_name,
            invoice_number,
            FK_payment_id,
            total_points,
            points,
            pay_type,
            last_order_time,
            total_order_amount,
            memo,
            in_service,
            verification_code,
            expired_time,
            id_card,
            credit_code,
            is_show_rank,
            rank_icon,
            rank_name
    };

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Same object as id, so getIdProperty and element 0 of getAllProperties always agree.
     */
    public final static io.objectbox.Property __ID_PROPERTY = id;

    @Override
    public int getEntityId() {
        return 13;
    }

    @Override
    public String getEntityName() {
        return "Customer";
    }

    @Override
    public IdGetter<Customer> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Customer> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id through Customer.getId(). The cursor's getId delegates here, so how the id is
     * read is decided only in this class.
     */
    @Internal
    static final class CustomerIdGetter implements IdGetter<Customer> {
        @Override
        public long getId(Customer object) {
            return object.getId();
        }
    }


    /**
     * @return The entity class.
     */
    @Override
    public Class<Customer> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "Customer";
    }

}
