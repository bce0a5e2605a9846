// Stand-in for ObjectBox 1.x io.objectbox.Box: puts entities through their generated Cursor, removes rows by id and
// rebuilds entities from rows (no-arg constructor, then the fields named by the X_ properties set by reflection).
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Box looks up the table, id column, no-arg constructor and property fields once per entity class.
 * Puts run inside a Transaction through the entity's generated cursor. Reads select rows in id
 * order and fill new entities by reflection, then set __boxStore so that their ToMany lists can
 * load.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final String table;
    private final String idColumn;
    private final Constructor<T> constructor;
    private final Field[] fields;
    private final Field boxStoreField;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        table = BoxStore.quote(info.getDbName());
        idColumn = BoxStore.quote(info.getIdProperty().name);
        Class<T> entityClass = info.getEntityClass();
        try {
            constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(entityClass + " needs a no-arg constructor", e);
        }
        Property[] properties = info.getAllProperties();
        fields = new Field[properties.length];
        for (int i = 0; i < properties.length; i++) {
            fields[i] = field(entityClass, properties[i].name);
        }
        boxStoreField = field(entityClass, "__boxStore");
    }

    /** Inserts the entity (id 0 gets a new id, set on the entity by its cursor) or replaces the row of its id. */
    public long put(T entity) {
        Transaction tx = new Transaction(store);
        try {
            long id = info.getCursorFactory().createCursor(tx, 0, store).put(entity);
            tx.commit();
            return id;
        } finally {
            tx.close();
        }
    }

    public void put(Collection<T> entities) {
        Transaction tx = new Transaction(store);
        try {
            Cursor<T> cursor = info.getCursorFactory().createCursor(tx, 0, store);
            for (T entity : entities) {
                cursor.put(entity);
            }
            tx.commit();
        } finally {
            tx.close();
        }
    }

    public void remove(T entity) {
        store.db.delete(table, idColumn + " = ?", new String[]{String.valueOf(info.getIdGetter().getId(entity))});
    }

    public void remove(Collection<T> entities) {
        Transaction tx = new Transaction(store);
        try {
            for (T entity : entities) {
                remove(entity);
            }
            tx.commit();
        } finally {
            tx.close();
        }
    }

    public void removeAll() {
        store.db.delete(table, null, null);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Entities of the rows matching where (null = all), in id order; limit -1 = no limit. */
    @Internal
    public List<T> internalFind(String where, String[] args, long offset, long limit) {
        String[] allArgs = Arrays.copyOf(args, args.length + 2);
        allArgs[args.length] = String.valueOf(limit);
        allArgs[args.length + 1] = String.valueOf(offset);
        List<T> result = new ArrayList<>();
        android.database.Cursor rows = store.db.rawQuery("SELECT * FROM " + table + (where == null ? "" : " WHERE " + where)
                + " ORDER BY " + idColumn + " LIMIT ? OFFSET ?", allArgs);
        try {
            while (rows.moveToNext()) {
                result.add(read(rows));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getDbName(), e);
        } finally {
            rows.close();
        }
        return result;
    }

    private T read(android.database.Cursor row) throws ReflectiveOperationException {
        T entity = constructor.newInstance();
        Property[] properties = info.getAllProperties();
        for (int i = 0; i < properties.length; i++) {
            int column = row.getColumnIndexOrThrow(properties[i].name);
            Field field = fields[i];
            Class<?> type = field.getType();
            if (properties[i].converterClass != null) {
                PropertyConverter converter = (PropertyConverter) properties[i].converterClass.newInstance();
                // Unlike ObjectBox, which gives a converter a value of the dbType that @Convert
                // declares, this stub always passes the column read as a String (or null),
                // whatever that dbType is.
                field.set(entity, converter.convertToEntityProperty(row.isNull(column) ? null : row.getString(column)));
            } else if (row.isNull(column)) {
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
            } else if (type == long.class || type == Long.class) {
                field.set(entity, row.getLong(column));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, row.getInt(column));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, row.getDouble(column));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, row.getFloat(column));
            } else {
                field.set(entity, row.getString(column));
            }
        }
        // Entities with relations resolve them through the store, as after a put.
        if (boxStoreField != null) {
            boxStoreField.set(entity, store);
        }
        return entity;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
