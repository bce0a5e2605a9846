/*
 * Describes the Payment entity to ObjectBox: its eight properties, the id getter, the cursor
 * factory and the entity and database names. PaymentCursor copies the property ids of the static
 * Property fields here into its own constants, and those fields can also serve as query
 * conditions.
 */
package com.galnovio.steward.table;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Payment". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Payment_ implements EntityInfo<Payment> {

  /**
   * Ordinal 0 and property id 1; in this entity each property id is one more than its ordinal,
   * e.g. amount is ordinal 2 and id 3.
   */
  public static final Property id = new Property(0, 1, long.class, "id", true, "id");

  public static final Property name = new Property(1, 2, String.class, "name");

  /**
   * Declared float, which matches the float pair PaymentCursor uses for getAmount in its
   * completing call.
   */
  public static final Property amount = new Property(2, 3, float.class, "amount");

  public static final Property gid = new Property(3, 4, String.class, "gid");

  public static final Property created_at = new Property(4, 5, String.class, "created_at");

  public static final Property updated_at = new Property(5, 6, String.class, "updated_at");

  public static final Property memo = new Property(6, 7, String.class, "memo");

  public static final Property in_service = new Property(7, 8, int.class, "in_service");

  /**
   * Listed in ordinal order, 0 to 7, so each Property's ordinal is its index here.
   */
  public static final Property[] __ALL_PROPERTIES = {
    id,
    name,
    amount,
    gid,
    created_at,
    updated_at,
    memo,
    in_service
  };

  public static final Property __ID_PROPERTY = id;

  
  @Internal
  static final PaymentIdGetter __ID_GETTER = new PaymentIdGetter();
  public static final Payment_ __INSTANCE = new Payment_();
  

  @Override
  public String getEntityName() {
      return "Payment";
  }

  @Override
  public int getEntityId() {
      // Entity id 5 in the store's model, distinct from OrderLine's 6 and ProductReceive's 8.
      return 5;
  }

  @Override
  public Class<Payment> getEntityClass() {
      return __ENTITY_CLASS;
  }
  public static final Class<Payment> __ENTITY_CLASS = Payment.class;

  @Override
  public CursorFactory<Payment> getCursorFactory() {
      return __CURSOR_FACTORY;
  }
  public static final CursorFactory<Payment> __CURSOR_FACTORY = new PaymentCursor.Factory();

  @Override
  public IdGetter<Payment> getIdGetter() {
      return __ID_GETTER;
  }

  /** Internal usage only. */
  @Internal
  static final class PaymentIdGetter implements IdGetter<Payment> {
      @Override
      public long getId(Payment object) {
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
      return "Payment";
  }

}
