/*
 * Room implementation of BankAccountProjectUserDao. insert writes a link row through a replacing
 * insertion adapter in a transaction and returns its row id. getProjectUserSms lists a user's
 * project users of one state and type, each with its link for one bank account, and supplies a
 * default show flag when no link exists. getOne fetches a single link together with its bank
 * account and project user, mapping columns by position. Both reads use pooled queries that are
 * released in finally blocks.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.app_setting.entity.ProjectUserSmsEntity;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterProjectUserState;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterProjectUserType;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccount;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.BankAccountProjectUser;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountProjectUserFull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for BankAccountProjectUser rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BankAccountProjectUserDao_Impl implements BankAccountProjectUserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BankAccountProjectUser> __insertionAdapterOfBankAccountProjectUser;

    public BankAccountProjectUserDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBankAccountProjectUser = new EntityInsertionAdapter<BankAccountProjectUser>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a key clash into an overwrite of the stored link instead of an
                // error.
                return "INSERT OR REPLACE INTO `BankAccountProjectUser` (`id`,`bankAccountId`,`projectUserId`,`isShow`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BankAccountProjectUser entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getBankAccountId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getBankAccountId());
                }
                if (entity.getProjectUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getProjectUserId());
                }
                // isShow is stored as 1 or 0, and the reads treat any non-zero value as shown.
                statement.bindLong(4, entity.isShow() ? 1 : 0);
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final BankAccountProjectUser bankAccountProjectUser) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfBankAccountProjectUser.insertAndReturnId(bankAccountProjectUser);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ProjectUserSmsEntity> getProjectUserSms(final long userId, final Long bankAccountId, final int state, final int type) {
        // The bankAccountId test sits in the ON clause of the LEFT JOIN, not in WHERE, so project
        // users with no link for that account still appear with NULL link columns, and the CASE
        // sets their show flag to 1. INNER JOIN Project drops project users whose project row is
        // missing. GROUP BY PU.id keeps one row per project user when several team or link rows
        // join, and the team columns then come from one of those rows.
        final String _sql = "SELECT BAPU.id, Project.name, CustodianTeam.name, CustodianTeam.isDefault, PU.id, CASE WHEN BAPU.id IS NULL THEN 1 ELSE BAPU.isShow END FROM ProjectUser AS PU INNER JOIN Project ON Project.id = PU.projectId LEFT JOIN ProjectUserTeam AS PUT ON PUT.projectUserId = PU.id LEFT JOIN CustodianTeam ON CustodianTeam.id = PUT.teamId LEFT JOIN BankAccountProjectUser AS BAPU ON BAPU.projectUserId = PU.id AND BAPU.bankAccountId = ? WHERE PU.userId = ? AND PU.state = ? AND PU.userType = ? GROUP BY PU.id ORDER BY Project.name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // bankAccountId is bound first because its placeholder, in the join, comes before the
        // three in WHERE; a null binds NULL, which no link matches, so every returned row reports
        // the SMS as shown.
        if (bankAccountId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, bankAccountId);
        }
        _statement.bindLong(2, userId);
        // state and type are compared as the raw integers stored in PU.state and PU.userType, the
        // same codes that getOne decodes with the project user converters.
        _statement.bindLong(3, state);
        _statement.bindLong(4, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<ProjectUserSmsEntity> _result = new ArrayList<ProjectUserSmsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProjectUserSmsEntity _item = new ProjectUserSmsEntity();
                // Column 0 is NULL when the project user has no link for the account, so the id
                // stays null.
                _item.setBankAccountProjectUserId(_cursor.isNull(0) ? null : _cursor.getLong(0));
                _item.setProjectName(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setCustodianTeamName(_cursor.isNull(2) ? null : _cursor.getString(2));
                // With no team, isDefault is NULL and reads as 0, so the flag is false.
                _item.setCustodianTeamDefault(_cursor.getInt(3) != 0);
                _item.setProjectUserId(_cursor.getLong(4));
                // Column 5 is the CASE result: 1 when no link exists, otherwise the stored isShow.
                _item.setShowSms(_cursor.getInt(5) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BankAccountProjectUserFull getOne(final Long bankAccountId, final Long projectUserId) {
        // ORDER BY BAPU.id DESC LIMIT 1 picks the link with the highest id when several rows share
        // the same account and project user. Both other tables are LEFT JOINed, so a link whose
        // account or project user row is missing is still returned.
        final String _sql = "SELECT BAPU.id, BAPU.bankAccountId, BAPU.projectUserId, BAPU.isShow, BankAccount.id, BankAccount.bankId, BankAccount.accountNumber, BankAccount.isActive, BankAccount.isShowNotification, BankAccount.isPlaySound, BankAccount.createAt, ProjectUser.id, ProjectUser.userId, ProjectUser.projectId, ProjectUser.custodianCode, ProjectUser.userType, ProjectUser.state FROM BankAccountProjectUser AS BAPU LEFT JOIN BankAccount ON BankAccount.id = BAPU.bankAccountId LEFT JOIN ProjectUser ON ProjectUser.id = BAPU.projectUserId WHERE BAPU.bankAccountId = ? AND BAPU.projectUserId = ? ORDER BY BAPU.id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null argument binds NULL, which = never matches, so getOne then returns null.
        if (bankAccountId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, bankAccountId);
        }
        if (projectUserId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, projectUserId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Returning here still runs the finally block, which closes the cursor and releases
            // the query.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final BankAccountProjectUserFull _result = new BankAccountProjectUserFull();
            final BankAccountProjectUser _link = new BankAccountProjectUser();
            _link.setId(_cursor.getLong(0));
            _link.setBankAccountId(_cursor.isNull(1) ? null : _cursor.getLong(1));
            _link.setProjectUserId(_cursor.isNull(2) ? null : _cursor.getLong(2));
            _link.setShow(_cursor.getInt(3) != 0);
            _result.bankAccountProjectUser = _link;
            // bankAccount is set only when the joined BankAccount.id is not NULL; otherwise that
            // field is left untouched.
            if (!_cursor.isNull(4)) {
                final BankAccount _bankAccount = new BankAccount();
                _bankAccount.setId(_cursor.getLong(4));
                _bankAccount.setBankId(_cursor.isNull(5) ? null : _cursor.getLong(5));
                _bankAccount.setAccountNumber(_cursor.isNull(6) ? null : _cursor.getString(6));
                _bankAccount.setActive(_cursor.getInt(7) != 0);
                _bankAccount.setShowNotification(_cursor.getInt(8) != 0);
                _bankAccount.setPlaySound(_cursor.getInt(9) != 0);
                _bankAccount.setCreateAt(_cursor.isNull(10) ? null : _cursor.getString(10));
                _result.bankAccount = _bankAccount;
            }
            // Likewise, projectUser is filled only when ProjectUser.id is present, and its type
            // and state integers go through the converters only when not NULL, leaving null for
            // missing values.
            if (!_cursor.isNull(11)) {
                final ProjectUser _projectUser = new ProjectUser();
                _projectUser.setId(_cursor.getLong(11));
                _projectUser.setUserId(_cursor.isNull(12) ? null : _cursor.getLong(12));
                _projectUser.setProjectId(_cursor.isNull(13) ? null : _cursor.getLong(13));
                _projectUser.setCustodianCode(_cursor.isNull(14) ? null : _cursor.getString(14));
                _projectUser.setUserType(_cursor.isNull(15) ? null : ConverterProjectUserType.toProjectUserType(_cursor.getInt(15)));
                _projectUser.setState(_cursor.isNull(16) ? null : ConverterProjectUserState.toProjectUserState(_cursor.getInt(16)));
                _result.projectUser = _projectUser;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
