/*
 * Writes Payment objects into the ObjectBox store. put first sends the four nullable Strings name,
 * gid, created_at and updated_at in a partial call. It then sends memo, the int in_service and the
 * float amount with the entity's id in a completing call, and writes the returned id back into the
 * object.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/** Cursor for "Payment". */
public final class PaymentCursor extends Cursor<Payment> {
  private final static Payment_.PaymentIdGetter ID_GETTER = Payment_.__ID_GETTER;

  private final static int __ID_name = Payment_.name.id;
  private final static int __ID_amount = Payment_.amount.id;
  private final static int __ID_gid = Payment_.gid.id;
  private final static int __ID_created_at = Payment_.created_at.id;
  private final static int __ID_updated_at = Payment_.updated_at.id;
  private final static int __ID_memo = Payment_.memo.id;
  private final static int __ID_in_service = Payment_.in_service.id;

  public PaymentCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Payment_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Payment entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(Payment entity) {
    String name = entity.getName();
    // Property id 0 for a null value tells the collect call to skip that pair, so a null String is
    // not written.
    int __id2 = name != null ? __ID_name : 0;
    String gid = entity.getGid();
    int __id4 = gid != null ? __ID_gid : 0;
    String created_at = entity.getCreated_at();
    int __id5 = created_at != null ? __ID_created_at : 0;
    String updated_at = entity.getUpdated_at();
    int __id6 = updated_at != null ? __ID_updated_at : 0;

    // Strings are written in a first, partial call; the rest and the final id follow.
    collect400000(cursor, 0,1,
        __id2, name, __id4, gid, __id5, created_at, __id6, updated_at);

    // memo goes into the second call because the first call's four String pairs are already
    // filled.
    String memo = entity.getMemo();
    int __id7 = memo != null ? __ID_memo : 0;
    long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
        __id7, memo,
        0, null,
        0, null,
        0, null,
        __ID_in_service, entity.getIn_service(),
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        __ID_amount, entity.getAmount(),
        0, 0);
    // An entity.id of 0 gets a fresh id from the store; keeping it lets a later put update this
    // row.
    entity.id = id;

    return id;
  }

  @Internal
  static final class Factory implements CursorFactory<Payment> {
    @Override
    public Cursor<Payment> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new PaymentCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
