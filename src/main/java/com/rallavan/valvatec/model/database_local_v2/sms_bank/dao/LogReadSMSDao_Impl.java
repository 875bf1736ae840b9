/*
 * Stores, lists and deletes logs of read SMS in the Room database given to the constructor. The
 * constructor builds an insertion adapter and a by-id deletion adapter, both reused for every
 * call, and insert and bulkDelete run them inside a transaction. getLog and getMaxTimes share
 * __acquireForNumbers, which turns the number list into one IN placeholder per element and binds
 * them. Each query then runs, and the cursor is closed and the query released in finally.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.LogReadSMS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for LogReadSMS rows. The lookups take the bank sender numbers as a list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogReadSMSDao_Impl implements LogReadSMSDao {
    private final RoomDatabase __db;

    // Placeholders 1 to 4 follow id, phoneNumber, timeRead, body; with OR REPLACE, a conflicting
    // row, such as one with the same id, is replaced instead of the insert failing.
    private final EntityInsertionAdapter<LogReadSMS> __insertionAdapterOfLogReadSMS;

    // Deletes by id only; the other fields of the passed log play no part.
    private final EntityDeletionOrUpdateAdapter<LogReadSMS> __deletionAdapterOfLogReadSMS;

    public LogReadSMSDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLogReadSMS = new EntityInsertionAdapter<LogReadSMS>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LogReadSMS` (`id`,`phoneNumber`,`timeRead`,`body`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LogReadSMS entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPhoneNumber());
                }
                if (entity.getTimeRead() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getTimeRead());
                }
                if (entity.getBody() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBody());
                }
            }
        };
        this.__deletionAdapterOfLogReadSMS = new EntityDeletionOrUpdateAdapter<LogReadSMS>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `LogReadSMS` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LogReadSMS entity) {
                // A null id binds NULL, and id = NULL is never true in SQL, so such a log deletes
                // nothing.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final LogReadSMS logReadSMS) {
        // Fails at once inside a suspending Room transaction, where this blocking call is not
        // allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLogReadSMS.insert(logReadSMS);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void bulkDelete(final List<LogReadSMS> logReadSMSList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes each log in list order within one transaction, so if any delete throws, none
            // of them is committed.
            __deletionAdapterOfLogReadSMS.handleMultiple(logReadSMSList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LogReadSMS> getLog(final List<String> phoneNumbers) {
        // DESC puts the newest timeRead first; SQLite sorts NULL as the smallest value, so logs
        // with no time come last.
        final RoomSQLiteQuery _statement = __acquireForNumbers("SELECT * FROM LogReadSMS WHERE phoneNumber IN (", ") ORDER BY timeRead DESC", phoneNumbers);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfTimeRead = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final List<LogReadSMS> _result = new ArrayList<LogReadSMS>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LogReadSMS _item = new LogReadSMS();
                // Each NULL column is checked first so it stays null rather than reading as 0.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setPhoneNumber(_cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setTimeRead(_cursor.isNull(_cursorIndexOfTimeRead) ? null : _cursor.getLong(_cursorIndexOfTimeRead));
                _item.setBody(_cursor.isNull(_cursorIndexOfBody) ? null : _cursor.getString(_cursorIndexOfBody));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getMaxTimes(final List<String> phoneNumbers) {
        // max() over no matching rows still yields one row, holding NULL.
        final RoomSQLiteQuery _statement = __acquireForNumbers("SELECT max(timeRead) FROM LogReadSMS WHERE phoneNumber IN (", ")", phoneNumbers);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The isNull check turns that NULL into a null result; getLong alone would report 0,
            // which would look like a real time.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                return _cursor.getLong(0);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Builds prefix, then one "?" per number, then suffix, and binds each number in list order
    // from index 1; for three numbers the SQL ends in "IN (?,?,?)" with arguments 1 to 3. The list
    // must not be null, since its size is read. An empty list gives "IN ()", which SQLite accepts
    // and which matches no row.
    private static RoomSQLiteQuery __acquireForNumbers(final String prefix, final String suffix, final List<String> phoneNumbers) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(prefix);
        StringUtil.appendPlaceholders(_stringBuilder, phoneNumbers.size());
        _stringBuilder.append(suffix);
        // The argument count given here must equal the number of placeholders appended; both come
        // from phoneNumbers.size().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), phoneNumbers.size());
        int _argIndex = 1;
        for (String _item : phoneNumbers) {
            // A null number is bound as NULL, which matches no phoneNumber in IN.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return _statement;
    }
}
