package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/** Cursor for "ProductReceive". */
public final class ProductReceiveCursor extends Cursor<ProductReceive> {
  private final static ProductReceive_.ProductReceiveIdGetter ID_GETTER = ProductReceive_.__ID_GETTER;

  private final static int __ID_FK_product_gid = ProductReceive_.FK_product_gid.id;
  private final static int __ID_receive_order_gids = ProductReceive_.receive_order_gids.id;
  private final static int __ID_qty_receive = ProductReceive_.qty_receive.id;
  private final static int __ID_qty_rejected = ProductReceive_.qty_rejected.id;

  public ProductReceiveCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ProductReceive_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ProductReceive entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(ProductReceive entity) {
    String FK_product_gid = entity.getFK_product_gid();
    // A null string is sent with id 0, so the store skips it instead of writing an empty value.
    int __id2 = FK_product_gid != null ? __ID_FK_product_gid : 0;
    String receive_order_gids = entity.getReceive_order_gids();
    int __id3 = receive_order_gids != null ? __ID_receive_order_gids : 0;

    // Strings and the first double are written in a partial call; the final call assigns the id.
    collect313311(cursor, 0, PUT_FLAG_FIRST,
        __id2, FK_product_gid, __id3, receive_order_gids,
        0, null,
        0, null,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        __ID_qty_receive, entity.getQty_receive());

    // qty_rejected takes the same last pair that qty_receive used above, which is why the two
    // doubles need two calls. PUT_FLAG_COMPLETE ends the put and returns the id, which is new if
    // entity.id is 0.
    long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
        0, null,
        0, null,
        0, null,
        0, null,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        __ID_qty_rejected, entity.getQty_rejected());
    // Storing the id back makes the next put of this object an update.
    entity.id = id;

    return id;
  }

  @Internal
  static final class Factory implements CursorFactory<ProductReceive> {
    @Override
    public Cursor<ProductReceive> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ProductReceiveCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
