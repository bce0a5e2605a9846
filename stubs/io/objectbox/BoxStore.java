// Stand-in for ObjectBox 1.x io.objectbox.BoxStore, on the platform's SQLite: one database file
// objectbox/objectbox.db in the app's files dir, a table per entity (a column per property, the id property as
// INTEGER PRIMARY KEY) and one table of to-many relation rows.
package io.objectbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.relation.RelationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore {
    private static final String RELATION_KEY = "entity_id = ? AND relation_id = ? AND source_id = ?";

    final SQLiteDatabase db;
    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(Context context, List<EntityInfo<?>> entities) {
        File dir = new File(context.getFilesDir(), "objectbox");
        dir.mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "objectbox.db"), null);
        for (EntityInfo<?> info : entities) {
            infos.put(info.getEntityClass(), info);
            List<String> columns = new ArrayList<>();
            for (Property property : info.getAllProperties()) {
                columns.add(quote(property.name) + (property.isId ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                        : property.type == String.class ? " TEXT"
                        : property.type == double.class || property.type == float.class ? " REAL" : " INTEGER"));
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(info.getDbName()) + " (" + TextUtils.join(", ", columns) + ")");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS __relation (entity_id INTEGER, relation_id INTEGER, source_id INTEGER, target_id INTEGER)");
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            box = new Box<>(this, info(entityClass));
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Runs the runnable in one SQLite transaction: committed when it returns, rolled back when it throws. */
    public void runInTx(Runnable runnable) {
        Transaction tx = new Transaction(this);
        try {
            runnable.run();
            tx.commit();
        } finally {
            tx.close();
        }
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> info(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return info;
    }

    /** The targets a source entity's to-many relation holds, in id order. */
    @Internal
    public <T> List<T> internalGetRelated(RelationInfo<T> relation, long sourceId) {
        return boxFor(relation.targetInfo.getEntityClass()).internalFind(quote(relation.targetInfo.getIdProperty().name)
                + " IN (SELECT target_id FROM __relation WHERE " + RELATION_KEY + ")", relationKey(relation, sourceId), 0, -1);
    }

    /** Replaces the relation rows of a source entity; called inside the put of the source. */
    @Internal
    public void internalSetRelated(RelationInfo<?> relation, long sourceId, List<Long> targetIds) {
        String[] key = relationKey(relation, sourceId);
        db.delete("__relation", RELATION_KEY, key);
        for (long targetId : targetIds) {
            ContentValues row = new ContentValues();
            row.put("entity_id", relation.sourceInfo.getEntityId());
            row.put("relation_id", relation.relationId);
            row.put("source_id", sourceId);
            row.put("target_id", targetId);
            db.insertOrThrow("__relation", null, row);
        }
    }

    private static String[] relationKey(RelationInfo<?> relation, long sourceId) {
        return new String[]{String.valueOf(relation.sourceInfo.getEntityId()), String.valueOf(relation.relationId),
                String.valueOf(sourceId)};
    }

    static String quote(String name) {
        return '"' + name + '"';
    }
}
