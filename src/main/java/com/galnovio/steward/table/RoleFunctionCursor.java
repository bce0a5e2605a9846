/*
 * Writes RoleFunction objects into the ObjectBox store and builds cursors for the store. put sends
 * five string fields across two native calls that must run in order. The first call opens the
 * write, and the second finishes it and returns the key, which is then stored on the object. The
 * key is read straight from the package-private id field, because RoleFunction has no id getter.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class RoleFunctionCursor extends Cursor<RoleFunction> {
    private final static RoleFunction_.RoleFunctionIdGetter ID_GETTER = RoleFunction_.__ID_GETTER;
    private final static int __ID_gid = RoleFunction_.gid.id;
    private final static int __ID_FK_role_gid = RoleFunction_.FK_role_gid.id;
    private final static int __ID_FK_func_gid = RoleFunction_.FK_func_gid.id;
    private final static int __ID_created_at = RoleFunction_.created_at.id;
    private final static int __ID_updated_at = RoleFunction_.updated_at.id;
    public RoleFunctionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RoleFunction_.__INSTANCE, boxStore);
    }
    @Override
    public final long getId(RoleFunction entity) {
        return ID_GETTER.getId(entity);
    }
    @Override
    public final long put(RoleFunction entity) {
        String gid = entity.getGid();
        // Each string follows this pattern: a null value passes 0 in place of the property id, the
        // same marker the unused slots below carry.
        int __id1 = gid != null ? __ID_gid: 0;
        String FK_role_gid = entity.getFK_role_gid();
        int __id2 = FK_role_gid != null ? __ID_FK_role_gid: 0;
        String FK_func_gid = entity.getFK_func_gid();
        int __id3 = FK_func_gid != null ? __ID_FK_func_gid: 0;
        String created_at = entity.getCreated_at();
        int __id4 = created_at != null ? __ID_created_at: 0;
        // PUT_FLAG_FIRST opens the put with key 0 and carries only the first four strings.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, gid, __id2, FK_role_gid, __id3, FK_func_gid, __id4, created_at);
        String updated_at = entity.getUpdated_at();
        int __id5 = updated_at != null ? __ID_updated_at: 0;
        long __assignedId;
        // PUT_FLAG_COMPLETE completes the put with updated_at and the real key. Only this call
        // returns the assigned id.
        __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id5, updated_at, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // For a new object with id 0 the store hands back a fresh key, say 7. Storing it here
        // makes the next put of this object overwrite row 7 instead of adding a row.
        entity.id = __assignedId;
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<RoleFunction> {
        @Override
        public Cursor<RoleFunction> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RoleFunctionCursor(tx, cursor, boxStore);
        }
    }
}
