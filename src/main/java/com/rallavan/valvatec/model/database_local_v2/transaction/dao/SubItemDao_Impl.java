package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q0.a_2;
import q0.b_2;

import s0.n_2;

/**
 * Room data access for SubItem rows. Every write and read below runs inside its own database
 * transaction. Shared statements are released in a finally block, so they can be reused after a
 * failure.
 */
@SuppressWarnings("unchecked")
public final class SubItemDao_Impl implements SubItemDao {
    private final RoomDatabase __db;

    /**
     * Binds all nine columns of one SubItem per row. The column list in the query fixes each bind
     * index.
     */
    private final EntityInsertionAdapter<SubItem> __insertionAdapterOfSubItem;

    private final SharedSQLiteStatement __preparedStmtOfDeleteSubItemsPayment;

    private final SharedSQLiteStatement __preparedStmtOfDeleteSubItemsReceive;

    public SubItemDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSubItem = new EntityInsertionAdapter<SubItem>(__db) {
            @Override
            public String createQuery() {
                // A row whose key conflicts with an existing row is replaced rather than rejected.
                // Re-inserting items that carry saved ids therefore overwrites those rows.
                return "INSERT OR REPLACE INTO `SubItem` (`id`,`paymentId`,`receiveId`,`amount`,`vatAmount`,`description`,`accountTitleId`,`subAccountTitleId`,`costCenterId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final n_2 statement, final SubItem entity) {
                // Nullable fields take a separate branch when null. Indices 1 to 9 must stay in
                // the same order as the column list above, or values land in the wrong columns.
                if (entity.getId() == null) {
                    statement.G(1);
                } else {
                    statement.v(1, entity.getId());
                }
                if (entity.getPaymentId() == null) {
                    statement.G(2);
                } else {
                    statement.v(2, entity.getPaymentId());
                }
                if (entity.getReceiveId() == null) {
                    statement.G(3);
                } else {
                    statement.v(3, entity.getReceiveId());
                }
                // amount and vatAmount are primitive longs, so they are always bound as numbers
                // and never as null. An unset value is stored as 0.
                statement.v(4, entity.getAmount());
                statement.v(5, entity.getVatAmount());
                if (entity.getDescription() == null) {
                    statement.G(6);
                } else {
                    statement.o(6, entity.getDescription());
                }
                if (entity.getAccountTitleId() == null) {
                    statement.G(7);
                } else {
                    statement.v(7, entity.getAccountTitleId());
                }
                if (entity.getSubAccountTitleId() == null) {
                    statement.G(8);
                } else {
                    statement.v(8, entity.getSubAccountTitleId());
                }
                if (entity.getCostCenterId() == null) {
                    statement.G(9);
                } else {
                    statement.v(9, entity.getCostCenterId());
                }
            }
        };
        // Both delete statements are built once and shared between calls. Each call must pair
        // acquire with release.
        this.__preparedStmtOfDeleteSubItemsPayment = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // In SQL, paymentId = NULL is never true, so a null id deletes no rows.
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
     * Returns the shared immutable empty list, so adding to it throws
     * UnsupportedOperationException. The raw type gives callers no element type checking.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final List<SubItem> subItem) {
        // Fails fast if called while a suspending transaction is active, because this method
        // blocks the calling thread.
        __db.assertNotSuspendingTransaction();
        // The whole list goes in one transaction: if any row fails, none of the list is kept. An
        // empty list commits with no rows written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSubItem.insert(subItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteSubItemsPayment(final Long paymentId) {
        __db.assertNotSuspendingTransaction();
        // The id is bound after the shared statement is acquired and before the transaction
        // starts.
        final n_2 _stmt = __preparedStmtOfDeleteSubItemsPayment.acquire();
        if (paymentId == null) {
            _stmt.G(1);
        } else {
            _stmt.v(1, paymentId);
        }
        __db.beginTransaction();
        try {
            _stmt.p();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, on both success and failure, so the shared
            // statement is free for the next call.
            __preparedStmtOfDeleteSubItemsPayment.release(_stmt);
        }
    }

    @Override
    public void deleteSubItemsReceive(final Long receiveId) {
        // Same flow as deleteSubItemsPayment, keyed on receiveId. A null id matches no rows.
        __db.assertNotSuspendingTransaction();
        final n_2 _stmt = __preparedStmtOfDeleteSubItemsReceive.acquire();
        if (receiveId == null) {
            _stmt.G(1);
        } else {
            _stmt.v(1, receiveId);
        }
        __db.beginTransaction();
        try {
            _stmt.p();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSubItemsReceive.release(_stmt);
        }
    }

    @Override
    public List<SubItem> getSubItemPayment(final Long paymentId) {
        // A null paymentId is compared with NULL and matches nothing. The result is then an empty
        // list, never null.
        final String _sql = "SELECT *  FROM SubItem WHERE paymentId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (paymentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, paymentId);
        }
        // The read runs inside a transaction, so all rows come from one consistent state of the
        // table.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = b_2.b(__db, _statement, false, null);
            try {
                // Column positions are resolved by name once, before the loop. Because of this,
                // the column order of SELECT * does not matter.
                final int _cursorIndexOfId = a_2.e(_cursor, "id");
                final int _cursorIndexOfPaymentId = a_2.e(_cursor, "paymentId");
                final int _cursorIndexOfReceiveId = a_2.e(_cursor, "receiveId");
                final int _cursorIndexOfAmount = a_2.e(_cursor, "amount");
                final int _cursorIndexOfVatAmount = a_2.e(_cursor, "vatAmount");
                final int _cursorIndexOfDescription = a_2.e(_cursor, "description");
                final int _cursorIndexOfAccountTitleId = a_2.e(_cursor, "accountTitleId");
                final int _cursorIndexOfSubAccountTitleId = a_2.e(_cursor, "subAccountTitleId");
                final int _cursorIndexOfCostCenterId = a_2.e(_cursor, "costCenterId");
                // Pre-sized to the row count so the list does not grow while it is filled.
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
                    // amount and vatAmount are read without a null check because the entity stores
                    // them as primitive longs.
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
                // Marked successful only after every row is mapped. An exception while mapping
                // ends the transaction without this mark.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the query released before the outer finally ends the
                // transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SubItem> getSubItemReceive(final Long receiveId) {
        // Mirrors getSubItemPayment but filters on receiveId. A null id returns an empty list.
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
            final Cursor _cursor = b_2.b(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = a_2.e(_cursor, "id");
                final int _cursorIndexOfPaymentId = a_2.e(_cursor, "paymentId");
                final int _cursorIndexOfReceiveId = a_2.e(_cursor, "receiveId");
                final int _cursorIndexOfAmount = a_2.e(_cursor, "amount");
                final int _cursorIndexOfVatAmount = a_2.e(_cursor, "vatAmount");
                final int _cursorIndexOfDescription = a_2.e(_cursor, "description");
                final int _cursorIndexOfAccountTitleId = a_2.e(_cursor, "accountTitleId");
                final int _cursorIndexOfSubAccountTitleId = a_2.e(_cursor, "subAccountTitleId");
                final int _cursorIndexOfCostCenterId = a_2.e(_cursor, "costCenterId");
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
