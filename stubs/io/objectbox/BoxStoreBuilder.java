// Stand-in for ObjectBox 1.x io.objectbox.BoxStoreBuilder: collects the entities (from MyObjectBox) and the Android
// context whose files dir holds the store.
package io.objectbox;

import android.content.Context;

import io.objectbox.annotation.apihint.Internal;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private Context context;

    @Internal
    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
        return this;
    }

    public BoxStoreBuilder androidContext(Context context) {
        this.context = context;
        return this;
    }

    public BoxStore build() {
        return new BoxStore(context, entities);
    }
}
