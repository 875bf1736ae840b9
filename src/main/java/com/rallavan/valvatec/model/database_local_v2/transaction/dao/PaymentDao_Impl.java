/*
 * Writes, deletes and totals Payment rows. Inserts and the delete by id each run inside their own
 * transaction. Every read binds its arguments, runs one query, then closes its cursor and releases
 * the pooled query before returning. getCount and four of the sums go through __queryLong, which
 * reads the first column of the first row and gives 0 when there is none. getSumAll instead
 * returns null when no payment matches, so a caller can tell no payments from a zero total. getOne
 * reads the whole row back into a new Payment.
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

import com.rallavan.valvatec.model.database_local_v2.report.entity.PaymentAttachDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ConverterPaymentSubject;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for Payment rows. The sums and counts are per project user; the current petty
 * cash is made of the payments not yet in a petty cash (null pettyCashId). subject is stored through
 * ConverterPaymentSubject.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentDao_Impl implements PaymentDao {
    private final RoomDatabase __db;

    // Reused by both insert overloads; a payment whose id already exists is replaced in every
    // column, so fields left null on the entity overwrite stored values with NULL.
    private final EntityInsertionAdapter<Payment> __insertionAdapterOfPayment;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public PaymentDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPayment = new EntityInsertionAdapter<Payment>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Payment` (`id`,`projectUserId`,`creatorUserId`,`pettyCashId`,`contactId`,`amount`,`description`,`invoiceNumber`,`date`,`time`,`subject`,`createAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Payment entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getProjectUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getProjectUserId());
                }
                if (entity.getCreatorUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getCreatorUserId());
                }
                if (entity.getPettyCashId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getPettyCashId());
                }
                if (entity.getContactId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getContactId());
                }
                // amount is bound with no null check, unlike the other columns, and read back with
                // getLong, so it never comes back as null.
                statement.bindLong(6, entity.getAmount());
                if (entity.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDescription());
                }
                if (entity.getInvoiceNumber() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getInvoiceNumber());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDate());
                }
                if (entity.getTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTime());
                }
                if (entity.getSubject() == null) {
                    statement.bindNull(11);
                } else {
                    // The subject is turned into an int by ConverterPaymentSubject.toInt and
                    // turned back by fromInt in getOne, so both must agree on the numbers.
                    statement.bindLong(11, ConverterPaymentSubject.toInt(entity.getSubject()));
                }
                if (entity.getCreateAt() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getCreateAt());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Payment WHERE id = ?";
            }
        };
    }

    // Returns no converter classes; ConverterPaymentSubject is called through its static methods
    // instead.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final Payment payment) {
        // Each single insert runs in its own transaction, which commits only when
        // setTransactionSuccessful is reached.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPayment.insert(payment);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<Payment> paymentList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All payments of the list are written in one transaction: if any insert throws, none
            // of them is kept.
            __insertionAdapterOfPayment.insert(paymentList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final Long id) {
        __db.assertNotSuspendingTransaction();
        // The shared delete statement is acquired and bound before the transaction begins and
        // released in finally, whatever happens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, id);
        }
        __db.beginTransaction();
        try {
            // Deleting an id that is not stored changes nothing and is no error; a null id deletes
            // nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public Payment getOne(final Long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Payment WHERE id = ?", 1);
        // A null id binds NULL, which id = ? never matches, so getOne(null) returns null.
        __bind(_statement, 1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
            final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUserId");
            final int _cursorIndexOfPettyCashId = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashId");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            // Column indexes are looked up first, so a missing column throws even when no payment
            // has this id.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final Payment _result = new Payment();
            _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
            _result.setProjectUserId(_cursor.isNull(_cursorIndexOfProjectUserId) ? null : _cursor.getLong(_cursorIndexOfProjectUserId));
            _result.setCreatorUserId(_cursor.isNull(_cursorIndexOfCreatorUserId) ? null : _cursor.getLong(_cursorIndexOfCreatorUserId));
            _result.setPettyCashId(_cursor.isNull(_cursorIndexOfPettyCashId) ? null : _cursor.getLong(_cursorIndexOfPettyCashId));
            _result.setContactId(_cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getLong(_cursorIndexOfContactId));
            _result.setAmount(_cursor.getLong(_cursorIndexOfAmount));
            _result.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
            _result.setInvoiceNumber(_cursor.isNull(_cursorIndexOfInvoiceNumber) ? null : _cursor.getString(_cursorIndexOfInvoiceNumber));
            _result.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
            _result.setTime(_cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime));
            // A NULL subject stays null rather than going through fromInt.
            _result.setSubject(_cursor.isNull(_cursorIndexOfSubject) ? null : ConverterPaymentSubject.fromInt(_cursor.getInt(_cursorIndexOfSubject)));
            _result.setCreateAt(_cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt));
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount(final long projectUserId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM Payment WHERE projectUserId = ?", 1);
        // The count comes back from __queryLong as a long and is cast to int for the caller.
        _statement.bindLong(1, projectUserId);
        return (int) __queryLong(_statement);
    }

    @Override
    public long getSumExpenseDate(final Long projectUserId, final int subject, final String fromDate, final String toDate) {
        // Both date bounds are inclusive and compared as text by SQLite; a null bound makes the
        // comparison never true, so the sum is 0. IFNULL turns the NULL sum of no rows into 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT IFNULL(sum(amount), 0) FROM Payment WHERE projectUserId = ? AND subject = ? AND date >= ? AND date <= ?", 4);
        __bind(_statement, 1, projectUserId);
        _statement.bindLong(2, subject);
        if (fromDate == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, fromDate);
        }
        if (toDate == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, toDate);
        }
        // Example: payments of 200 on fromDate and 300 on toDate, with the same project user and
        // subject, give 500.
        return __queryLong(_statement);
    }

    @Override
    public long getSumExpenseCurrentPettyCash(final Long projectUserId, final int subject) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT IFNULL(sum(amount), 0) FROM Payment WHERE projectUserId = ? AND subject = ? AND pettyCashId IS NULL", 2);
        __bind(_statement, 1, projectUserId);
        // subject is bound as a raw int here, so callers must pass the same number
        // ConverterPaymentSubject.toInt stores.
        _statement.bindLong(2, subject);
        return __queryLong(_statement);
    }

    @Override
    public long getSumCurrentPettyCashUnclassified(final Long projectUserId, final int subject) {
        // Unclassified: the sub items (with their VAT) that have no account title.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT IFNULL(sum(SubItem.amount + SubItem.vatAmount), 0) FROM SubItem INNER JOIN Payment ON Payment.id = SubItem.paymentId WHERE Payment.projectUserId = ? AND Payment.subject = ? AND Payment.pettyCashId IS NULL AND SubItem.accountTitleId IS NULL", 2);
        // Each sub item adds amount plus vatAmount, and sub items join to their payment by
        // paymentId, so one payment can add several terms. Example: a payment with sub items 100 +
        // 9 and 50 + 0 adds 159 when neither has an account title.
        __bind(_statement, 1, projectUserId);
        _statement.bindLong(2, subject);
        return __queryLong(_statement);
    }

    @Override
    public Long getSumAll(final Long projectUserId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sum(amount) FROM Payment WHERE projectUserId = ?", 1);
        __bind(_statement, 1, projectUserId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // Reads the single column by position, since the aggregate has no fixed name.
        try {
            // sum over no rows is NULL, so no payment for this project user gives null here, not
            // 0.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long getSumPaymentByDate(final Long projectUserId, final String date) {
        // Matches the date text exactly; a null date matches nothing and gives 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT IFNULL(sum(amount), 0) FROM Payment WHERE projectUserId = ? AND date = ?", 2);
        __bind(_statement, 1, projectUserId);
        if (date == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, date);
        }
        return __queryLong(_statement);
    }

    @Override
    public PaymentAttachDetail getPaymentAttachDetail(final Long projectUserId, final boolean withAttachment, final boolean currentPettyCash) {
        // A payment has an attachment when it has an image, sent or still waiting in the drafts.
        // With currentPettyCash only the payments not yet in a petty cash count.
        final String _sql = "SELECT count(*), IFNULL(sum(amount), 0) FROM Payment WHERE projectUserId = ? AND (EXISTS (SELECT 1 FROM Image WHERE Image.paymentId = Payment.id) OR EXISTS (SELECT 1 FROM DraftImage WHERE DraftImage.realPaymentId = Payment.id)) = ? AND (? = 0 OR pettyCashId IS NULL)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        __bind(_statement, 1, projectUserId);
        // The EXISTS test yields 1 or 0 and is compared to this flag, so true selects payments
        // with an image or draft image and false selects those with neither.
        _statement.bindLong(2, withAttachment ? 1 : 0);
        // Example: currentPettyCash false binds 0, so ? = 0 is true and every payment of the
        // project user counts; true binds 1, so only rows with a null pettyCashId pass.
        _statement.bindLong(3, currentPettyCash ? 1 : 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) yields one row even when nothing matches, and IFNULL makes the amount 0
            // then, so both values are set on each call.
            final PaymentAttachDetail _result = new PaymentAttachDetail();
            if (_cursor.moveToFirst()) {
                // Column 0 is the count and column 1 the amount, in the order of the SELECT list.
                _result.setCount(_cursor.getLong(0));
                _result.setAmount(_cursor.getLong(1));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    // Used for the nullable id arguments, so each query binds NULL instead of unboxing a null Long
    // into bindLong.
    private static void __bind(final RoomSQLiteQuery _statement, final int index, final Long value) {
        if (value == null) {
            _statement.bindNull(index);
        } else {
            _statement.bindLong(index, value);
        }
    }

    // Runs a query whose first column is a count or a sum; an empty result or NULL gives 0.
    private long __queryLong(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
        } finally {
            _cursor.close();
            // Releasing in finally returns the query to the pool even when reading throws.
            _statement.release();
        }
    }
}
