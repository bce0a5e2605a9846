/*
 * Describes the ProductReceive entity to ObjectBox: five properties, the id getter, the cursor
 * factory and the entity and database names. ProductReceiveCursor takes the property ids of the
 * two Strings and the two doubles from the static Property fields here, and the same fields can be
 * used as query conditions.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ProductReceive". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ProductReceive_ implements EntityInfo<ProductReceive> {

  /**
   * Ordinal 0 and property id 1, flagged as the id; each of the other four has ordinal n and
   * property id n+1.
   */
  public static final Property id = new Property(0, 1, long.class, "id", true, "id");

  public static final Property FK_product_gid = new Property(1, 2, String.class, "FK_product_gid");

  public static final Property receive_order_gids = new Property(2, 3, String.class, "receive_order_gids");

  public static final Property qty_receive = new Property(3, 4, double.class, "qty_receive");

  public static final Property qty_rejected = new Property(4, 5, double.class, "qty_rejected");

  /**
   * Listed in ordinal order, 0 to 4, so each Property's ordinal is its index here.
   */
  public static final Property[] __ALL_PROPERTIES = {
    id,
    FK_product_gid,
    receive_order_gids,
    qty_receive,
    qty_rejected
  };

  public static final Property __ID_PROPERTY = id;

  
  @Internal
  static final ProductReceiveIdGetter __ID_GETTER = new ProductReceiveIdGetter();
  public static final ProductReceive_ __INSTANCE = new ProductReceive_();
  

  @Override
  public String getEntityName() {
      return "ProductReceive";
  }

  @Override
  public int getEntityId() {
      // Entity id 8 in the store's model, distinct from Payment's 5 and OrderLine's 6.
      return 8;
  }

  @Override
  public Class<ProductReceive> getEntityClass() {
      return __ENTITY_CLASS;
  }
  public static final Class<ProductReceive> __ENTITY_CLASS = ProductReceive.class;

  @Override
  public CursorFactory<ProductReceive> getCursorFactory() {
      return __CURSOR_FACTORY;
  }
  public static final CursorFactory<ProductReceive> __CURSOR_FACTORY = new ProductReceiveCursor.Factory();

  @Override
  public IdGetter<ProductReceive> getIdGetter() {
      return __ID_GETTER;
  }

  /** Internal usage only. */
  @Internal
  static final class ProductReceiveIdGetter implements IdGetter<ProductReceive> {
      @Override
      public long getId(ProductReceive object) {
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
      return "ProductReceive";
  }

}
