/*
 * Writes OrderLine objects into the ObjectBox store and reports their ids. The property ids are
 * copied once from OrderLine_ into static ints. put sends each non-null String in one partial
 * collect call, then the int and the two doubles with the entity's id in a completing call, and
 * copies the returned id back into the object. The nested Factory is what OrderLine_ hands out to
 * build a cursor bound to a transaction.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/** Cursor for "OrderLine". */
public final class OrderLineCursor extends Cursor<OrderLine> {
  private final static OrderLine_.OrderLineIdGetter ID_GETTER = OrderLine_.__ID_GETTER;

  /**
   * Copied once from OrderLine_, so they hold the numbers declared there, e.g. number is 2 and
   * store_gid is 9.
   */
  private final static int __ID_number = OrderLine_.number.id;
  private final static int __ID_category = OrderLine_.category.id;
  private final static int __ID_categoryId = OrderLine_.categoryId.id;
  private final static int __ID_addNumber = OrderLine_.addNumber.id;
  private final static int __ID_product_gid = OrderLine_.product_gid.id;
  private final static int __ID_product_name = OrderLine_.product_name.id;
  private final static int __ID_store_gid = OrderLine_.store_gid.id;

  public OrderLineCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, OrderLine_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(OrderLine entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(OrderLine entity) {
    String category = entity.getCategory();
    // A null String gets property id 0, which tells the collect call to skip that pair, so nothing
    // is written for it.
    int __id3 = category != null ? __ID_category : 0;
    String product_gid = entity.getProduct_gid();
    int __id5 = product_gid != null ? __ID_product_gid : 0;
    String product_name = entity.getProduct_name();
    int __id6 = product_name != null ? __ID_product_name : 0;
    String store_gid = entity.getStore_gid();
    int __id7 = store_gid != null ? __ID_store_gid : 0;

    // Strings are written in a first, partial call; the scalars and the final id follow.
    collect400000(cursor, 0,1,
        __id3, category, __id5, product_gid, __id6, product_name, __id7, store_gid);

    // PUT_FLAG_COMPLETE ends the put begun by the first call. An entity.id of 0 makes the store
    // assign a new id; any other value overwrites that object.
    long id = collect002033(cursor, entity.id, PUT_FLAG_COMPLETE,
        __ID_categoryId, entity.getCategoryId(),
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        __ID_number, entity.getNumber(),
        __ID_addNumber, entity.getAddNumber(),
        0, 0);
    // Writing the id back means a later put of the same object updates that row instead of adding
    // a copy.
    entity.id = id;

    return id;
  }

  @Internal
  static final class Factory implements CursorFactory<OrderLine> {
    @Override
    public Cursor<OrderLine> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new OrderLineCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
