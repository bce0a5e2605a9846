/*
 * Implements DatabaseOperation on top of ObjectBox. A lazily created singleton holds one BoxStore,
 * and each operation fetches the Box for the entity class and works through it. init must be
 * called with the Application before any other method, because mBoxStore stays null until then.
 * Single and bulk saves can empty the table first inside one transaction. Removal by field and
 * single-row lookup both reuse query, which compares one property with one String, Long, Integer
 * or Double value.
 */
package com.galnovio.steward.logic;

import android.app.Application;

import com.galnovio.steward.annotation_interface.DatabaseOperation;
import com.galnovio.steward.table.MyObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Property;

import java.util.LinkedList;
import java.util.List;

/**
 * 实现实体和数据库表的映射，以及数据的操作
 */

public class ObjectBoxDatabaseOperation implements DatabaseOperation {

  /**
   * Set once by getInstance under the class lock.
   */
  private static ObjectBoxDatabaseOperation instance = null;
  //BoxStore实例
  private BoxStore mBoxStore;

  private ObjectBoxDatabaseOperation() {
  }

  /**
   * 创建实例
   */
  public final static ObjectBoxDatabaseOperation getInstance() {
    // The outer check avoids taking the lock once the instance exists. The inner check stops two
    // threads that both passed the outer check from each creating an instance.
    if (instance == null) {
      synchronized (ObjectBoxDatabaseOperation.class) {
        if (instance == null) {
          instance = new ObjectBoxDatabaseOperation();
        }
      }
    }
    return instance;
  }

  /**
   * 获取Box实例，Box管理对应的实体
   */
  public <T> Box<T> getBox(Class<T> clazz) {
    return mBoxStore.boxFor(clazz);
  }

  @Override
  public void init(Application application) {
    // Builds the store from the generated MyObjectBox with the application context. Every getBox
    // call depends on this field.
    mBoxStore = MyObjectBox.builder().androidContext(application).build();
  }

  /**
   * 保存或更新实体对应的类
   *
   * @param entityClass Entity类
   * @param entityBean  保存的对象
   *
   */
  @Override
  public <T> void save(final Class<T> entityClass, final T entityBean, final boolean isClearTable) {
    getBox(entityClass);

    // With the flag set, removeAll and put run in one runInTx write transaction, so the clear and
    // the insert are committed together.
    if (isClearTable) {
      mBoxStore.runInTx(new Runnable() {
        @Override
        public void run() {
          getBox(entityClass).removeAll();
          getBox(entityClass).put(entityBean);
        }
      });
    } else {
      getBox(entityClass).put(entityBean);
    }
  }

  @Override
  public <T> void save(Class<T> entityClass, T entityBean) {
    save(entityClass, entityBean, false);
  }

  @Override
  public <T> void clearTable(Class<T> entityClass) {
    getBox(entityClass).removeAll();
  }


  /**
   * 删除根据bean
   */
  @Override
  public <T> void remove(Class<T> entityClass, T bean) {
    getBox(entityClass).remove(bean);
  }

  /**
   * 删除表相关内容
   */
  @Override
  public <T> void remove(Class<T> entityClass, List<T> beans) {
    getBox(entityClass).remove(beans);
  }

  @Override
  public <T> void remove(Class<T> entityClass, Object field, Object... value) {
    // Deletes every row the query matches. An unsupported value type gives an empty list, so
    // nothing is removed.
    List<T> queryBean = query(entityClass, field, value);
    getBox(entityClass).remove(queryBean);
  }

  /**
   * 批量保存list中的数据.
   *
   * @param entityClass Entity类
   * @param beans       保存的对象列表
   * @param isClearTable 是否清空表然后再插入
   */
  @Override
  public <T> void bulkSave(final Class<T> entityClass, final List<T> beans, final boolean isClearTable) {

    // Follows the same clear-then-insert transaction rule as the single save, applied to the whole
    // list.
    if (isClearTable) {
      mBoxStore.runInTx(new Runnable() {
        @Override
        public void run() {
          getBox(entityClass).removeAll();
          getBox(entityClass).put(beans);
        }
      });
    } else {
      getBox(entityClass).put(beans);
    }


  }

  /**
   * 批量保存list中的数据.
   *
   * @param entityClass Entity类
   * @param beans       保存的对象列表
   */
  @Override
  public <T> void bulkSave(final Class<T> entityClass, final List<T> beans) {
    bulkSave(entityClass, beans, false);
  }

  /**
   *  查询全部数据
   */
  @Override
  public <T> List<T> findListAll(Class<T> entityClass) {
    return getBox(entityClass).query().build().find();
  }

  /**
   * 按条件查询数据.比如属性property等于数值值（String，Long，Int，Double）.
   *
   * @param entityClass Entity类
   * @param property    Entity的property属性
   * @param value       查询值
   */
  @Override
  public <T> List<T> query(Class<T> entityClass, Object property, Object... value) {

    // property must be an ObjectBox Property, or this cast throws ClassCastException.
    Property property1 = (Property) property;
    // Only the first value is used and any others are ignored. An empty varargs array throws
    // ArrayIndexOutOfBoundsException here.
    Object val = value[0];

    if (val instanceof String) {
      return getBox(entityClass).query().equal(property1, (String) val).build().find();
    } else if (val instanceof Long) {
      return getBox(entityClass).query().equal(property1, (Long) val).build().find();
    } else if (val instanceof Integer) {
      return getBox(entityClass).query().equal(property1, (Integer) val).build().find();
    } else if (val instanceof Double) {
      // Doubles are matched within a tolerance of 0.01, so querying 9.99 matches stored values
      // from 9.98 to 10.00.
      return getBox(entityClass).query().equal(property1, (Double) val, .01).build().find();
    } else {
      // Any other type, including a null value, gives an empty list instead of throwing.
      return new LinkedList<>();
    }

  }

  /**
   * 按条件查询单条数据.比如属性property等于数值值（String，Long，Int，Double）.
   *
   * @param entityClass Entity类
   * @param property    Entity的property属性
   * @param value       查询值
   */
  @Override
  public <T> T queryByField(Class<T> entityClass, Object property, Object... value) {
    List<T> list = query(entityClass, property, value);
    // Returns the first match, or null when query finds nothing.
    return !list.isEmpty()?list.get(0):null;
  }
}
