/*
 * Describes the RoleFunction table to ObjectBox: the table name, six properties with their ids,
 * the key property, the key reader and the cursor factory. RoleFunctionCursor takes its property
 * ids from the static fields here. The id getter reads the object's package-private field
 * directly, because RoleFunction has no id accessor. The JSON name oId on RoleFunction.id does not
 * carry over, so the stored property is named id.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RoleFunction".
 *
 * Can be used for QueryBuilder and for referencing DB names.
 */
public final class RoleFunction_ implements EntityInfo<RoleFunction> {

    public static final String __DB_NAME = "RoleFunction";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "RoleFunction";

    public static final Class<RoleFunction> __ENTITY_CLASS = RoleFunction.class;

    public static final CursorFactory<RoleFunction> __CURSOR_FACTORY = new RoleFunctionCursor.Factory();
    @Internal
    static final RoleFunctionIdGetter __ID_GETTER = new RoleFunctionIdGetter();

    /**
     * Static fields initialize in the order written, so anything that passes __INSTANCE must be
     * declared below this line or it would capture null.
     */
    public final static RoleFunction_ __INSTANCE = new RoleFunction_();
    // oId
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    /**
     * Each property's first argument matches its place in __ALL_PROPERTIES, and the second is the
     * id RoleFunctionCursor reads via .id. The id property above is the only one with the key
     * flag.
     */
    public final static Property gid = new Property(1, 2, String.class, "gid");
    public final static Property FK_role_gid = new Property(2, 3, String.class, "FK_role_gid");
    public final static Property FK_func_gid = new Property(3, 4, String.class, "FK_func_gid");
    public final static Property created_at = new Property(4, 5, String.class, "created_at");
    public final static Property updated_at = new Property(5, 6, String.class, "updated_at");
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        gid,
        FK_role_gid,
        FK_func_gid,
        created_at,
        updated_at
    };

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
    public Class<RoleFunction> getEntityClass() {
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
    public IdGetter<RoleFunction> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RoleFunction> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class RoleFunctionIdGetter implements IdGetter<RoleFunction> {
        @Override
        public long getId(RoleFunction object) {
            // This direct field read works because this class shares RoleFunction's package.
            return object.id;
        }
    }
}
