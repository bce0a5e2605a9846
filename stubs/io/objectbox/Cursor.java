// Stand-in for ObjectBox 1.x io.objectbox.Cursor: the generated cursors hand each put's values over in collect* calls
// (pairs of property id and value, id 0 = no value); on PUT_FLAG_COMPLETE the gathered values are written as one row
// of the entity's SQLite table. The cursor handle argument is unused: the values gather in this object.
package io.objectbox;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private final ContentValues values = new ContentValues();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.info(targetClass).getCursorFactory().createCursor(tx, cursor, boxStoreForEntities);
    }

    public void close() {
        // Nothing to release: each put writes its row when its last collect call completes.
    }

    protected long collect400000(long cursor, long keyIfComplete, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idStr4, String valueStr4) {
        begin(flags);
        str(idStr1, valueStr1);
        str(idStr2, valueStr2);
        str(idStr3, valueStr3);
        str(idStr4, valueStr4);
        return end(keyIfComplete, flags);
    }

    // Strings: 3 + 1 (the fourth slot is for byte arrays, unused here); then 3 longs, 3 ints, 1 float, 1 double.
    protected long collect313311(long cursor, long keyIfComplete, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
                                 int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                 int idFloat, float valueFloat, int idDouble, double valueDouble) {
        begin(flags);
        str(idStr1, valueStr1);
        str(idStr2, valueStr2);
        str(idStr3, valueStr3);
        if (idBytes != 0) {
            values.put(name(idBytes), valueBytes);
        }
        num(idLong1, valueLong1);
        num(idLong2, valueLong2);
        num(idLong3, valueLong3);
        num(idInt1, valueInt1);
        num(idInt2, valueInt2);
        num(idInt3, valueInt3);
        real(idFloat, valueFloat);
        real(idDouble, valueDouble);
        return end(keyIfComplete, flags);
    }

    // 2 longs, 3 floats, 3 doubles.
    protected long collect002033(long cursor, long keyIfComplete, int flags,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idFloat1, float valueFloat1, int idFloat2, float valueFloat2, int idFloat3, float valueFloat3,
                                 int idDouble1, double valueDouble1, int idDouble2, double valueDouble2,
                                 int idDouble3, double valueDouble3) {
        begin(flags);
        num(idLong1, valueLong1);
        num(idLong2, valueLong2);
        real(idFloat1, valueFloat1);
        real(idFloat2, valueFloat2);
        real(idFloat3, valueFloat3);
        real(idDouble1, valueDouble1);
        real(idDouble2, valueDouble2);
        real(idDouble3, valueDouble3);
        return end(keyIfComplete, flags);
    }

    // 4 longs.
    protected long collect004000(long cursor, long keyIfComplete, int flags,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idLong4, long valueLong4) {
        begin(flags);
        num(idLong1, valueLong1);
        num(idLong2, valueLong2);
        num(idLong3, valueLong3);
        num(idLong4, valueLong4);
        return end(keyIfComplete, flags);
    }

    private void begin(int flags) {
        if ((flags & PUT_FLAG_FIRST) != 0) {
            values.clear();
        }
    }

    private void str(int id, String value) {
        if (id != 0) {
            values.put(name(id), value);
        }
    }

    private void num(int id, long value) {
        if (id != 0) {
            values.put(name(id), value);
        }
    }

    private void real(int id, double value) {
        if (id != 0) {
            values.put(name(id), value);
        }
    }

    private String name(int propertyId) {
        for (Property property : entityInfo.getAllProperties()) {
            if (property.id == propertyId) {
                return BoxStore.quote(property.name);
            }
        }
        throw new IllegalArgumentException("No property " + propertyId + " in " + entityInfo.getDbName());
    }

    /**
     * After the last call writes the whole row (properties not sent become NULL) and returns its id: a key of 0
     * gets a new id from the table, another key inserts or replaces that row.
     */
    private long end(long key, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        ContentValues row = new ContentValues();
        for (Property property : entityInfo.getAllProperties()) {
            if (!property.isId) {
                row.putNull(BoxStore.quote(property.name));
            }
        }
        row.putAll(values);
        values.clear();
        if (key != 0) {
            row.put(BoxStore.quote(entityInfo.getIdProperty().name), key);
        }
        return boxStoreForEntities.db.insertWithOnConflict(BoxStore.quote(entityInfo.getDbName()), null, row,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
