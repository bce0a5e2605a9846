/*
 * Describes the User entity to ObjectBox: its names, entity ID, the persisted properties with
 * their ordinals and property IDs, which property is the key, how to read that key from a User,
 * and the factory for the UserCursor that reads and writes User rows. ObjectBox reaches all of
 * this through the EntityInfo methods, and query code uses the static Property fields to name
 * columns.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class User_ implements EntityInfo<User> {

public static final String __DB_NAME = "User";

/**
 * Must match the literal that getEntityId returns below; both are 14.
 */
public static final int __ENTITY_ID = 14;

public static final String __ENTITY_NAME = "User";

public static final Class<User> __ENTITY_CLASS = User.class;

public final static User_ __INSTANCE = new User_();

/**
 * The first number is the ordinal, which is the property's index in __ALL_PROPERTIES, and the
 * second is the property ID, which always runs one ahead of it. The true flag marks id as the key,
 * and no other property is marked so. Its long type is what UserIdGetter returns.
 */
public final static Property id = new Property(0, 1, long.class, "id", true, "id");

/**
 * This is a separate int field beside the long key. Only id is the key, so _id is stored as an
 * ordinary column.
 */
public final static Property _id = new Property(1, 2, int.class, "_id");

public final static Property mobile = new Property(2, 3, String.class, "mobile");

public final static Property name = new Property(3, 4, String.class, "name");

public final static Property first_channel_id = new Property(4, 5, int.class, "first_channel_id");

public final static Property address = new Property(5, 6, String.class, "address");

public final static Property second_channel_id = new Property(6, 7, int.class, "second_channel_id");

public final static Property third_channel_id = new Property(7, 8, int.class, "third_channel_id");

public final static Property department_id = new Property(8, 9, int.class, "department_id");

public final static Property department_name = new Property(9, 10, String.class, "department_name");

/**
 * This is the only double property; all the others are long, int or String.
 */
public final static Property ratio = new Property(10, 11, double.class, "ratio");

public final static Property invoice_name = new Property(11, 12, String.class, "invoice_name");

public final static Property invoice_number = new Property(12, 13, int.class, "invoice_number");

public final static Property FK_payment_id = new Property(13, 14, int.class, "FK_payment_id");

public final static Property memo = new Property(14, 15, String.class, "memo");

public final static Property FK_customer_id = new Property(15, 16, int.class, "FK_customer_id");

public final static Property store_name = new Property(16, 17, String.class, "store_name");

public final static Property receiver = new Property(17, 18, String.class, "receiver");

public final static Property telephone = new Property(18, 19, String.class, "telephone");

public final static Property FK_province_id = new Property(19, 20, int.class, "FK_province_id");

public final static Property FK_city_id = new Property(20, 21, int.class, "FK_city_id");

public final static Property FK_district_id = new Property(21, 22, int.class, "FK_district_id");

public final static Property is_default = new Property(22, 23, int.class, "is_default");

public final static Property coordinate = new Property(23, 24, String.class, "coordinate");

public final static Property in_service = new Property(24, 25, int.class, "in_service");

public final static Property total_points = new Property(25, 26, int.class, "total_points");

public final static Property points = new Property(26, 27, int.class, "points");

public final static Property rank_icon = new Property(27, 28, String.class, "rank_icon");

public final static Property rank_name = new Property(28, 29, String.class, "rank_name");

/**
 * Entries follow ordinal order, so each property sits at the index equal to its first constructor
 * number. For example, ratio is at index 10 with ordinal 10 and property ID 11. Keep this pairing
 * when adding a property.
 */
public final static Property[] __ALL_PROPERTIES = new Property[] {
    id,
    _id,
    mobile,
    name,
    first_channel_id,
    address,
    second_channel_id,
    third_channel_id,
    department_id,
    department_name,
    ratio,
    invoice_name,
    invoice_number,
    FK_payment_id,
    memo,
    FK_customer_id,
    store_name,
    receiver,
    telephone,
    FK_province_id,
    FK_city_id,
    FK_district_id,
    is_default,
    coordinate,
    in_service,
    total_points,
    points,
    rank_icon,
    rank_name
};

/**
 * This is the same object as id, and getIdProperty returns it.
 */
public final static Property __ID_PROPERTY = id;

@Override
public String getEntityName() {
    // This returns the literal rather than __ENTITY_NAME, so the two must be kept equal; getDbName
    // does the same with __DB_NAME.
    return "User";
}

@Override
public int getEntityId() {
    return 14;
}

@Override
public Class<User> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getDbName() {
    return "User";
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
public IdGetter<User> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<User> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Internal
static final class UserIdGetter implements IdGetter<User> {
    @Override
    public long getId(User object) {
        return object.getId();
    }
}

@Internal
final static UserIdGetter __ID_GETTER = new UserIdGetter();

/**
 * ObjectBox uses this factory to create the cursor that moves User objects to and from storage.
 */
public final static CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();
}
