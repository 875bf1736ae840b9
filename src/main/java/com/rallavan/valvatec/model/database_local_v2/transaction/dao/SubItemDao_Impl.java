/*
 * Implements SubItemDao on top of a Room database. It writes SubItem rows with an
 * insert-or-replace statement, deletes them by paymentId or receiveId, and reads them back by
 * either key into new SubItem objects. The constructor builds one insertion adapter and two shared
 * delete statements against the same RoomDatabase, and every call reuses them; each select instead
 * borrows a RoomSQLiteQuery from the pool per call. Each DAO operation first asserts it is not
 * inside a suspending transaction and then runs its statement in its own database transaction. It
 * marks the transaction successful only once the work has completed, and ends the transaction and
 * releases the statement in finally blocks.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


@SuppressWarnings("unchecked")
public final class SubItemDao_Impl implements SubItemDao {
    /**
     * Every statement and transaction runs on this database. The same instance is handed to the
     * adapter and to both shared statements, so their work joins the transactions begun in the
     * methods below.
     */
    private final RoomDatabase __db;

    /**
     * Binds a SubItem's nine columns and runs INSERT OR REPLACE; only insert uses it.
     */
    private final EntityInsertionAdapter<SubItem> __insertionAdapterOfSubItem;

    /**
     * Reusable DELETE keyed on paymentId. Callers acquire it, bind it, execute it and release it
     * in that order, so the next call can reuse the same statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSubItemsPayment;

    /**
     * Reusable DELETE keyed on receiveId, with the same acquire, bind, execute and release cycle
     * as the payment statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSubItemsReceive;

    /**
     * Only builds the statement holders around the given database; nothing is run against it here.
     */
    public SubItemDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSubItem = new EntityInsertionAdapter<SubItem>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts with an existing row on a uniqueness
                // constraint replace that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `SubItem` (`id`,`paymentId`,`receiveId`,`amount`,`vatAmount`,`description`,`accountTitleId`,`subAccountTitleId`,`costCenterId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SubItem entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getPaymentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getPaymentId());
                }
                if (entity.getReceiveId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getReceiveId());
                }
                // amount and vatAmount are primitive longs on SubItem, so they are always bound as
                // integers and never as NULL.
                statement.bindLong(4, entity.getAmount());
                statement.bindLong(5, entity.getVatAmount());
                if (entity.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDescription());
                }
                if (entity.getAccountTitleId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getAccountTitleId());
                }
                if (entity.getSubAccountTitleId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getSubAccountTitleId());
                }
                if (entity.getCostCenterId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getCostCenterId());
                }
            }
        };
        // One statement object serves every call to deleteSubItemsPayment instead of being
        // compiled anew each time.
        this.__preparedStmtOfDeleteSubItemsPayment = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM SubItem WHERE paymentId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSubItemsReceive = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM SubItem WHERE receiveId = ?";
                return _query;
            }
        };
    }

    /**
     * Reports that no type converters are needed, since every column maps directly to a long or a
     * String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts the whole list in one transaction. If any insert throws, endTransaction runs without
     * setTransactionSuccessful and none of the rows are kept. An empty list commits an empty
     * transaction.
     */
    @Override
    public void insert(final List<SubItem> subItem) {
        // Throws when called from inside a suspending Room transaction on this thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSubItem.insert(subItem);
            // Must come after the insert and before endTransaction; without it the transaction
            // rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A null paymentId binds NULL. Because NULL = NULL is not true in SQL, that deletes no rows at
     * all rather than the rows that have no payment.
     */
    @Override
    public void deleteSubItemsPayment(final Long paymentId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubItemsPayment.acquire();
        if (paymentId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, paymentId);
        }
        // The statement is bound before the transaction begins and released in finally after the
        // transaction ends, so a failing delete still returns the statement for reuse.
        __db.beginTransaction();
        try {
            // Returns the number of deleted rows, which is discarded here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSubItemsPayment.release(_stmt);
        }
    }

    /**
     * Same flow as deleteSubItemsPayment but keyed on receiveId. It removes every row whose
     * receiveId matches, whatever that row's paymentId holds, and a null receiveId deletes
     * nothing.
     */
    @Override
    public void deleteSubItemsReceive(final Long receiveId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubItemsReceive.acquire();
        if (receiveId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, receiveId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSubItemsReceive.release(_stmt);
        }
    }

    /**
     * Returns every SubItem row with the given paymentId as a new object, in whatever order the
     * database yields them, since the query has no ORDER BY. No match gives an empty list, and so
     * does a null id, because paymentId=NULL never matches.
     */
    @Override
    public List<SubItem> getSubItemPayment(final Long paymentId) {
        final String _sql = "SELECT *  FROM SubItem WHERE paymentId=?";
        // Borrows a pooled query object sized for one argument and binds the argument before the
        // query runs. The object goes back to the pool in the inner finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (paymentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, paymentId);
        }
        __db.assertNotSuspendingTransaction();
        // The read runs inside a transaction. setTransactionSuccessful is reached only after the
        // whole cursor has been mapped, and endTransaction runs in the outer finally after the
        // cursor is closed.
        __db.beginTransaction();
        try {
            // Runs the query without copying the cursor and with no cancellation signal.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Each column position is looked up once by name before the loop, so the column
                // order of SELECT * does not matter. A missing column throws here, before any row
                // is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
                final int _cursorIndexOfReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveId");
                final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                final int _cursorIndexOfVatAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "vatAmount");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfAccountTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitleId");
                final int _cursorIndexOfSubAccountTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "subAccountTitleId");
                final int _cursorIndexOfCostCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "costCenterId");
                // Presized to the row count. An empty result gives an empty list, never null.
                final List<SubItem> _result = new ArrayList<SubItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final SubItem _item;
                    _item = new SubItem();
                    final Long _tmpId;
                    // Each nullable column is checked with isNull before it is read, so SQL NULL
                    // becomes a null Long instead of a number.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.setId(_tmpId);
                    final Long _tmpPaymentId;
                    if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                        _tmpPaymentId = null;
                    } else {
                        _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                    }
                    _item.setPaymentId(_tmpPaymentId);
                    final Long _tmpReceiveId;
                    if (_cursor.isNull(_cursorIndexOfReceiveId)) {
                        _tmpReceiveId = null;
                    } else {
                        _tmpReceiveId = _cursor.getLong(_cursorIndexOfReceiveId);
                    }
                    _item.setReceiveId(_tmpReceiveId);
                    final long _tmpAmount;
                    // amount and vatAmount feed primitive setters and are read without a null
                    // check.
                    _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                    _item.setAmount(_tmpAmount);
                    final long _tmpVatAmount;
                    _tmpVatAmount = _cursor.getLong(_cursorIndexOfVatAmount);
                    _item.setVatAmount(_tmpVatAmount);
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final Long _tmpAccountTitleId;
                    if (_cursor.isNull(_cursorIndexOfAccountTitleId)) {
                        _tmpAccountTitleId = null;
                    } else {
                        _tmpAccountTitleId = _cursor.getLong(_cursorIndexOfAccountTitleId);
                    }
                    _item.setAccountTitleId(_tmpAccountTitleId);
                    final Long _tmpSubAccountTitleId;
                    if (_cursor.isNull(_cursorIndexOfSubAccountTitleId)) {
                        _tmpSubAccountTitleId = null;
                    } else {
                        _tmpSubAccountTitleId = _cursor.getLong(_cursorIndexOfSubAccountTitleId);
                    }
                    _item.setSubAccountTitleId(_tmpSubAccountTitleId);
                    final Long _tmpCostCenterId;
                    if (_cursor.isNull(_cursorIndexOfCostCenterId)) {
                        _tmpCostCenterId = null;
                    } else {
                        _tmpCostCenterId = _cursor.getLong(_cursorIndexOfCostCenterId);
                    }
                    _item.setCostCenterId(_tmpCostCenterId);
                    _result.add(_item);
                }
                // Marked successful before the result is returned. The finally blocks then close
                // the cursor, release the query and end the transaction, in that order.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Mirror of getSubItemPayment filtered on receiveId, with the same row mapping and the same
     * behaviour for null ids, empty results and ordering.
     */
    @Override
    public List<SubItem> getSubItemReceive(final Long receiveId) {
        final String _sql = "SELECT *  FROM SubItem WHERE receiveId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (receiveId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, receiveId);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
                final int _cursorIndexOfReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveId");
                final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                final int _cursorIndexOfVatAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "vatAmount");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfAccountTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitleId");
                final int _cursorIndexOfSubAccountTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "subAccountTitleId");
                final int _cursorIndexOfCostCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "costCenterId");
                final List<SubItem> _result = new ArrayList<SubItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final SubItem _item;
                    _item = new SubItem();
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.setId(_tmpId);
                    final Long _tmpPaymentId;
                    if (_cursor.isNull(_cursorIndexOfPaymentId)) {
                        _tmpPaymentId = null;
                    } else {
                        _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
                    }
                    _item.setPaymentId(_tmpPaymentId);
                    final Long _tmpReceiveId;
                    if (_cursor.isNull(_cursorIndexOfReceiveId)) {
                        _tmpReceiveId = null;
                    } else {
                        _tmpReceiveId = _cursor.getLong(_cursorIndexOfReceiveId);
                    }
                    _item.setReceiveId(_tmpReceiveId);
                    final long _tmpAmount;
                    _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                    _item.setAmount(_tmpAmount);
                    final long _tmpVatAmount;
                    _tmpVatAmount = _cursor.getLong(_cursorIndexOfVatAmount);
                    _item.setVatAmount(_tmpVatAmount);
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final Long _tmpAccountTitleId;
                    if (_cursor.isNull(_cursorIndexOfAccountTitleId)) {
                        _tmpAccountTitleId = null;
                    } else {
                        _tmpAccountTitleId = _cursor.getLong(_cursorIndexOfAccountTitleId);
                    }
                    _item.setAccountTitleId(_tmpAccountTitleId);
                    final Long _tmpSubAccountTitleId;
                    if (_cursor.isNull(_cursorIndexOfSubAccountTitleId)) {
                        _tmpSubAccountTitleId = null;
                    } else {
                        _tmpSubAccountTitleId = _cursor.getLong(_cursorIndexOfSubAccountTitleId);
                    }
                    _item.setSubAccountTitleId(_tmpSubAccountTitleId);
                    final Long _tmpCostCenterId;
                    if (_cursor.isNull(_cursorIndexOfCostCenterId)) {
                        _tmpCostCenterId = null;
                    } else {
                        _tmpCostCenterId = _cursor.getLong(_cursorIndexOfCostCenterId);
                    }
                    _item.setCostCenterId(_tmpCostCenterId);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }
}
