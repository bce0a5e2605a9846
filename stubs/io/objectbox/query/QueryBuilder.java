// Stand-in for ObjectBox 1.x io.objectbox.query.QueryBuilder: conditions (all joined by AND) become an SQL WHERE
// with parameters over the entity's table.
package io.objectbox.query;

import android.text.TextUtils;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<String> conditions = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    @Internal
    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** As in ObjectBox, ASCII letters match ignoring case. */
    public QueryBuilder<T> equal(Property property, String value) {
        return where(property, " = ? COLLATE NOCASE", value);
    }

    public QueryBuilder<T> equal(Property property, long value) {
        return where(property, " = ?", String.valueOf(value));
    }

    /** Matches values within tolerance of value, both ends included. */
    public QueryBuilder<T> equal(Property property, double value, double tolerance) {
        return where(property, " BETWEEN ? AND ?", String.valueOf(value - tolerance), String.valueOf(value + tolerance));
    }

    public QueryBuilder<T> and() {
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, conditions.isEmpty() ? null : TextUtils.join(" AND ", conditions),
                args.toArray(new String[0]));
    }

    private QueryBuilder<T> where(Property property, String condition, String... values) {
        conditions.add('"' + property.name + '"' + condition);
        args.addAll(Arrays.asList(values));
        return this;
    }
}
