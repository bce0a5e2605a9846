// Stand-in for ObjectBox 1.x io.objectbox.Transaction: here one SQLite transaction on the store's database.
package io.objectbox;

public class Transaction {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
        store.db.beginTransaction();
    }

    void commit() {
        store.db.setTransactionSuccessful();
    }

    void close() {
        store.db.endTransaction();
    }
}
