/*
 * Stores sub-items in the DraftSubItem table through Room; each row points to its parent by
 * paymentId or receiveId. Each parent key has a pair of methods: one deletes every row carrying
 * that key and one reads those rows back as a list. insert writes one row at a time with INSERT OR
 * REPLACE. The instance methods share the RoomDatabase in __db and wrap their work in a
 * transaction on it, and a null parent id matches no rows in any read or delete.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftSubItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DraftSubItemDao and keeps no state beyond the database and the statements built in
 * the constructor.
 */
public final class DraftSubItemDao_Impl implements DraftSubItemDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DraftSubItem> __insertionAdapterOfDraftSubItem;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPaymentId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByReceiveId;

    public DraftSubItemDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDraftSubItem = new EntityInsertionAdapter<DraftSubItem>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a stored row that clashes on a unique or primary key
                // instead of failing.
                return "INSERT OR REPLACE INTO `DraftSubItem` (`id`,`paymentId`,`receiveId`,`amount`,`vatAmount`,`description`,`accountTitleId`,`subAccountTitleId`,`costCenterId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DraftSubItem draftSubItem) {
                if (draftSubItem.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, draftSubItem.getId().longValue());
                }
                if (draftSubItem.getPaymentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, draftSubItem.getPaymentId().longValue());
                }
                if (draftSubItem.getReceiveId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, draftSubItem.getReceiveId().longValue());
                }
                statement.bindLong(4, draftSubItem.getAmount());
                statement.bindLong(5, draftSubItem.getVatAmount());
                if (draftSubItem.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, draftSubItem.getDescription());
                }
                if (draftSubItem.getAccountTitleId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, draftSubItem.getAccountTitleId().longValue());
                }
                if (draftSubItem.getSubAccountTitleId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, draftSubItem.getSubAccountTitleId().longValue());
                }
                if (draftSubItem.getCostCenterId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, draftSubItem.getCostCenterId().longValue());
                }
            }
        };
        this.__preparedStmtOfDeleteByPaymentId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every sub-item of one payment in a single statement; zero matching rows
                // is not an error.
                return "DELETE FROM DraftSubItem WHERE paymentId =?";
            }
        };
        this.__preparedStmtOfDeleteByReceiveId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same for a receive; a null receiveId deletes nothing, because receiveId = NULL
                // is never true.
                return "DELETE FROM DraftSubItem WHERE receiveId =?";
            }
        };
    }

    // This DAO needs no extra type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteByPaymentId(Long paymentId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction opens and released after endTransaction,
        // even when the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByPaymentId.acquire();
        if (paymentId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, paymentId.longValue());
        }
        this.__db.beginTransaction();
        try {
            // Success is marked only after the delete runs, so a thrown error ends the transaction
            // without a commit.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByPaymentId.release(statement);
        }
    }

    @Override
    public void deleteByReceiveId(Long receiveId) {
        // Follows the same steps as deleteByPaymentId, keyed on receiveId.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByReceiveId.acquire();
        if (receiveId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, receiveId.longValue());
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByReceiveId.release(statement);
        }
    }

    @Override
    public List<DraftSubItem> getSubItemPayment(Long paymentId) {
        // A null paymentId binds NULL, and paymentId = NULL is never true, so the result is an
        // empty list rather than the sub-items that have no payment.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *  FROM DraftSubItem WHERE paymentId=?", 1);
        if (paymentId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, paymentId.longValue());
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                // Column positions are looked up by name once; a missing column throws before any
                // row is read.
                int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int indexOfPaymentId = CursorUtil.getColumnIndexOrThrow(cursor, "paymentId");
                int indexOfReceiveId = CursorUtil.getColumnIndexOrThrow(cursor, "receiveId");
                int indexOfAmount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                int indexOfVatAmount = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount");
                int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int indexOfAccountTitleId = CursorUtil.getColumnIndexOrThrow(cursor, "accountTitleId");
                int indexOfSubAccountTitleId = CursorUtil.getColumnIndexOrThrow(cursor, "subAccountTitleId");
                int indexOfCostCenterId = CursorUtil.getColumnIndexOrThrow(cursor, "costCenterId");
                // Capacity comes from the row count; an empty cursor yields an empty list, never
                // null.
                ArrayList<DraftSubItem> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    DraftSubItem draftSubItem = new DraftSubItem();
                    // isNull checks turn SQL NULL into Java null for each Long and String column,
                    // while amount and vatAmount are read straight as longs.
                    draftSubItem.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                    draftSubItem.setPaymentId(cursor.isNull(indexOfPaymentId) ? null : Long.valueOf(cursor.getLong(indexOfPaymentId)));
                    draftSubItem.setReceiveId(cursor.isNull(indexOfReceiveId) ? null : Long.valueOf(cursor.getLong(indexOfReceiveId)));
                    draftSubItem.setAmount(cursor.getLong(indexOfAmount));
                    draftSubItem.setVatAmount(cursor.getLong(indexOfVatAmount));
                    draftSubItem.setDescription(cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription));
                    draftSubItem.setAccountTitleId(cursor.isNull(indexOfAccountTitleId) ? null : Long.valueOf(cursor.getLong(indexOfAccountTitleId)));
                    draftSubItem.setSubAccountTitleId(cursor.isNull(indexOfSubAccountTitleId) ? null : Long.valueOf(cursor.getLong(indexOfSubAccountTitleId)));
                    draftSubItem.setCostCenterId(cursor.isNull(indexOfCostCenterId) ? null : Long.valueOf(cursor.getLong(indexOfCostCenterId)));
                    arrayList.add(draftSubItem);
                }
                // Success is marked after all rows are mapped. The cursor and the pooled query are
                // released before endTransaction runs in the outer finally.
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DraftSubItem> getSubItemReceive(Long receiveId) {
        // Mirrors getSubItemPayment with receiveId as the key; a null receiveId likewise gives an
        // empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *  FROM DraftSubItem WHERE receiveId=?", 1);
        if (receiveId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, receiveId.longValue());
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int indexOfPaymentId = CursorUtil.getColumnIndexOrThrow(cursor, "paymentId");
                int indexOfReceiveId = CursorUtil.getColumnIndexOrThrow(cursor, "receiveId");
                int indexOfAmount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                int indexOfVatAmount = CursorUtil.getColumnIndexOrThrow(cursor, "vatAmount");
                int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int indexOfAccountTitleId = CursorUtil.getColumnIndexOrThrow(cursor, "accountTitleId");
                int indexOfSubAccountTitleId = CursorUtil.getColumnIndexOrThrow(cursor, "subAccountTitleId");
                int indexOfCostCenterId = CursorUtil.getColumnIndexOrThrow(cursor, "costCenterId");
                ArrayList<DraftSubItem> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    DraftSubItem draftSubItem = new DraftSubItem();
                    draftSubItem.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                    draftSubItem.setPaymentId(cursor.isNull(indexOfPaymentId) ? null : Long.valueOf(cursor.getLong(indexOfPaymentId)));
                    draftSubItem.setReceiveId(cursor.isNull(indexOfReceiveId) ? null : Long.valueOf(cursor.getLong(indexOfReceiveId)));
                    draftSubItem.setAmount(cursor.getLong(indexOfAmount));
                    draftSubItem.setVatAmount(cursor.getLong(indexOfVatAmount));
                    draftSubItem.setDescription(cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription));
                    draftSubItem.setAccountTitleId(cursor.isNull(indexOfAccountTitleId) ? null : Long.valueOf(cursor.getLong(indexOfAccountTitleId)));
                    draftSubItem.setSubAccountTitleId(cursor.isNull(indexOfSubAccountTitleId) ? null : Long.valueOf(cursor.getLong(indexOfSubAccountTitleId)));
                    draftSubItem.setCostCenterId(cursor.isNull(indexOfCostCenterId) ? null : Long.valueOf(cursor.getLong(indexOfCostCenterId)));
                    arrayList.add(draftSubItem);
                }
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(DraftSubItem draftSubItem) {
        this.__db.assertNotSuspendingTransaction();
        // The row is committed only when the insert returns without throwing.
        this.__db.beginTransaction();
        try {
            // Unlike DraftReceiveDao_Impl.insert, this calls insert rather than insertAndReturnId,
            // so the caller gets no row ID back.
            this.__insertionAdapterOfDraftSubItem.insert(draftSubItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
