/*
 * Room implementation of BankAccountDao. insert writes a BankAccount through a replacing insertion
 * adapter inside a transaction and returns its row id. Each read appends its own WHERE and ORDER
 * BY to one shared SELECT with a LEFT JOIN to Bank and passes the pooled query to __query. __query
 * maps each row by column position into a BankAccountFull and releases the query. The single-row
 * lookups take the first element of that list, or null.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for BankAccount rows. Reads join the bank of each account, which is null when
 * its row is missing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BankAccountDao_Impl implements BankAccountDao {
    // The SELECT list of every read; the fixed column positions below follow it.
    private static final String __SELECT_FULL = "SELECT BankAccount.id, BankAccount.bankId, BankAccount.accountNumber, BankAccount.isActive, BankAccount.isShowNotification, BankAccount.isPlaySound, BankAccount.createAt, Bank.id, Bank.name, Bank.iconPath FROM BankAccount LEFT JOIN Bank ON Bank.id = BankAccount.bankId";

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BankAccount> __insertionAdapterOfBankAccount;

    public BankAccountDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBankAccount = new EntityInsertionAdapter<BankAccount>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row whose key clashes with a stored one is replaced rather
                // than rejected.
                return "INSERT OR REPLACE INTO `BankAccount` (`id`,`bankId`,`accountNumber`,`isActive`,`isShowNotification`,`isPlaySound`,`createAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BankAccount entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getBankId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getBankId());
                }
                if (entity.getAccountNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAccountNumber());
                }
                // The three flags are stored as 1 or 0 and read back as true for any non-zero
                // value.
                statement.bindLong(4, entity.isActive() ? 1 : 0);
                statement.bindLong(5, entity.isShowNotification() ? 1 : 0);
                statement.bindLong(6, entity.isPlaySound() ? 1 : 0);
                if (entity.getCreateAt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCreateAt());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final BankAccount bankAccount) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfBankAccount.insertAndReturnId(bankAccount);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<BankAccountFull> getActiveBankAccounts(final boolean isActive) {
        // The flag is bound as 1 or 0, so false lists the inactive accounts rather than all of
        // them; for example, getActiveBankAccounts(false) runs WHERE BankAccount.isActive = 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(__SELECT_FULL + " WHERE BankAccount.isActive = ? ORDER BY BankAccount.id", 1);
        _statement.bindLong(1, isActive ? 1 : 0);
        return __query(_statement);
    }

    @Override
    public List<BankAccountFull> getAll() {
        // No placeholders, hence a bind count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(__SELECT_FULL + " ORDER BY BankAccount.id", 0);
        return __query(_statement);
    }

    @Override
    public BankAccountFull getOneBankAccount(final Long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(__SELECT_FULL + " WHERE BankAccount.id = ?", 1);
        // A null id binds NULL, which = never matches, so the lookup returns null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id);
        }
        final List<BankAccountFull> _result = __query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public BankAccountFull getOneBankAccount(final Long bankId, final String accountNumber) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(__SELECT_FULL + " WHERE BankAccount.bankId = ? AND BankAccount.accountNumber = ?", 2);
        // A null in either argument makes its = comparison never true, so the lookup returns null.
        if (bankId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, bankId);
        }
        if (accountNumber == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, accountNumber);
        }
        final List<BankAccountFull> _result = __query(_statement);
        // If several accounts share the bank and number, which one is returned is not fixed,
        // because this query has no ORDER BY; no match gives null.
        return _result.isEmpty() ? null : _result.get(0);
    }

    // Runs a query built on __SELECT_FULL and owns it: the cursor is closed and the query released
    // in the finally block, so callers must not reuse the statement.
    private List<BankAccountFull> __query(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are read by position because BankAccount.id and Bank.id share the name id,
            // so a lookup by name could not tell them apart; positions 0 to 6 are the account and
            // 7 to 9 the bank.
            final List<BankAccountFull> _result = new ArrayList<BankAccountFull>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BankAccount _bankAccount = new BankAccount();
                _bankAccount.setId(_cursor.isNull(0) ? null : _cursor.getLong(0));
                _bankAccount.setBankId(_cursor.isNull(1) ? null : _cursor.getLong(1));
                _bankAccount.setAccountNumber(_cursor.isNull(2) ? null : _cursor.getString(2));
                _bankAccount.setActive(_cursor.getInt(3) != 0);
                _bankAccount.setShowNotification(_cursor.getInt(4) != 0);
                _bankAccount.setPlaySound(_cursor.getInt(5) != 0);
                _bankAccount.setCreateAt(_cursor.isNull(6) ? null : _cursor.getString(6));
                Bank _bank = null;
                // A NULL Bank.id, as the LEFT JOIN gives when no bank row matches bankId, leaves
                // bank null while the account is still returned.
                if (!_cursor.isNull(7)) {
                    _bank = new Bank();
                    _bank.setId(_cursor.getLong(7));
                    _bank.setName(_cursor.isNull(8) ? null : _cursor.getString(8));
                    _bank.setIconPath(_cursor.isNull(9) ? null : _cursor.getString(9));
                }
                // Each row yields one BankAccountFull, so the list keeps the query's row order.
                final BankAccountFull _item = new BankAccountFull();
                _item.bankAccount = _bankAccount;
                _item.bank = _bank;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
