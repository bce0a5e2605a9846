// Stand-in for ObjectBox 1.x io.objectbox.EntityInfo: what the generated X_ class tells the store about an entity.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    String getEntityName();

    int getEntityId();

    Class<T> getEntityClass();

    String getDbName();

    Property[] getAllProperties();

    Property getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
