/*
 * Writes and reads Bank rows through the RoomDatabase given to the constructor, which both methods
 * use. The constructor prepares one insertion adapter whose SQL and binding stay fixed for the
 * object's life. insert runs that adapter inside a transaction, while getAll reads the whole table
 * through a cursor into new Bank objects.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BankDao_Impl implements BankDao {
    private final RoomDatabase __db;

    // Reused for every insert; its placeholders 1 to 3 follow the column order id, name, iconPath,
    // so bind must keep that order.
    private final EntityInsertionAdapter<Bank> __insertionAdapterOfBank;

    public BankDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBank = new EntityInsertionAdapter<Bank>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Bank` (`id`,`name`,`iconPath`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Bank entity) {
                // Each nullable field is bound as SQL NULL rather than skipped, since every
                // placeholder needs a value; a null id leaves the key to the table's definition.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getIconPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIconPath());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final Bank bank) {
        // Fails at once when called inside a suspending Room transaction, where this blocking call
        // is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfBank.insertAndReturnId(bank);
            // Marks the transaction for commit; if insertAndReturnId throws, this is skipped and
            // endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Bank> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bank", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
            // Sized from the row count; an empty table gives an empty list, never null.
            final List<Bank> _result = new ArrayList<Bank>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Bank _item = new Bank();
                // isNull is checked first so a NULL id stays null instead of reading as 0.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setIconPath(_cursor.isNull(_cursorIndexOfIconPath) ? null : _cursor.getString(_cursorIndexOfIconPath));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success or failure: closes the cursor, then returns the query object to
            // Room's pool, so _statement must not be used afterwards.
            _cursor.close();
            _statement.release();
        }
    }
}
