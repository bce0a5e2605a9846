/*
 * Writes Customer objects into an ObjectBox store by spreading their fields over a chain of native
 * collect calls on the cursor handle. The nested factory is handed out by Customer_, so the store
 * builds one CustomerCursor per transaction and cursor handle. The cursor caches each property's
 * numeric id from Customer_ and resolves object ids through Customer_'s shared id getter. put must
 * send its batches in order: the first carries PUT_FLAG_FIRST, the last carries PUT_FLAG_COMPLETE
 * with the object's id, and only that last call returns the stored id.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Customer}.
 * Note that this is a low-level class: usually you should stick to the {@link io.objectbox.Box} class.
 */
public final class CustomerCursor extends Cursor<Customer> {
    /**
     * Keeps no state; each call wraps the given transaction and native handle in a new cursor
     * bound to Customer_.__INSTANCE.
     */
    @Internal
    static final class Factory implements CursorFactory<Customer> {
        @Override
        public Cursor<Customer> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CustomerCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    /**
     * Shared with Customer_, so this cursor and the store read ids the same way, through
     * Customer.getId().
     */
    private static final Customer_.CustomerIdGetter ID_GETTER = Customer_.__ID_GETTER;

    /**
     * Copied once from Customer_ at class load; put sends these numbers, not names, to the native
     * side, so they must match the ids declared there (for example mobile is 5 and name is 6).
     */
    private static final int __ID___ID = Customer_._id.id;
    private static final int __ID_created__at = Customer_.created_at.id;
    private static final int __ID_updated__at = Customer_.updated_at.id;
    private static final int __ID_mobile = Customer_.mobile.id;
    private static final int __ID_name = Customer_.name.id;
    private static final int __ID_password = Customer_.password.id;
    private static final int __ID_salt = Customer_.salt.id;
    private static final int __ID_manager__id = Customer_.manager_id.id;
    private static final int __ID_manager__name = Customer_.manager_name.id;
    private static final int __ID_department__id = Customer_.department_id.id;
    private static final int __ID_department__name = Customer_.department_name.id;
    private static final int __ID_first__channel__id = Customer_.first_channel_id.id;
    private static final int __ID_second__channel__id = Customer_.second_channel_id.id;
    private static final int __ID_third__channel__id = Customer_.third_channel_id.id;
    private static final int __ID_ratio = Customer_.ratio.id;
    private static final int __ID_invoice__name = Customer_.invoice_name.id;
    private static final int __ID_invoice__number = Customer_.invoice_number.id;
    private static final int __ID_FK__payment__id = Customer_.FK_payment_id.id;
    private static final int __ID_total__points = Customer_.total_points.id;
    private static final int __ID_points = Customer_.points.id;
    private static final int __ID_pay__type = Customer_.pay_type.id;
    private static final int __ID_last__order__time = Customer_.last_order_time.id;
    private static final int __ID_total__order__amount = Customer_.total_order_amount.id;
    private static final int __ID_memo = Customer_.memo.id;
    private static final int __ID_in__service = Customer_.in_service.id;
    private static final int __ID_verification__code = Customer_.verification_code.id;
    private static final int __ID_expired__time = Customer_.expired_time.id;
    private static final int __ID_id__card = Customer_.id_card.id;
    private static final int __ID_credit__code = Customer_.credit_code.id;
    private static final int __ID_is__show__rank = Customer_.is_show_rank.id;
    private static final int __ID_rank__icon = Customer_.rank_icon.id;
    private static final int __ID_rank__name = Customer_.rank_name.id;

    public CustomerCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Customer_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Customer entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Customer entity) {
        // Strings go four at a time into collect400000; a null value is paired with property id 0
        // instead of its real id, so that slot carries no property. For example, a customer with
        // mobile set and name null sends __id3 = 5 and __id4 = 0.
        String created_at = entity.getCreated_at();
        int __id1 = created_at != null ? __ID_created__at : 0;
        String updated_at = entity.getUpdated_at();
        int __id2 = updated_at != null ? __ID_updated__at : 0;
        String mobile = entity.getMobile();
        int __id3 = mobile != null ? __ID_mobile : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;

        // Opens the put with PUT_FLAG_FIRST and key 0; the object's id is sent only with the final
        // batch.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, created_at, __id2, updated_at, __id3, mobile, __id4, name);

        String password = entity.getPassword();
        int __id5 = password != null ? __ID_password : 0;
        String salt = entity.getSalt();
        int __id6 = salt != null ? __ID_salt : 0;
        String manager_name = entity.getManager_name();
        int __id7 = manager_name != null ? __ID_manager__name : 0;
        String department_name = entity.getDepartment_name();
        int __id8 = department_name != null ? __ID_department__name : 0;

        // Middle batches pass flag 0 and continue the same put, so they must stay between the
        // FIRST and COMPLETE calls.
        collect400000(cursor, 0, 0, __id5, password, __id6, salt, __id7, manager_name, __id8, department_name);

        String invoice_name = entity.getInvoice_name();
        int __id9 = invoice_name != null ? __ID_invoice__name : 0;
        String invoice_number = entity.getInvoice_number();
        int __id10 = invoice_number != null ? __ID_invoice__number : 0;
        String last_order_time = entity.getLast_order_time();
        int __id11 = last_order_time != null ? __ID_last__order__time : 0;
        String memo = entity.getMemo();
        int __id12 = memo != null ? __ID_memo : 0;

        collect400000(cursor, 0, 0, __id9, invoice_name, __id10, invoice_number, __id11, last_order_time, __id12, memo);

        String id_card = entity.getId_card();
        int __id13 = id_card != null ? __ID_id__card : 0;
        String credit_code = entity.getCredit_code();
        int __id14 = credit_code != null ? __ID_credit__code : 0;
        String rank_icon = entity.getRank_icon();
        int __id15 = rank_icon != null ? __ID_rank__icon : 0;
        String rank_name = entity.getRank_name();
        int __id16 = rank_name != null ? __ID_rank__name : 0;

        collect400000(cursor, 0, 0, __id13, id_card, __id14, credit_code, __id15, rank_icon, __id16, rank_name);
        // Numeric fields use collect313311 with all four string slots unused (id 0, null). The
        // typed slots hold three long pairs (expired_time, _id, manager_id), three int pairs
        // (department_id and the first two channel ids), an unused float and the double ratio. The
        // int fields _id and manager_id travel in long slots.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_expired__time, entity.getExpired_time(), __ID___ID, entity.get_id(),
                __ID_manager__id, entity.getManager_id(), __ID_department__id, entity.getDepartment_id(),
                __ID_first__channel__id, entity.getFirst_channel_id(),
                __ID_second__channel__id, entity.getSecond_channel_id(), 0, 0.0F,
                __ID_ratio, entity.getRatio());
        // Has the same layout as the batch above: third_channel_id, FK_payment_id and total_points
        // go in long slots, points, pay_type and in_service in int slots, and total_order_amount
        // is the double. Numbers are never skipped the way null strings are, so a zero is still
        // written.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_third__channel__id, entity.getThird_channel_id(), __ID_FK__payment__id, entity.getFK_payment_id(),
                __ID_total__points, entity.getTotal_points(), __ID_points, entity.getPoints(),
                __ID_pay__type, entity.getPay_type(), __ID_in__service, entity.getIn_service(),
                0, 0.0F, __ID_total__order__amount, entity.getTotal_order_amount());
        // Closes the put by sending the current id (0 lets the store assign a new one) with
        // PUT_FLAG_COMPLETE and the last two ints. It returns the id the row was stored under.
        long insertId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_verification__code, entity.getVerification_code(),
                __ID_is__show__rank, entity.getIs_show_rank(), 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates that row instead of
        // inserting a new one.
        entity.setId(insertId);
        return insertId;
    }
}
