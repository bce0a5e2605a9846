/*
 * Writes Label objects into ObjectBox in two native calls. The first sends gid, created_at,
 * updated_at and name under PUT_FLAG_FIRST; the second sends memo under PUT_FLAG_COMPLETE, and its
 * return value becomes the object's id. Label_ provides the factory binding, the cached property
 * ids and the id getter.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Label}.
 * Note that this is a low-level class: usually you should stick to the {@link io.objectbox.Box} class.
 */
public final class LabelCursor extends Cursor<Label> {
    @Internal
    static final class Factory implements CursorFactory<Label> {
        @Override
        public Cursor<Label> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LabelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    private static final Label_.LabelIdGetter ID_GETTER = Label_.__ID_GETTER;

    private static final int __ID_gid = Label_.gid.id;
    private static final int __ID_created__at = Label_.created_at.id;
    private static final int __ID_updated__at = Label_.updated_at.id;
    private static final int __ID_name = Label_.name.id;
    private static final int __ID_memo = Label_.memo.id;

    public LabelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Label_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Label entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Label entity) {
        // A null string is paired with id 0 instead of its property id, which leaves that slot
        // empty. For example, a Label with only gid set sends one real id and three zeros.
        String gid = entity.getGid();
        int __id1 = gid != null ? __ID_gid : 0;
        String created_at = entity.getCreated_at();
        int __id2 = created_at != null ? __ID_created__at : 0;
        String updated_at = entity.getUpdated_at();
        int __id3 = updated_at != null ? __ID_updated__at : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, gid, __id2, created_at, __id3, updated_at, __id4, name);

        String memo = entity.getMemo();
        int __id5 = memo != null ? __ID_memo : 0;

        // Label has no numeric fields besides id, so every typed slot is unused. This call sends
        // memo and the current id (0 for a new object) with PUT_FLAG_COMPLETE.
        long insertId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id5, memo, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // Stored on the object so that the next put of it updates the row instead of inserting a
        // new one.
        entity.id = insertId;
        return insertId;
    }
}
