/*
 * Implements GeneralDao by running each caller-supplied SupportSQLiteQuery against the wrapped
 * RoomDatabase and turning the returned Cursor into plain values or entity objects. Every public
 * method takes the same path: check that it is not inside a suspending transaction, open a cursor
 * with DBUtil.query, read the rows, and close the cursor in a finally block so it is released even
 * when mapping throws. Entity mappers look columns up by name and skip any column the query did
 * not select, so one entity class can serve SELECTs that return different column subsets. The only
 * state is the database handle passed to the constructor.
 */
package com.rallavan.valvatec.model.database_local_v2.report.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.rallavan.valvatec.calendar_event.event_review.entity.CalendarEventEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ContactReportEntity;
import com.rallavan.valvatec.report.entity.HashtagSummaryEntity;
import com.rallavan.valvatec.report.entity.MonthBudgetEntity;
import com.rallavan.valvatec.report.entity.MonthListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Because the queries are raw and built at run time, column positions cannot be known here, so
 * each mapper resolves them by name once per call before it iterates the rows; the Hashtag path is
 * the exception and resolves them once per row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeneralDao_Impl implements GeneralDao {
    // Database that every query runs on. It is set once in the constructor and never replaced, so
    // one instance can serve many calls.
    private final RoomDatabase __db;

    // Takes the database that owns the tables the raw queries read. No query runs until a method
    // is called.
    public GeneralDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
    }

    // Reads one integer from the first column of the first row, as for a SELECT COUNT(*) query.
    // Any further rows or columns are ignored, and an empty result yields 0 rather than an error.
    @Override
    public int getGeneralCount(final SupportSQLiteQuery query) {
        // Room's check that this blocking read is not made from within a suspending transaction;
        // it throws if it is, before any SQL runs.
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is read directly rather than copied into memory first. null means
        // there is no cancellation signal, so the query cannot be cancelled once it starts.
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final int _result;
            // moveToFirst returns false for an empty result set, which selects the 0 default
            // below.
            if (_cursor.moveToFirst()) {
                // Column 0 is read by position, so the count must be the first selected column.
                _result = _cursor.getInt(0);
            } else {
                // The caller cannot tell an empty result apart from a count of 0.
                _result = 0;
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor even when reading throws partway through.
            _cursor.close();
        }
    }

    // Like getGeneralCount but boxed, so callers can tell "no value" apart from 0. For example,
    // SELECT SUM(amount) over zero matching rows returns one row whose value is NULL, which
    // becomes null here; a query that returns no rows at all also gives null.
    @Override
    public Long getGeneralSum(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                // isNull is checked before getLong because getLong would turn a NULL into 0 and
                // hide the missing total.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            } else {
                // There is no row at all. Callers that unbox the result must test for null first,
                // or they get a NullPointerException.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps every row to a TransactionReviewEntity. Column indexes are looked up by name once,
    // before the loop. A column absent from the query's SELECT gives index -1, and its setter is
    // then skipped, leaving the entity's default.
    @Override
    public List<TransactionReviewEntity> generalAccountReviewQuery(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // CursorUtil.getColumnIndex returns -1 for a name the result does not contain; that is
            // the sentinel each "!= -1" test below checks.
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndex(_cursor, "transactionType");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
            final int _cursorIndexOfImageCount = CursorUtil.getColumnIndex(_cursor, "imageCount");
            final int _cursorIndexOfPettyCashNumber = CursorUtil.getColumnIndex(_cursor, "pettyCashNumber");
            final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndex(_cursor, "creatorUserId");
            final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndex(_cursor, "invoiceNumber");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndex(_cursor, "createAt");
            final int _cursorIndexOfPaymentSubject = CursorUtil.getColumnIndex(_cursor, "paymentSubject");
            final int _cursorIndexOfReceiveSubject = CursorUtil.getColumnIndex(_cursor, "receiveSubject");
            final int _cursorIndexOfPettyCashState = CursorUtil.getColumnIndex(_cursor, "pettyCashState");
            final int _cursorIndexOfTransactionText = CursorUtil.getColumnIndex(_cursor, "transactionText");
            final int _cursorIndexOfDetailText = CursorUtil.getColumnIndex(_cursor, "detailText");
            final int _cursorIndexOfInvoiceDescription = CursorUtil.getColumnIndex(_cursor, "invoiceDescription");
            // Capacity is the row count, so the list never grows while it fills. An empty result
            // gives capacity 0 and an empty list, never null.
            final List<TransactionReviewEntity> _result = new ArrayList<TransactionReviewEntity>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext both advances it and ends
            // the loop after the last row.
            while (_cursor.moveToNext()) {
                final TransactionReviewEntity _item = new TransactionReviewEntity();
                // transactionType, id, amount and imageCount use primitive setters with no isNull
                // check, so a NULL in any of those columns arrives as 0.
                if (_cursorIndexOfTransactionType != -1) {
                    _item.setTransactionType(_cursor.getInt(_cursorIndexOfTransactionType));
                }
                if (_cursorIndexOfId != -1) {
                    _item.setId(_cursor.getLong(_cursorIndexOfId));
                }
                if (_cursorIndexOfDate != -1) {
                    final String _tmpDate;
                    // Nullable columns are tested with isNull first, so an SQL NULL maps to a Java
                    // null instead of being coerced.
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    }
                    _item.setDate(_tmpDate);
                }
                if (_cursorIndexOfTime != -1) {
                    final String _tmpTime;
                    if (_cursor.isNull(_cursorIndexOfTime)) {
                        _tmpTime = null;
                    } else {
                        _tmpTime = _cursor.getString(_cursorIndexOfTime);
                    }
                    _item.setTime(_tmpTime);
                }
                if (_cursorIndexOfDescription != -1) {
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                }
                if (_cursorIndexOfAmount != -1) {
                    // A NULL amount, such as one from SUM over no rows, is stored as 0.
                    _item.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                }
                if (_cursorIndexOfImageCount != -1) {
                    _item.setImageCount(_cursor.getInt(_cursorIndexOfImageCount));
                }
                if (_cursorIndexOfPettyCashNumber != -1) {
                    // A boxed Long keeps NULL distinct from 0 for pettyCashNumber. creatorUserId
                    // below follows the same pattern.
                    final Long _tmpPettyCashNumber;
                    if (_cursor.isNull(_cursorIndexOfPettyCashNumber)) {
                        _tmpPettyCashNumber = null;
                    } else {
                        _tmpPettyCashNumber = _cursor.getLong(_cursorIndexOfPettyCashNumber);
                    }
                    _item.setPettyCashNumber(_tmpPettyCashNumber);
                }
                if (_cursorIndexOfCreatorUserId != -1) {
                    final Long _tmpCreatorUserId;
                    if (_cursor.isNull(_cursorIndexOfCreatorUserId)) {
                        _tmpCreatorUserId = null;
                    } else {
                        _tmpCreatorUserId = _cursor.getLong(_cursorIndexOfCreatorUserId);
                    }
                    _item.setCreatorUserId(_tmpCreatorUserId);
                }
                if (_cursorIndexOfInvoiceNumber != -1) {
                    final String _tmpInvoiceNumber;
                    if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
                        _tmpInvoiceNumber = null;
                    } else {
                        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
                    }
                    _item.setInvoiceNumber(_tmpInvoiceNumber);
                }
                if (_cursorIndexOfCreateAt != -1) {
                    final String _tmpCreateAt;
                    if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                        _tmpCreateAt = null;
                    } else {
                        _tmpCreateAt = _cursor.getString(_cursorIndexOfCreateAt);
                    }
                    _item.setCreateAt(_tmpCreateAt);
                }
                if (_cursorIndexOfPaymentSubject != -1) {
                    // Integer rather than int, so a NULL payment subject stays null.
                    // receiveSubject and pettyCashState below follow the same rule.
                    final Integer _tmpPaymentSubject;
                    if (_cursor.isNull(_cursorIndexOfPaymentSubject)) {
                        _tmpPaymentSubject = null;
                    } else {
                        _tmpPaymentSubject = _cursor.getInt(_cursorIndexOfPaymentSubject);
                    }
                    _item.setPaymentSubject(_tmpPaymentSubject);
                }
                if (_cursorIndexOfReceiveSubject != -1) {
                    final Integer _tmpReceiveSubject;
                    if (_cursor.isNull(_cursorIndexOfReceiveSubject)) {
                        _tmpReceiveSubject = null;
                    } else {
                        _tmpReceiveSubject = _cursor.getInt(_cursorIndexOfReceiveSubject);
                    }
                    _item.setReceiveSubject(_tmpReceiveSubject);
                }
                if (_cursorIndexOfPettyCashState != -1) {
                    final Integer _tmpPettyCashState;
                    if (_cursor.isNull(_cursorIndexOfPettyCashState)) {
                        _tmpPettyCashState = null;
                    } else {
                        _tmpPettyCashState = _cursor.getInt(_cursorIndexOfPettyCashState);
                    }
                    _item.setPettyCashState(_tmpPettyCashState);
                }
                if (_cursorIndexOfTransactionText != -1) {
                    final String _tmpTransactionText;
                    if (_cursor.isNull(_cursorIndexOfTransactionText)) {
                        _tmpTransactionText = null;
                    } else {
                        _tmpTransactionText = _cursor.getString(_cursorIndexOfTransactionText);
                    }
                    _item.setTransactionText(_tmpTransactionText);
                }
                if (_cursorIndexOfDetailText != -1) {
                    final String _tmpDetailText;
                    if (_cursor.isNull(_cursorIndexOfDetailText)) {
                        _tmpDetailText = null;
                    } else {
                        _tmpDetailText = _cursor.getString(_cursorIndexOfDetailText);
                    }
                    _item.setDetailText(_tmpDetailText);
                }
                if (_cursorIndexOfInvoiceDescription != -1) {
                    final String _tmpInvoiceDescription;
                    if (_cursor.isNull(_cursorIndexOfInvoiceDescription)) {
                        _tmpInvoiceDescription = null;
                    } else {
                        _tmpInvoiceDescription = _cursor.getString(_cursorIndexOfInvoiceDescription);
                    }
                    _item.setInvoiceDescription(_tmpInvoiceDescription);
                }
                // Each row becomes a new object, so the list holds one entity per row in cursor
                // order, which is the query's ORDER BY when it has one.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps rows to ContactReportEntity using the same by-name lookup. Unlike the
    // classified-expenditure mappers, id here is a boxed Long, so a NULL id stays null instead of
    // becoming 0.
    @Override
    public List<ContactReportEntity> generalContactReviewQuery(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // These four names must match the aliases in the caller's SQL. A misspelled alias
            // leaves that field at its default without any error.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
            final List<ContactReportEntity> _result = new ArrayList<ContactReportEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContactReportEntity _item = new ContactReportEntity();
                if (_cursorIndexOfId != -1) {
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.setId(_tmpId);
                }
                if (_cursorIndexOfName != -1) {
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item.setName(_tmpName);
                }
                // amount and count are read as primitives, so NULL becomes 0; for example, a row
                // whose SUM had nothing to add shows an amount of 0.
                if (_cursorIndexOfAmount != -1) {
                    _item.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                }
                if (_cursorIndexOfCount != -1) {
                    _item.setCount(_cursor.getInt(_cursorIndexOfCount));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Reads the same four columns as the contact mapper, but id is read with getLong directly, so
    // a NULL id is stored as 0.
    @Override
    public List<ClassifiedExpendituresEntity> generalClassifiedExpendituresQuery(
            final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
            // Sized to the row count; an empty result gives an empty list.
            final List<ClassifiedExpendituresEntity> _result = new ArrayList<ClassifiedExpendituresEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ClassifiedExpendituresEntity _item = new ClassifiedExpendituresEntity();
                if (_cursorIndexOfId != -1) {
                    _item.setId(_cursor.getLong(_cursorIndexOfId));
                }
                if (_cursorIndexOfName != -1) {
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item.setName(_tmpName);
                }
                if (_cursorIndexOfAmount != -1) {
                    _item.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                }
                if (_cursorIndexOfCount != -1) {
                    _item.setCount(_cursor.getInt(_cursorIndexOfCount));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Single-row variant of generalClassifiedExpendituresQuery. Only the first row is mapped and
    // any later rows are ignored, so which row comes back depends on the query's ordering.
    @Override
    public ClassifiedExpendituresEntity generalClassifiedExpenditureQuery(
            final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Indexes are resolved before moveToFirst; this works because a column lookup needs
            // only the result's column names, not a current row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
            final ClassifiedExpendituresEntity _result;
            // An empty result leaves _result null, so callers must handle a null return.
            if (_cursor.moveToFirst()) {
                _result = new ClassifiedExpendituresEntity();
                if (_cursorIndexOfId != -1) {
                    _result.setId(_cursor.getLong(_cursorIndexOfId));
                }
                if (_cursorIndexOfName != -1) {
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _result.setName(_tmpName);
                }
                if (_cursorIndexOfAmount != -1) {
                    _result.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                }
                if (_cursorIndexOfCount != -1) {
                    _result.setCount(_cursor.getInt(_cursorIndexOfCount));
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps rows to CalendarEventEntity, covering event fields, creator details and reminder
    // settings. Any subset of these columns may be selected.
    @Override
    public List<CalendarEventEntity> getCalendarEvents(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Fourteen columns are looked up. A query that selects none of the creator or reminder
            // columns simply leaves those fields unset.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndex(_cursor, "subject");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
            final int _cursorIndexOfSearchText = CursorUtil.getColumnIndex(_cursor, "searchText");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndex(_cursor, "creatorId");
            final int _cursorIndexOfCreatorFirstName = CursorUtil.getColumnIndex(_cursor, "creatorFirstName");
            final int _cursorIndexOfCreatorLastName = CursorUtil.getColumnIndex(_cursor, "creatorLastName");
            final int _cursorIndexOfCreatorPhoneNumber = CursorUtil.getColumnIndex(_cursor, "creatorPhoneNumber");
            final int _cursorIndexOfReminderId = CursorUtil.getColumnIndex(_cursor, "reminderId");
            final int _cursorIndexOfIntervalTime = CursorUtil.getColumnIndex(_cursor, "intervalTime");
            final int _cursorIndexOfIntervalType = CursorUtil.getColumnIndex(_cursor, "intervalType");
            final List<CalendarEventEntity> _result = new ArrayList<CalendarEventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CalendarEventEntity _item = new CalendarEventEntity();
                // id and type are primitives, so a NULL there becomes 0.
                if (_cursorIndexOfId != -1) {
                    _item.setId(_cursor.getLong(_cursorIndexOfId));
                }
                if (_cursorIndexOfType != -1) {
                    _item.setType(_cursor.getInt(_cursorIndexOfType));
                }
                if (_cursorIndexOfSubject != -1) {
                    final String _tmpSubject;
                    if (_cursor.isNull(_cursorIndexOfSubject)) {
                        _tmpSubject = null;
                    } else {
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                    }
                    _item.setSubject(_tmpSubject);
                }
                if (_cursorIndexOfDate != -1) {
                    final String _tmpDate;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    }
                    _item.setDate(_tmpDate);
                }
                // state is stored as an integer and any nonzero value becomes true: 1 or -1 gives
                // true and 0 gives false. There is no isNull check, so a NULL state reads as 0 and
                // becomes false.
                if (_cursorIndexOfState != -1) {
                    final boolean _tmpState;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfState);
                    _tmpState = _tmp != 0;
                    _item.setState(_tmpState);
                }
                if (_cursorIndexOfDescription != -1) {
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                }
                if (_cursorIndexOfSearchText != -1) {
                    final String _tmpSearchText;
                    if (_cursor.isNull(_cursorIndexOfSearchText)) {
                        _tmpSearchText = null;
                    } else {
                        _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
                    }
                    _item.setSearchText(_tmpSearchText);
                }
                if (_cursorIndexOfCreatorId != -1) {
                    final Long _tmpCreatorId;
                    if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                        _tmpCreatorId = null;
                    } else {
                        _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                    }
                    _item.setCreatorId(_tmpCreatorId);
                }
                if (_cursorIndexOfCreatorFirstName != -1) {
                    final String _tmpCreatorFirstName;
                    if (_cursor.isNull(_cursorIndexOfCreatorFirstName)) {
                        _tmpCreatorFirstName = null;
                    } else {
                        _tmpCreatorFirstName = _cursor.getString(_cursorIndexOfCreatorFirstName);
                    }
                    _item.setCreatorFirstName(_tmpCreatorFirstName);
                }
                if (_cursorIndexOfCreatorLastName != -1) {
                    final String _tmpCreatorLastName;
                    if (_cursor.isNull(_cursorIndexOfCreatorLastName)) {
                        _tmpCreatorLastName = null;
                    } else {
                        _tmpCreatorLastName = _cursor.getString(_cursorIndexOfCreatorLastName);
                    }
                    _item.setCreatorLastName(_tmpCreatorLastName);
                }
                if (_cursorIndexOfCreatorPhoneNumber != -1) {
                    final String _tmpCreatorPhoneNumber;
                    if (_cursor.isNull(_cursorIndexOfCreatorPhoneNumber)) {
                        _tmpCreatorPhoneNumber = null;
                    } else {
                        _tmpCreatorPhoneNumber = _cursor.getString(_cursorIndexOfCreatorPhoneNumber);
                    }
                    _item.setCreatorPhoneNumber(_tmpCreatorPhoneNumber);
                }
                // The reminder fields are boxed, so rows whose reminder columns are NULL keep null
                // values rather than 0.
                if (_cursorIndexOfReminderId != -1) {
                    final Long _tmpReminderId;
                    if (_cursor.isNull(_cursorIndexOfReminderId)) {
                        _tmpReminderId = null;
                    } else {
                        _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
                    }
                    _item.setReminderId(_tmpReminderId);
                }
                if (_cursorIndexOfIntervalTime != -1) {
                    final Long _tmpIntervalTime;
                    if (_cursor.isNull(_cursorIndexOfIntervalTime)) {
                        _tmpIntervalTime = null;
                    } else {
                        _tmpIntervalTime = _cursor.getLong(_cursorIndexOfIntervalTime);
                    }
                    _item.setIntervalTime(_tmpIntervalTime);
                }
                if (_cursorIndexOfIntervalType != -1) {
                    final Integer _tmpIntervalType;
                    if (_cursor.isNull(_cursorIndexOfIntervalType)) {
                        _tmpIntervalType = null;
                    } else {
                        _tmpIntervalType = _cursor.getInt(_cursorIndexOfIntervalType);
                    }
                    _item.setIntervalType(_tmpIntervalType);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps rows to MonthListEntity, whose constructor takes year and month, so those two are read
    // first. The counts and amounts are set afterward and are skipped when absent.
    @Override
    public List<MonthListEntity> generalMonthlyQuery(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndex(_cursor, "month");
            final int _cursorIndexOfPaymentCount = CursorUtil.getColumnIndex(_cursor, "paymentCount");
            final int _cursorIndexOfReceiveCount = CursorUtil.getColumnIndex(_cursor, "receiveCount");
            final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndex(_cursor, "paymentAmount");
            final int _cursorIndexOfReceiveAmount = CursorUtil.getColumnIndex(_cursor, "receiveAmount");
            final List<MonthListEntity> _result = new ArrayList<MonthListEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MonthListEntity _item;
                final int _tmpYear;
                // A missing year or month column yields 0 rather than a skip, because the
                // constructor needs a value; for example, a query that selects only month 3 gives
                // year 0 and month 3.
                if (_cursorIndexOfYear == -1) {
                    _tmpYear = 0;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                final int _tmpMonth;
                if (_cursorIndexOfMonth == -1) {
                    _tmpMonth = 0;
                } else {
                    _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                }
                // Year and month are fixed at construction; the setters below fill only the
                // totals.
                _item = new MonthListEntity(_tmpYear, _tmpMonth);
                // Counts and amounts are primitives, so NULL values, such as SUM over a month with
                // no receipts, become 0.
                if (_cursorIndexOfPaymentCount != -1) {
                    _item.setPaymentCount(_cursor.getInt(_cursorIndexOfPaymentCount));
                }
                if (_cursorIndexOfReceiveCount != -1) {
                    _item.setReceiveCount(_cursor.getInt(_cursorIndexOfReceiveCount));
                }
                if (_cursorIndexOfPaymentAmount != -1) {
                    _item.setPaymentAmount(_cursor.getLong(_cursorIndexOfPaymentAmount));
                }
                if (_cursorIndexOfReceiveAmount != -1) {
                    _item.setReceiveAmount(_cursor.getLong(_cursorIndexOfReceiveAmount));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps rows to MonthBudgetEntity entirely through its six-argument constructor, so every
    // column has a fallback: 0 or false when absent, and for budgetId, null when absent or NULL.
    @Override
    public List<MonthBudgetEntity> generalMonthlyBudgetCostQuery(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndex(_cursor, "month");
            final int _cursorIndexOfBudgetId = CursorUtil.getColumnIndex(_cursor, "budgetId");
            final int _cursorIndexOfHasCost = CursorUtil.getColumnIndex(_cursor, "hasCost");
            final int _cursorIndexOfCostAmount = CursorUtil.getColumnIndex(_cursor, "costAmount");
            final int _cursorIndexOfBudgetAmount = CursorUtil.getColumnIndex(_cursor, "budgetAmount");
            final List<MonthBudgetEntity> _result = new ArrayList<MonthBudgetEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MonthBudgetEntity _item;
                final int _tmpYear;
                if (_cursorIndexOfYear == -1) {
                    _tmpYear = 0;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                final int _tmpMonth;
                if (_cursorIndexOfMonth == -1) {
                    _tmpMonth = 0;
                } else {
                    _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                }
                final Long _tmpBudgetId;
                // The || short-circuits, so isNull is never called with index -1. Both a missing
                // column and a NULL value give null.
                if (_cursorIndexOfBudgetId == -1 || _cursor.isNull(_cursorIndexOfBudgetId)) {
                    _tmpBudgetId = null;
                } else {
                    _tmpBudgetId = _cursor.getLong(_cursorIndexOfBudgetId);
                }
                final boolean _tmpHasCost;
                final int _tmp;
                // hasCost is read as an integer and turned into a boolean, where nonzero means
                // true: 1 or 5 gives true and 0 gives false. A missing column or a NULL reads as
                // 0, so it gives false.
                if (_cursorIndexOfHasCost == -1) {
                    _tmp = 0;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfHasCost);
                }
                _tmpHasCost = _tmp != 0;
                final long _tmpCostAmount;
                // costAmount and budgetAmount default to 0 when absent, and a NULL in either also
                // reads as 0.
                if (_cursorIndexOfCostAmount == -1) {
                    _tmpCostAmount = 0;
                } else {
                    _tmpCostAmount = _cursor.getLong(_cursorIndexOfCostAmount);
                }
                final long _tmpBudgetAmount;
                if (_cursorIndexOfBudgetAmount == -1) {
                    _tmpBudgetAmount = 0;
                } else {
                    _tmpBudgetAmount = _cursor.getLong(_cursorIndexOfBudgetAmount);
                }
                // The argument order must match the constructor: year, month, budgetId, hasCost,
                // costAmount, budgetAmount. Swapping the two long amounts would still compile but
                // would report each value as the other.
                _item = new MonthBudgetEntity(_tmpYear, _tmpMonth, _tmpBudgetId, _tmpHasCost, _tmpCostAmount, _tmpBudgetAmount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps rows to SmsTransactionEntity. id, amount and type are primitives, so NULL becomes 0,
    // while the date, time and bank fields stay null when NULL.
    @Override
    public List<SmsTransactionEntity> getSmsTransactions(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfBankName = CursorUtil.getColumnIndex(_cursor, "bankName");
            final int _cursorIndexOfIconPath = CursorUtil.getColumnIndex(_cursor, "iconPath");
            final int _cursorIndexOfBankAccount = CursorUtil.getColumnIndex(_cursor, "bankAccount");
            final List<SmsTransactionEntity> _result = new ArrayList<SmsTransactionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SmsTransactionEntity _item = new SmsTransactionEntity();
                if (_cursorIndexOfId != -1) {
                    _item.setId(_cursor.getLong(_cursorIndexOfId));
                }
                if (_cursorIndexOfAmount != -1) {
                    _item.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                }
                if (_cursorIndexOfDate != -1) {
                    final String _tmpDate;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    }
                    _item.setDate(_tmpDate);
                }
                if (_cursorIndexOfTime != -1) {
                    final String _tmpTime;
                    if (_cursor.isNull(_cursorIndexOfTime)) {
                        _tmpTime = null;
                    } else {
                        _tmpTime = _cursor.getString(_cursorIndexOfTime);
                    }
                    _item.setTime(_tmpTime);
                }
                if (_cursorIndexOfType != -1) {
                    _item.setType(_cursor.getInt(_cursorIndexOfType));
                }
                if (_cursorIndexOfBankName != -1) {
                    final String _tmpBankName;
                    if (_cursor.isNull(_cursorIndexOfBankName)) {
                        _tmpBankName = null;
                    } else {
                        _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
                    }
                    _item.setBankName(_tmpBankName);
                }
                if (_cursorIndexOfIconPath != -1) {
                    final String _tmpIconPath;
                    if (_cursor.isNull(_cursorIndexOfIconPath)) {
                        _tmpIconPath = null;
                    } else {
                        _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
                    }
                    _item.setIconPath(_tmpIconPath);
                }
                if (_cursorIndexOfBankAccount != -1) {
                    final String _tmpBankAccount;
                    if (_cursor.isNull(_cursorIndexOfBankAccount)) {
                        _tmpBankAccount = null;
                    } else {
                        _tmpBankAccount = _cursor.getString(_cursorIndexOfBankAccount);
                    }
                    _item.setBankAccount(_tmpBankAccount);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Collects the first column of every row as a Long and keeps NULL as a null element; rows 5,
    // NULL, 9 give [5, null, 9]. Only column 0 is read, so any extra selected columns are ignored.
    @Override
    public List<Long> getGeneralUpdate(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // Checked per row, so the list can contain null entries. Callers that unbox
                // elements must test for them.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps each row to a Hashtag through the private converter below. Unlike the other mappers,
    // that converter receives only the cursor, so it resolves the column indexes again for each
    // row.
    @Override
    public List<Hashtag> generalHashtag(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final List<Hashtag> _result = new ArrayList<Hashtag>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Hashtag _item;
                // The cursor is already on the current row; the converter reads it without moving
                // it.
                _item = __entityCursorConverter_comRallavanValvatecModelDatabaseLocalV2WidgetDbHashtag(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Maps rows to HashtagSummaryEntity with id, amount, name and color. id is boxed, so it may
    // stay null; amount is a primitive, so NULL becomes 0.
    @Override
    public List<HashtagSummaryEntity> generalHashtagSummaryQuery(final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
            final List<HashtagSummaryEntity> _result = new ArrayList<HashtagSummaryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HashtagSummaryEntity _item = new HashtagSummaryEntity();
                if (_cursorIndexOfId != -1) {
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.setId(_tmpId);
                }
                if (_cursorIndexOfAmount != -1) {
                    // amount has no isNull check, so a summary row with a NULL total reads as 0.
                    _item.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                }
                if (_cursorIndexOfName != -1) {
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item.setName(_tmpName);
                }
                if (_cursorIndexOfColor != -1) {
                    final String _tmpColor;
                    if (_cursor.isNull(_cursorIndexOfColor)) {
                        _tmpColor = null;
                    } else {
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                    }
                    _item.setColor(_tmpColor);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Builds one Hashtag from the cursor's current row. The caller must have positioned the
    // cursor, because this method never moves it. Any of id, projectId, name and color missing
    // from the query is left unset, and NULL values become Java null because every field is
    // checked with isNull first.
    private Hashtag __entityCursorConverter_comRallavanValvatecModelDatabaseLocalV2WidgetDbHashtag(
            final Cursor cursor) {
        final Hashtag _entity;
        // These lookups run on every call of this helper, which means once per row in
        // generalHashtag.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfProjectId = CursorUtil.getColumnIndex(cursor, "projectId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndex(cursor, "color");
        _entity = new Hashtag();
        if (_cursorIndexOfId != -1) {
            final Long _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getLong(_cursorIndexOfId);
            }
            _entity.setId(_tmpId);
        }
        if (_cursorIndexOfProjectId != -1) {
            final Long _tmpProjectId;
            if (cursor.isNull(_cursorIndexOfProjectId)) {
                _tmpProjectId = null;
            } else {
                _tmpProjectId = cursor.getLong(_cursorIndexOfProjectId);
            }
            _entity.setProjectId(_tmpProjectId);
        }
        if (_cursorIndexOfName != -1) {
            final String _tmpName;
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
            }
            _entity.setName(_tmpName);
        }
        if (_cursorIndexOfColor != -1) {
            final String _tmpColor;
            if (cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
            } else {
                _tmpColor = cursor.getString(_cursorIndexOfColor);
            }
            _entity.setColor(_tmpColor);
        }
        // Never returns null; an entity with unset fields comes back even when none of the four
        // columns was selected.
        return _entity;
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList is immutable, so callers must not add to the returned list.
        return Collections.emptyList();
    }
}
