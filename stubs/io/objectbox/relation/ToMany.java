// Stand-in for ObjectBox 1.x io.objectbox.relation.ToMany: a list of related entities, loaded from the store on first
// use (through the source entity's __boxStore) and written, with any new targets, when the source is put.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The list loads from the store on first access, and only when the source already has a non-zero
 * id. set, add and remove by index mark it changed. internalApplyToDb puts any targets whose id is
 * 0, rewrites the source's relation rows and clears the mark.
 */
public class ToMany<TARGET> extends AbstractList<TARGET> {
    private final Object entity;
    private final RelationInfo<TARGET> relationInfo;
    private List<TARGET> list;
    private boolean changed;

    public ToMany(Object sourceEntity, RelationInfo<TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    @Override
    public TARGET get(int index) {
        return list().get(index);
    }

    @Override
    public int size() {
        return list().size();
    }

    @Override
    public TARGET set(int index, TARGET element) {
        changed = true;
        return list().set(index, element);
    }

    @Override
    public void add(int index, TARGET element) {
        changed = true;
        list().add(index, element);
    }

    @Override
    public TARGET remove(int index) {
        changed = true;
        return list().remove(index);
    }

    public boolean internalCheckApplyToDbRequired() {
        return changed;
    }

    /** Puts targets that have no id yet, then stores the list as the source's relation rows. */
    @SuppressWarnings("unchecked")
    public void internalApplyToDb(Cursor<?> sourceCursor, Cursor<TARGET> targetCursor) {
        List<Long> targetIds = new ArrayList<>();
        for (TARGET target : list()) {
            long id = relationInfo.targetInfo.getIdGetter().getId(target);
            targetIds.add(id != 0 ? id : targetCursor.put(target));
        }
        store().internalSetRelated(relationInfo, relationInfo.sourceInfo.getIdGetter().getId(entity), targetIds);
        changed = false;
    }

    @SuppressWarnings("unchecked")
    private List<TARGET> list() {
        if (list == null) {
            list = new ArrayList<>();
            long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
            BoxStore store = sourceId != 0 ? store() : null;
            if (store != null) {
                list.addAll(store.internalGetRelated(relationInfo, sourceId));
            }
        }
        return list;
    }

    private BoxStore store() {
        try {
            Field field = entity.getClass().getDeclaredField("__boxStore");
            field.setAccessible(true);
            return (BoxStore) field.get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(entity.getClass() + " has no __boxStore field", e);
        }
    }
}
