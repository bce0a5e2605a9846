/*
 * Writes SearchKeywords objects into the ObjectBox store in one native call and builds cursors for
 * the store. The key comes from the object's getId. The key the store returns is written back with
 * setId, so a later put updates the same row.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SearchKeywordsCursor extends Cursor<SearchKeywords> {
    private final static SearchKeywords_.SearchKeywordsIdGetter ID_GETTER = SearchKeywords_.__ID_GETTER;
    private final static int __ID_keywords = SearchKeywords_.keywords.id;
    private final static int __ID_create_at = SearchKeywords_.create_at.id;
    public SearchKeywordsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchKeywords_.__INSTANCE, boxStore);
    }
    @Override
    public final long getId(SearchKeywords entity) {
        return ID_GETTER.getId(entity);
    }
    @Override
    public final long put(SearchKeywords entity) {
        String keywords = entity.getKeywords();
        // A null keywords passes 0 in place of the property id, the marker every unused slot
        // carries. create_at is a primitive long and is always sent.
        int __id2 = keywords != null ? __ID_keywords: 0;
        long __assignedId;
        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE sends all values and the key at once. keywords fills
        // the first string slot and create_at the first long slot.
        __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, keywords, 0, null, 0, null, 0, null, __ID_create_at, entity.getCreate_at(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // For a new object with id 0, this is the fresh key handed out by the store.
        entity.setId(__assignedId);
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<SearchKeywords> {
        @Override
        public Cursor<SearchKeywords> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SearchKeywordsCursor(tx, cursor, boxStore);
        }
    }
}
