/*
 * Writes Function objects into ObjectBox in two native collect calls. The first sends four strings
 * under PUT_FLAG_FIRST; the second sends the remaining three strings and level under
 * PUT_FLAG_COMPLETE and returns the stored id. Function_ supplies the factory binding, the
 * property ids cached here and the id getter.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Function}.
 * Note that this is a low-level class: usually you should stick to the {@link io.objectbox.Box} class.
 */
public final class FunctionCursor extends Cursor<Function> {
    @Internal
    static final class Factory implements CursorFactory<Function> {
        @Override
        public Cursor<Function> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FunctionCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    private static final Function_.FunctionIdGetter ID_GETTER = Function_.__ID_GETTER;

    /**
     * Copied from Function_ at class load; these must match the ids declared there, because put
     * sends numbers, not names.
     */
    private static final int __ID_gid = Function_.gid.id;
    private static final int __ID_parent__gid = Function_.parent_gid.id;
    private static final int __ID_func__name = Function_.func_name.id;
    private static final int __ID_func__tag = Function_.func_tag.id;
    private static final int __ID_memo = Function_.memo.id;
    private static final int __ID_created__at = Function_.created_at.id;
    private static final int __ID_updated__at = Function_.updated_at.id;
    private static final int __ID_level = Function_.level.id;

    public FunctionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Function_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Function entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Function entity) {
        // A null string is paired with id 0 so its slot is skipped. For example, parent_gid null
        // sends __id2 = 0 in place of its property id 3.
        String gid = entity.getGid();
        int __id1 = gid != null ? __ID_gid : 0;
        String parent_gid = entity.getParent_gid();
        int __id2 = parent_gid != null ? __ID_parent__gid : 0;
        String func_name = entity.getFunc_name();
        int __id3 = func_name != null ? __ID_func__name : 0;
        String func_tag = entity.getFunc_tag();
        int __id4 = func_tag != null ? __ID_func__tag : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, gid, __id2, parent_gid, __id3, func_name, __id4, func_tag);

        String memo = entity.getMemo();
        int __id5 = memo != null ? __ID_memo : 0;
        String created_at = entity.getCreated_at();
        int __id6 = created_at != null ? __ID_created__at : 0;
        String updated_at = entity.getUpdated_at();
        int __id7 = updated_at != null ? __ID_updated__at : 0;

        // The final call carries the current id field (0 asks the store for a new id), leaves the
        // fourth string slot empty and puts level in the first long slot. Every other numeric slot
        // has id 0.
        long insertId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id5, memo, __id6, created_at, __id7, updated_at, 0, null,
                __ID_level, entity.getLevel(), 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Stored back in the field so that a repeat put updates the same row.
        entity.id = insertId;
        return insertId;
    }
}
