package com.galnovio.steward.annotation_interface;

import android.app.Application;

import java.util.List;

/**
 * Storage operations keyed by entity class. query returns a list of matches, queryByField a single
 * object; with isClearTable true, save and bulkSave empty the table first.
 */
public interface DatabaseOperation {
    <T> void save(Class<T> cls, T data);

    <T> void save(Class<T> cls, T data, boolean isClearTable);

    <T> void remove(Class<T> cls, T data);

    <T> void remove(Class<T> tClass, Object field, Object... values);

    <T> void remove(Class<T> tClass, List<T> datas);

    <T> void bulkSave(Class<T> cls, List<T> data);

    <T> void bulkSave(Class<T> cls, List<T> data, boolean isClearTable);

    <T> T queryByField(Class<T> cls, Object field, Object... value);

    <T> List<T> findListAll(Class<T> cls);

    <T> List<T> query(final Class<T> cls, final Object field, final Object... args);

    <T> void clearTable(Class<T> cls);

    void init(Application application);
}
