/*
 * Writes UserAuth objects into an ObjectBox store. The nested Factory builds a cursor bound to a
 * transaction. put passes every property to the native cursor in a fixed chain of collect calls,
 * then copies the returned ID back onto the object. Property IDs are read from UserAuth_ and
 * cached in static fields, so this class and UserAuth_ must agree on which properties exist.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
* Cursor for entity "UserAuth".
*/
public final class UserAuthCursor extends Cursor<UserAuth> {
    /**
     * Handed out as UserAuth_.__CURSOR_FACTORY, so the store can build a UserAuthCursor for a
     * given transaction and native cursor handle without naming this class.
     */
    @Internal
    static final class Factory
    implements CursorFactory<UserAuth> {
        @Override
        public Cursor<UserAuth> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserAuthCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final UserAuth_.UserAuthIdGetter ID_GETTER = UserAuth_.__ID_GETTER;

    /**
     * Looked up once, when the class loads; each value is the second argument of the matching
     * Property in UserAuth_, for example gid resolves to 2 and token to 18.
     */
    private static final int __ID_gid = UserAuth_.gid.id;
    private static final int __ID_created_at = UserAuth_.created_at.id;
    private static final int __ID_updated_at = UserAuth_.updated_at.id;
    private static final int __ID_employment_date = UserAuth_.employment_date.id;
    private static final int __ID_name = UserAuth_.name.id;
    private static final int __ID_status = UserAuth_.status.id;
    private static final int __ID_FK_store_gid = UserAuth_.FK_store_gid.id;
    private static final int __ID_FK_role_gid = UserAuth_.FK_role_gid.id;
    private static final int __ID_mobile = UserAuth_.mobile.id;
    private static final int __ID_discount_rate = UserAuth_.discount_rate.id;
    private static final int __ID_password = UserAuth_.password.id;
    private static final int __ID_salt = UserAuth_.salt.id;
    private static final int __ID_flag_super_grant = UserAuth_.flag_super_grant.id;
    private static final int __ID_store_name = UserAuth_.store_name.id;
    private static final int __ID_staff_number = UserAuth_.staff_number.id;
    private static final int __ID_memo = UserAuth_.memo.id;
    private static final int __ID_token = UserAuth_.token.id;

    public UserAuthCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserAuth_.__INSTANCE, boxStore);
    }

    /**
     * Goes through the cached getter, which returns entity.getId(); per the put note below, a
     * default value marks an object that is not stored yet.
     */
    @Override
    public final long getId(UserAuth entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills any ID properties with their new value.
     * <p>
     * Note: an object having the default ID (usually 0 or null) will be treated as new,
     * meaning it will be put and assigned an ID.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(UserAuth entity) {
        // Each string is paired with its property ID, or with 0 when the value is null, so a null
        // field is left out of the write instead of being stored. PUT_FLAG_FIRST on the first of
        // the four calls opens the put.
        String gid = entity.getGid();
        int __id1 = gid != null ? __ID_gid : 0;
        String created_at = entity.getCreated_at();
        int __id2 = created_at != null ? __ID_created_at : 0;
        String updated_at = entity.getUpdated_at();
        int __id3 = updated_at != null ? __ID_updated_at : 0;
        String employment_date = entity.getEmployment_date();
        int __id4 = employment_date != null ? __ID_employment_date : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, gid, __id2, created_at, __id3, updated_at, __id4, employment_date);

        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;
        String FK_store_gid = entity.getFK_store_gid();
        int __id6 = FK_store_gid != null ? __ID_FK_store_gid : 0;
        String FK_role_gid = entity.getFK_role_gid();
        int __id7 = FK_role_gid != null ? __ID_FK_role_gid : 0;
        String mobile = entity.getMobile();
        int __id8 = mobile != null ? __ID_mobile : 0;
        collect400000(cursor, 0, 0,
                __id5, name, __id6, FK_store_gid, __id7, FK_role_gid, __id8, mobile);

        String password = entity.getPassword();
        int __id9 = password != null ? __ID_password : 0;
        String salt = entity.getSalt();
        int __id10 = salt != null ? __ID_salt : 0;
        String flag_super_grant = entity.getFlag_super_grant();
        int __id11 = flag_super_grant != null ? __ID_flag_super_grant : 0;
        String store_name = entity.getStore_name();
        int __id12 = store_name != null ? __ID_store_name : 0;
        collect400000(cursor, 0, 0,
                __id9, password, __id10, salt, __id11, flag_super_grant, __id12, store_name);

        String staff_number = entity.getStaff_number();
        int __id13 = staff_number != null ? __ID_staff_number : 0;
        String memo = entity.getMemo();
        int __id14 = memo != null ? __ID_memo : 0;
        String token = entity.getToken();
        int __id15 = token != null ? __ID_token : 0;
        // Only this last call passes the object's current ID and PUT_FLAG_COMPLETE, which finishes
        // the put and returns the ID. status and discount_rate are ints, so they are always sent
        // with their real IDs. The 0/null pair and the trailing zeros fill slots that carry no
        // value.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id13, staff_number, __id14, memo, __id15, token, 0, null, __ID_status,
                entity.getStatus(), __ID_discount_rate, entity.getDiscount_rate(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the ID back means a later put of this same object targets its existing record,
        // where an object with ID 0 would be treated as new.
        entity.setId(__assignedId);


        return __assignedId;
    }
}
