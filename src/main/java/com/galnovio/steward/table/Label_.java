/*
 * Describes the Label entity to ObjectBox: its names, six typed properties with ordinals and
 * property ids, a cursor factory and an id getter. MyObjectBox passes __INSTANCE to the store
 * builder, and each interface getter returns one of these static constants, so every call gets the
 * same objects.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Label". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Label_ implements EntityInfo<Label> {

    /**
     * The stored name matches the entity name.
     */
    public static final String __DB_NAME = "Label";

    /**
     * Entity id 2 is free among the other entities; getEntityId returns it.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "Label";

    public static final Class<Label> __ENTITY_CLASS = Label.class;

    /**
     * Creates the LabelCursor instances the store uses to read and write Label rows.
     */
    public static final CursorFactory<Label> __CURSOR_FACTORY = new LabelCursor.Factory();

    @Internal
    static final LabelIdGetter __ID_GETTER = new LabelIdGetter();

    /**
     * The single instance that MyObjectBox.builder registers.
     */
    public final static Label_ __INSTANCE = new Label_();

    /**
     * Ordinals and property ids follow the field order of Label; only id is the key.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property gid = new Property(1, 2, String.class, "gid");

    public final static Property created_at = new Property(2, 3, String.class, "created_at");

    public final static Property updated_at = new Property(3, 4, String.class, "updated_at");

    public final static Property name = new Property(4, 5, String.class, "name");

    public final static Property memo = new Property(5, 6, String.class, "memo");

    /**
     * Listed in ordinal order, so an entry's index equals its ordinal, from id at 0 to memo at 5.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            gid,
            created_at,
            updated_at,
            name,
            memo
    };

    /**
     * Has to be the property whose isId argument is true.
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
    public Class<Label> getEntityClass() {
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
    public IdGetter<Label> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Label> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the package-private id field, which LabelCursor.put writes back.
     */
    @Internal
    static final class LabelIdGetter implements IdGetter<Label> {
        @Override
        public long getId(Label object) {
            return object.id;
        }
    }
}
