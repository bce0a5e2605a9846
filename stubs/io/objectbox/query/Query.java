// Stand-in for ObjectBox 1.x io.objectbox.query.Query: runs the built conditions; results come in id order.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;

public class Query<T> {
    private final Box<T> box;
    private final String where;
    private final String[] args;

    Query(Box<T> box, String where, String[] args) {
        this.box = box;
        this.where = where;
        this.args = args;
    }

    public List<T> find() {
        return box.internalFind(where, args, 0, -1);
    }

    public List<T> find(long offset, long limit) {
        return box.internalFind(where, args, offset, limit);
    }

    /** The first match, or null. */
    public T findFirst() {
        List<T> list = box.internalFind(where, args, 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }
}
