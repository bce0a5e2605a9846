/*
 * Writes Region objects into the ObjectBox store and builds the cursors the store asks for. put
 * sends all scalar fields in one native call and stores the returned key on the object. It then
 * flushes pending edits to the children list through a second cursor on the same Region table.
 * Property ids come from Region_, so both files must agree on the property layout.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToMany;

import java.util.List;

public final class RegionCursor extends Cursor<Region> {
    private final static Region_.RegionIdGetter ID_GETTER = Region_.__ID_GETTER;
    private final static int __ID__id = Region_._id.id;
    private final static int __ID_name = Region_.name.id;
    private final static int __ID_parent_id = Region_.parent_id.id;
    public RegionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Region_.__INSTANCE, boxStore);
    }
    @Override
    public final long getId(Region entity) {
        return ID_GETTER.getId(entity);
    }
    @Override
    public final long put(Region entity) {
        String name = entity.getName();
        // A null name passes 0 in place of the property id, the same marker every unused slot in
        // the call carries.
        int __id2 = name != null ? __ID_name: 0;
        long __assignedId;
        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE sends all values and the key in a single call. name
        // fills the first string slot, and _id and parent_id fill the first two long slots.
        __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, name, 0, null, 0, null, 0, null, __ID__id, entity.get_id(), __ID_parent_id, entity.getParent_id(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the key back lets a later put of the same object update its row instead of
        // adding one. It also runs before the relation step, so that step sees the stored key.
        entity.setId(__assignedId);
        entity.__boxStore = boxStoreForEntities;
        // Apply pending changes of the children relation
        List<Region> children = entity.getChildren();
        // A null list or a plain list fails the instanceof test, so no relation work is done.
        if (children instanceof ToMany) {
            ToMany<Region> listAsToMany = (ToMany<Region>) children;
            if (listAsToMany.internalCheckApplyToDbRequired()) {
                Cursor<Region> targetCursor = getRelationTargetCursor(Region.class);
                try {
                    listAsToMany.internalApplyToDb(this, targetCursor);
                } finally {
                    // Closed in finally so the target cursor is released even when applying the
                    // changes throws.
                    targetCursor.close();

                }
            }
        }
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<Region> {
        @Override
        public Cursor<Region> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RegionCursor(tx, cursor, boxStore);
        }
    }
}
