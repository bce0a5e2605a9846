/*
 * Describes the Region table to ObjectBox: its name, its property list, which property is the key,
 * how to read the key from an object and how to make a cursor. Region has both an id key and a
 * separate plain long _id. RegionCursor uses getId for the key and get_id as an ordinary value.
 * The children relation points from Region back to Region, so a region's child list holds other
 * rows of the same table.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Properties for entity "Region".
 *
 * Can be used for QueryBuilder and for referencing DB names.
 */
public final class Region_ implements EntityInfo<Region> {

    public static final String __DB_NAME = "Region";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "Region";

    public static final Class<Region> __ENTITY_CLASS = Region.class;

    public static final CursorFactory<Region> __CURSOR_FACTORY = new RegionCursor.Factory();
    @Internal
    static final RegionIdGetter __ID_GETTER = new RegionIdGetter();

    /**
     * Static fields initialize in the order written, so __INSTANCE must stay above children, which
     * passes it twice. If it were moved below, children would capture null.
     */
    public final static Region_ __INSTANCE = new Region_();

    /**
     * The second argument is the property id that RegionCursor reads via .id. Only this property
     * has the key flag set.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property _id = new Property(1, 2, long.class, "_id");
    public final static Property name = new Property(2, 3, String.class, "name");
    public final static Property parent_id = new Property(3, 4, long.class, "parent_id");
    /**
     * Listed in the same order as each property's first constructor argument, 0 through 3.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        _id,
        name,
        parent_id
    };

    public final static Property __ID_PROPERTY = id ;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Region> getEntityClass() {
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
    public IdGetter<Region> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Region> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class RegionIdGetter implements IdGetter<Region> {
        @Override
        public long getId(Region object) {
            return object.getId();
        }
    }


    /** To-many relation to target entity "Region". */
    public static final RelationInfo<Region> children = new RelationInfo<>(__INSTANCE, Region_.__INSTANCE,
    new ToManyGetter<Region>() {
        @Override
        public List<Region> getToMany(Region entity) {
            return entity.getChildren();
        }
    }, 1);

}
