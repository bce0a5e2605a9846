/*
 * Describes the OrderLine entity to ObjectBox: one Property per stored field, the id getter, the
 * cursor factory and the entity and database names. OrderLineCursor reads its property ids from
 * the static Property fields here, and the same fields can serve as query conditions. The single
 * __INSTANCE is what the cursor passes to its superclass.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OrderLine". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OrderLine_ implements EntityInfo<OrderLine> {

  /**
   * The arguments are ordinal, property id, Java type and name; the trailing true and "id" mark
   * the id property. Its property id is 8 while store_gid has 9, so property ids do not follow the
   * ordinals, and the cursor writes by property id.
   */
  public static final Property id = new Property(0, 8, long.class, "id", true, "id");

  public static final Property number = new Property(1, 2, double.class, "number");

  public static final Property category = new Property(2, 3, String.class, "category");

  public static final Property categoryId = new Property(3, 4, int.class, "categoryId");

  public static final Property addNumber = new Property(4, 5, double.class, "addNumber");

  public static final Property product_gid = new Property(5, 6, String.class, "product_gid");

  public static final Property product_name = new Property(6, 7, String.class, "product_name");

  public static final Property store_gid = new Property(7, 9, String.class, "store_gid");

  /**
   * Listed in ordinal order, 0 to 7, so each Property's ordinal is its index here.
   */
  public static final Property[] __ALL_PROPERTIES = {
    id,
    number,
    category,
    categoryId,
    addNumber,
    product_gid,
    product_name,
    store_gid
  };

  public static final Property __ID_PROPERTY = id;

  
  @Internal
  static final OrderLineIdGetter __ID_GETTER = new OrderLineIdGetter();
  public static final OrderLine_ __INSTANCE = new OrderLine_();
  

  @Override
  public String getEntityName() {
      return "OrderLine";
  }

  @Override
  public int getEntityId() {
      // Entity id 6 in the store's model, distinct from Payment's 5 and ProductReceive's 8.
      return 6;
  }

  @Override
  public Class<OrderLine> getEntityClass() {
      return __ENTITY_CLASS;
  }
  public static final Class<OrderLine> __ENTITY_CLASS = OrderLine.class;

  @Override
  public CursorFactory<OrderLine> getCursorFactory() {
      return __CURSOR_FACTORY;
  }
  public static final CursorFactory<OrderLine> __CURSOR_FACTORY = new OrderLineCursor.Factory();

  @Override
  public IdGetter<OrderLine> getIdGetter() {
      return __ID_GETTER;
  }

  /** Internal usage only. */
  @Internal
  static final class OrderLineIdGetter implements IdGetter<OrderLine> {
      @Override
      public long getId(OrderLine object) {
          // Reads the field directly, so an object that was never put reports 0.
          return object.id;
      }
  }

  @Override
  public Property[] getAllProperties() {
      return __ALL_PROPERTIES;
  }

  @Override
  public Property getIdProperty() {
      return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
      return "OrderLine";
  }

}
