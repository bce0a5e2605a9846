/*
 * Describes the SearchKeywords table to ObjectBox: its name, its three properties, the key
 * property, how to read the key and how to make a cursor. SearchKeywordsCursor reads its property
 * ids from the static fields here. SearchKeywords.hasByKeywords queries through the keywords
 * property.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SearchKeywords".
 *
 * Can be used for QueryBuilder and for referencing DB names.
 */
public final class SearchKeywords_ implements EntityInfo<SearchKeywords> {

    public static final String __DB_NAME = "SearchKeywords";

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "SearchKeywords";

    public static final Class<SearchKeywords> __ENTITY_CLASS = SearchKeywords.class;

    public static final CursorFactory<SearchKeywords> __CURSOR_FACTORY = new SearchKeywordsCursor.Factory();
    @Internal
    static final SearchKeywordsIdGetter __ID_GETTER = new SearchKeywordsIdGetter();

    /**
     * SearchKeywordsCursor passes this shared instance to the base Cursor, so every cursor for the
     * table uses the same description.
     */
    public final static SearchKeywords_ __INSTANCE = new SearchKeywords_();

    /**
     * The first argument matches the property's place in __ALL_PROPERTIES, and the second is the
     * id SearchKeywordsCursor reads via .id. Only id carries the key flag.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property keywords = new Property(1, 2, String.class, "keywords");
    /**
     * Stored as a long of milliseconds, matching the field in SearchKeywords, so ordering by it is
     * numeric.
     */
    public final static Property create_at = new Property(2, 3, long.class, "create_at");
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        keywords,
        create_at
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
    public Class<SearchKeywords> getEntityClass() {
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
    public IdGetter<SearchKeywords> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchKeywords> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class SearchKeywordsIdGetter implements IdGetter<SearchKeywords> {
        @Override
        public long getId(SearchKeywords object) {
            // Returns whatever SearchKeywords.getId gives, which is 0 unless it has been set or
            // assigned by a put.
            return object.getId();
        }
    }
}
