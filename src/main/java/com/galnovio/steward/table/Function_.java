/*
 * Describes the Function entity to ObjectBox: entity id 7, nine properties with ordinals 0 to 8
 * and ids 1 to 9, the long id property, an id getter and the cursor factory. FunctionCursor reads
 * the property ids and id getter from the static fields, while the store reaches them through the
 * EntityInfo methods.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Function". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Function_ implements EntityInfo<Function> {

    /**
     * Repeated as literals in getDbName, getEntityName and getEntityId, so keep all copies in
     * step.
     */
    public static final String __DB_NAME = "Function";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "Function";

    public static final Class<Function> __ENTITY_CLASS = com.galnovio.steward.table.Function.class;
    public static final CursorFactory<Function> __CURSOR_FACTORY = new FunctionCursor.Factory();

    @Internal
    static final FunctionIdGetter __ID_GETTER = new FunctionIdGetter();

    public final static Function_ __INSTANCE = new Function_();

    /**
     * Only this property has the id flag and a DB name; it holds the long key that
     * FunctionCursor.put sends and writes back.
     */
    public final static io.objectbox.Property id = new io.objectbox.Property(0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property gid = new io.objectbox.Property(1, 2, String.class, "gid");

    public final static io.objectbox.Property parent_gid = new io.objectbox.Property(2, 3, String.class, "parent_gid");

    public final static io.objectbox.Property func_name = new io.objectbox.Property(3, 4, String.class, "func_name");

    public final static io.objectbox.Property func_tag = new io.objectbox.Property(4, 5, String.class, "func_tag");

    public final static io.objectbox.Property memo = new io.objectbox.Property(5, 6, String.class, "memo");

    public final static io.objectbox.Property created_at = new io.objectbox.Property(6, 7, String.class, "created_at");

    public final static io.objectbox.Property updated_at = new io.objectbox.Property(7, 8, String.class, "updated_at");

    /**
     * level is the only numeric property besides id, and the cursor writes it through a long slot.
     */
    public final static io.objectbox.Property level = new io.objectbox.Property(8, 9, int.class, "level");

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Kept in ordinal order so that index equals ordinal; a new property is declared above this
     * array and added at its end.
     */
    public final static io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            gid,
            parent_gid,
            func_name,
            func_tag,
            memo,
            created_at,
            updated_at,
            level
    };

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Same object as id, so getIdProperty and element 0 of getAllProperties agree.
     */
    public final static io.objectbox.Property __ID_PROPERTY = id;

    @Override
    public int getEntityId() {
        return 7;
    }

    @Override
    public String getEntityName() {
        return "Function";
    }

    @Override
    public IdGetter<Function> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Function> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id field directly rather than through an accessor, so it depends on Function.id
     * being visible within this package.
     */
    @Internal
    static final class FunctionIdGetter implements IdGetter<Function> {
        @Override
        public long getId(Function object) {
            return object.id;
        }
    }


    /**
     * @return The entity class.
     */
    @Override
    public Class<Function> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "Function";
    }

}
