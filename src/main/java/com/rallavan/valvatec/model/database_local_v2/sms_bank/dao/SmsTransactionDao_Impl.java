/*
 * Saves, fetches and deletes SMS transactions and answers two joined queries in the Room database
 * given to the constructor. The constructor prepares an insert-or-replace adapter and a shared
 * delete-by-id statement, both reused across calls. Writes run in their own transactions, while
 * reads bind their one argument, run the query, and close the cursor and release the query in
 * finally. getBankBySmsTransactionId follows bankAccountId to BankAccount and then bankId to Bank,
 * while getCountSmsProject checks transactions against the per-user visibility rows in
 * BankAccountProjectUser.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.ConverterTransactionType;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for SmsTransaction rows. transactionType is stored through
 * ConverterTransactionType; a null type is stored as NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SmsTransactionDao_Impl implements SmsTransactionDao {
    private final RoomDatabase __db;

    // Placeholders 1 to 7 follow the column list in createQuery, so bind must keep the same order;
    // a conflicting row is replaced.
    private final EntityInsertionAdapter<SmsTransaction> __insertionAdapterOfSmsTransaction;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public SmsTransactionDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSmsTransaction = new EntityInsertionAdapter<SmsTransaction>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SmsTransaction` (`id`,`amount`,`date`,`time`,`transactionType`,`bankAccountId`,`createAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SmsTransaction entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // amount is bound with no null check, so it is always written as a number.
                statement.bindLong(2, entity.getAmount());
                if (entity.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDate());
                }
                if (entity.getTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTime());
                }
                if (entity.getTransactionType() == null) {
                    statement.bindNull(5);
                } else {
                    // Written as the integer from toInt; getOne reads it back through fromInt, so
                    // both must map the same values.
                    statement.bindLong(5, ConverterTransactionType.toInt(entity.getTransactionType()));
                }
                if (entity.getBankAccountId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getBankAccountId());
                }
                if (entity.getCreateAt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCreateAt());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SmsTransaction WHERE id = ?";
            }
        };
    }

    // Reports no converter classes to supply; ConverterTransactionType is only reached through
    // static calls.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final SmsTransaction smsTransaction) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the id of the inserted row as given by Room.
            final long _result = __insertionAdapterOfSmsTransaction.insertAndReturnId(smsTransaction);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public SmsTransaction getOne(final Long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SmsTransaction WHERE id = ?", 1);
        // A null id binds NULL; id = NULL never matches, so getOne(null) returns null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved before moveToFirst, so a missing column throws even when no row
            // matches.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
            final int _cursorIndexOfBankAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountId");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            // No row with this id gives null rather than an exception.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final SmsTransaction _result = new SmsTransaction();
            _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
            // Read without a null check, so a NULL amount comes back as 0.
            _result.setAmount(_cursor.getLong(_cursorIndexOfAmount));
            _result.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
            _result.setTime(_cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime));
            // A NULL column stays a null type; otherwise the stored integer goes through fromInt.
            _result.setTransactionType(_cursor.isNull(_cursorIndexOfTransactionType) ? null : ConverterTransactionType.fromInt(_cursor.getInt(_cursorIndexOfTransactionType)));
            _result.setBankAccountId(_cursor.isNull(_cursorIndexOfBankAccountId) ? null : _cursor.getLong(_cursorIndexOfBankAccountId));
            _result.setCreateAt(_cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt));
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteById(final Long id) {
        __db.assertNotSuspendingTransaction();
        // Acquired before binding and released in finally after endTransaction; a null id binds
        // NULL and deletes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public Bank getBankBySmsTransactionId(final Long smsTransactionId) {
        // Both joins are inner, so the result is null when the transaction is missing, its
        // bankAccountId is NULL, or the account or bank row is gone; only the first row is read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Bank.id, Bank.name, Bank.iconPath FROM SmsTransaction INNER JOIN BankAccount ON BankAccount.id = SmsTransaction.bankAccountId INNER JOIN Bank ON Bank.id = BankAccount.bankId WHERE SmsTransaction.id = ?", 1);
        if (smsTransactionId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, smsTransactionId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final Bank _result = new Bank();
            // Columns are read by position, which matches the order Bank.id, Bank.name,
            // Bank.iconPath in the SELECT.
            _result.setId(_cursor.isNull(0) ? null : _cursor.getLong(0));
            _result.setName(_cursor.isNull(1) ? null : _cursor.getString(1));
            _result.setIconPath(_cursor.isNull(2) ? null : _cursor.getString(2));
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCountSmsProject(final Long projectUserId) {
        // A project user sees the transactions of every bank account it has not hidden; an account
        // without a setting row is shown.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM SmsTransaction LEFT JOIN BankAccountProjectUser AS BAPU ON BAPU.bankAccountId = SmsTransaction.bankAccountId AND BAPU.projectUserId = ? WHERE BAPU.id IS NULL OR BAPU.isShow = 1", 1);
        // With a null projectUserId, BAPU.projectUserId = NULL never matches, so no setting row
        // joins and every transaction is counted.
        if (projectUserId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, projectUserId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) always yields one row; the 0 fallback only covers an empty cursor. Example:
            // with 5 transactions, 2 of them in an account with isShow = 0 for this user, 1 with
            // no setting row and 2 with isShow = 1, the count is 3.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
