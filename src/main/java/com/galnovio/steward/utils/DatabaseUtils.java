/*
 * Static front for storage calls: every method looks up the DatabaseOperation through
 * getDatabaseOperation, passes its arguments on unchanged and returns its result. Callers
 * therefore never touch the ObjectBox-based implementation directly. The class keeps no state of
 * its own, and init hands the Application to that same implementation.
 */
package com.galnovio.steward.utils;

import android.app.Application;

import com.galnovio.steward.annotation_interface.DatabaseOperation;
import com.galnovio.steward.logic.ObjectBoxDatabaseOperation;

import java.util.List;

/**
 * 由此类控制数据库的相关存储操作，若更换数据库框架，只需修改初始化
 */
public class DatabaseUtils {
    /**
     * This is called on every operation rather than cached, so this line is the single place that
     * picks the backend; it returns the ObjectBox singleton.
     */
    public static DatabaseOperation getDatabaseOperation() {
        return ObjectBoxDatabaseOperation.getInstance();
    }

    public static void init(Application application) {
        getDatabaseOperation().init(application);
    }

    public static <T> void save(Class<T> entityClass, T bean, boolean isClearTable) {
        getDatabaseOperation().save(entityClass, bean, isClearTable);
    }

    public static <T> void save(Class<T> entityClass, T bean) {
        getDatabaseOperation().save(entityClass, bean);
    }

    public static <T> void clearTable(Class<T> entityClass) {
        getDatabaseOperation().clearTable(entityClass);
    }

    public static <T> void remove(Class<T> entityClass, T bean) {
        getDatabaseOperation().remove(entityClass, bean);
    }

    public static <T> void remove(Class<T> entityClass, List<T> list) {
        getDatabaseOperation().remove(entityClass, list);
    }

    /**
     * The where argument and the varargs value reach the implementation as an Object and an Object
     * array, and the implementation decides what they mean.
     */
    public static <T> void remove(Class<T> entityClass, Object where, Object... value) {
        getDatabaseOperation().remove(entityClass, where, value);
    }

    public static <T> void bulkSave(Class<T> entityClass, List<T> list, boolean isClearTable) {
        getDatabaseOperation().bulkSave(entityClass, list, isClearTable);
    }

    public static <T> void bulkSave(Class<T> entityClass, List<T> list) {
        getDatabaseOperation().bulkSave(entityClass, list);
    }

    public static <T> List<T> findListAll(Class<T> entityClass) {
        return getDatabaseOperation().findListAll(entityClass);
    }

    public static <T> List<T> query(Class<T> entityClass, Object property, Object... value) {
        return getDatabaseOperation().query(entityClass, property, value);
    }

    /**
     * Unlike query, this returns a single object rather than a list.
     */
    public static <T> T queryByField(Class<T> entityClass, Object property, Object... value) {
        return getDatabaseOperation().queryByField(entityClass, property, value);
    }
}
