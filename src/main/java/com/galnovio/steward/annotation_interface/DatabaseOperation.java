package com.galnovio.steward.annotation_interface;

import android.app.Application;

import java.util.List;

/**
 * Storage operations keyed by entity class. query returns a list of matches, queryByField a single
 * object; the async overloads take an explicit flag.
 */
public interface DatabaseOperation {
    <T> void save(Class<T> cls, T data);

    <T> void save(Class<T> cls, T data, boolean async);

    <T> void remove(Class<T> cls, T data);

    <T> void remove(Class<T> tClass, Object field, Object... values);

    <T> void remove(Class<T> tClass, List<T> datas);

    <T> void bulkSave(Class<T> cls, List<T> data);

    <T> void bulkSave(Class<T> cls, List<T> data, boolean async);

    <T> T queryByField(Class<T> cls, Object field, Object... value);

    <T> List<T> findListAll(Class<T> cls);

    <T> List<T> query(final Class<T> cls, final Object field, final Object... args);

    <T> void clearTable(Class<T> cls);

    void init(Application application);
}
