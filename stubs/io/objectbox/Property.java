// Stand-in for ObjectBox 1.x io.objectbox.Property: one stored property of an entity (its column here).
package io.objectbox;

public class Property {
    public final int id;
    public final String name;
    final Class<?> type;
    final boolean isId;
    final Class<?> converterClass;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this(ordinal, id, type, name, false, name, null, null);
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(ordinal, id, type, name, isId, dbName, null, null);
    }

    // ordinal, dbName (always equal to name here) and customType are not needed by the SQLite store.
    public Property(int ordinal, int id, Class<?> type, String name, boolean isId, String dbName,
                    Class<?> converterClass, Class<?> customType) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.converterClass = converterClass;
    }
}
