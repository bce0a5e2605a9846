// Stand-in for ObjectBox 1.x io.objectbox.relation.RelationInfo: a to-many relation between two entities.
package io.objectbox.relation;

import io.objectbox.EntityInfo;
import io.objectbox.internal.ToManyGetter;

public class RelationInfo<TARGET> {
    public final EntityInfo sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    public final int relationId;

    // The getter is kept by ObjectBox for its own use; the rows here are read and written by ToMany itself.
    public RelationInfo(EntityInfo sourceInfo, EntityInfo<TARGET> targetInfo, ToManyGetter toManyGetter, int relationId) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.relationId = relationId;
    }
}
