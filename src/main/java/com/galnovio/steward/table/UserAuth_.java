/*
 * Describes the UserAuth entity to ObjectBox: its names and numeric entity ID, one Property per
 * stored field, the getter for the object ID and the factory that builds UserAuthCursor. The
 * static Property objects also serve as query handles. UserAuthCursor reads their IDs when it
 * writes, so adding, removing or renumbering a property here changes what put sends.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserAuth". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserAuth_ implements EntityInfo<UserAuth> {

    public static final String __ENTITY_NAME = "UserAuth";

    public static final String __DB_NAME = "UserAuth";

    public static final int __ENTITY_ID = 3;

    public static final Class<UserAuth> __ENTITY_CLASS = UserAuth.class;

    /**
     * One shared factory; getCursorFactory returns this same instance on every call.
     */
    public static final CursorFactory<UserAuth> __CURSOR_FACTORY = new UserAuthCursor.Factory();

    @Internal
    static final UserAuthIdGetter __ID_GETTER = new UserAuthIdGetter();

    /**
     * Each Property takes its position in __ALL_PROPERTIES first and its property ID second, for
     * example gid is at index 1 with ID 2. Only id passes true, marking it as the ID property.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property gid = new Property(1, 2, String.class, "gid");

    public final static Property created_at = new Property(2, 3, String.class, "created_at");

    public final static Property updated_at = new Property(3, 4, String.class, "updated_at");

    public final static Property employment_date = new Property(4, 5, String.class, "employment_date");

    public final static Property name = new Property(5, 6, String.class, "name");

    public final static Property status = new Property(6, 7, int.class, "status");

    public final static Property FK_store_gid = new Property(7, 8, String.class, "FK_store_gid");

    public final static Property FK_role_gid = new Property(8, 9, String.class, "FK_role_gid");

    public final static Property mobile = new Property(9, 10, String.class, "mobile");

    public final static Property discount_rate = new Property(10, 11, int.class, "discount_rate");

    public final static Property password = new Property(11, 12, String.class, "password");

    public final static Property salt = new Property(12, 13, String.class, "salt");

    public final static Property flag_super_grant = new Property(13, 14, String.class, "flag_super_grant");

    public final static Property store_name = new Property(14, 15, String.class, "store_name");

    public final static Property staff_number = new Property(15, 16, String.class, "staff_number");

    public final static Property memo = new Property(16, 17, String.class, "memo");

    public final static Property token = new Property(17, 18, String.class, "token");

    /**
     * Listed in the same order as each Property's first argument, from id at 0 to token at 17.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            gid,
            created_at,
            updated_at,
            employment_date,
            name,
            status,
            FK_store_gid,
            FK_role_gid,
            mobile,
            discount_rate,
            password,
            salt,
            flag_super_grant,
            store_name,
            staff_number,
            memo,
            token
    };

    /**
     * Same object as id, so getIdProperty and __ALL_PROPERTIES[0] return one Property.
     */
    public final static Property __ID_PROPERTY = id;

    /**
     * Single shared descriptor; every UserAuthCursor receives it through its super constructor.
     */
    public final static UserAuth_ __INSTANCE = new UserAuth_();

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<UserAuth> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the static getter, which UserAuthCursor also caches as ID_GETTER.
     */
    @Override
    public IdGetter<UserAuth> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserAuth> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the ID straight from UserAuth.getId. It therefore yields 0 for an object that was
     * never put, and the assigned ID once put has called setId.
     */
    @Internal
    static final class UserAuthIdGetter implements IdGetter<UserAuth> {
        @Override
        public long getId(UserAuth object) {
            return object.getId();
        }
    }

}
