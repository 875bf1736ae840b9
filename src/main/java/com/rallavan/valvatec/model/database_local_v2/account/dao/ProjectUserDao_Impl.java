/*
 * Stores and reads project membership rows, links each membership to its teams, and maps query
 * results onto ProjectUser, ProjectUserTeam, User and two summary entities through a Room
 * database. The constructor prepares one insert adapter and four reusable delete statements that
 * the write methods borrow and return. Every read except the two that go through
 * __queryProjectUsers binds its arguments, opens a transaction, reads a cursor and marks the
 * transaction successful before returning. Enum-valued columns pass through the converter classes
 * in both directions. Each public method must run off any suspending Room transaction on the
 * calling thread, which each checks with assertNotSuspendingTransaction.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterProjectUserState;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterProjectUserType;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterUserState;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CustodianEntity;
import com.rallavan.valvatec.model.database_local_v2.account.entity.MyProjectUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance serves one RoomDatabase, and its prepared statements are fields shared by every
 * call on that instance, so each borrowed statement must be released before another caller can
 * reuse it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectUserDao_Impl implements ProjectUserDao {
  // Database every statement, query and transaction in this class runs against; it is set once in
  // the constructor.
  private final RoomDatabase __db;

  // Writes one ProjectUser per insert call using the INSERT OR REPLACE statement and the bind
  // method defined in the constructor.
  private final EntityInsertionAdapter<ProjectUser> __insertionAdapterOfProjectUser;

  // Reusable holder for the unconditional delete; deleteAll acquires it and gives it back in a
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable holder for the delete filtered by user, project and state; deletePending binds its
  // three arguments on every acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeletePending;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProjectId;

  // Only builds the statement holders and keeps the database; no SQL runs here, so creating the
  // instance is cheap and can happen before any table is touched.
  public ProjectUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProjectUser = new EntityInsertionAdapter<ProjectUser>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a conflicting row on a primary key or unique constraint be deleted and
        // replaced, so saving a ProjectUser with an existing id overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `ProjectUser` (`id`,`userId`,`projectId`,`custodianCode`,`userType`,`state`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ProjectUser
          entity) {
        // Placeholder positions 1 to 6 follow the column list in createQuery; a null id is bound
        // as SQL NULL and the table's key definition decides the stored value.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getUserId());
        }
        if (entity.getProjectId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getProjectId());
        }
        if (entity.getCustodianCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustodianCode());
        }
        // userType and state are stored as integers produced by the converters; neither has a null
        // branch, so the converters receive whatever the entity holds.
        statement.bindLong(5, ConverterProjectUserType.toType(entity.getUserType()));
        statement.bindLong(6, ConverterProjectUserState.toState(entity.getState()));
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so this empties the whole ProjectUser table.
        return "Delete from ProjectUser ";
      }
    };
    this.__preparedStmtOfDeletePending = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Any argument bound as NULL makes its equality test unknown in SQL, so such a call
        // deletes nothing.
        return "Delete from ProjectUser where userId=? and projectId=? and state=? ";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "Delete from ProjectUser where id=?";
      }
    };
    this.__preparedStmtOfDeleteByProjectId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "Delete from ProjectUser where projectId=?";
      }
    };
  }

  // Runs the single insert inside its own transaction; if the adapter throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back.
  @Override
  public void insert(final ProjectUser projectUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProjectUser.insert(projectUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only after
    // endTransaction, so no other caller can rebind it while this delete runs.
    final SupportSQLiteStatement __stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      __stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in the finally block returns the shared statement even when the delete throws;
      // skipping it would leave the holder marked as in use.
      __preparedStmtOfDeleteAll.release(__stmt);
    }
  }

  // Deletes memberships that match all three of user, project and state; with a null userId or
  // projectId the comparison is never true and no row is removed.
  @Override
  public void deletePending(final Long userId, final Long projectId, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement __stmt = __preparedStmtOfDeletePending.acquire();
    if (userId == null) {
      __stmt.bindNull(1);
    } else {
      __stmt.bindLong(1, userId);
    }
    if (projectId == null) {
      __stmt.bindNull(2);
    } else {
      __stmt.bindLong(2, projectId);
    }
    // state is a primitive int and is always bound, unlike the two Long keys that may be NULL.
    __stmt.bindLong(3, state);
    __db.beginTransaction();
    try {
      __stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePending.release(__stmt);
    }
  }

  // Deletes the one row with the given id; a null id binds NULL, which matches no row.
  @Override
  public void delete(final Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement __stmt = __preparedStmtOfDelete.acquire();
    if (id == null) {
      __stmt.bindNull(1);
    } else {
      __stmt.bindLong(1, id);
    }
    __db.beginTransaction();
    try {
      __stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(__stmt);
    }
  }

  // Removes every membership of one project; a null projectId removes nothing.
  @Override
  public void deleteByProjectId(final Long projectId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement __stmt = __preparedStmtOfDeleteByProjectId.acquire();
    if (projectId == null) {
      __stmt.bindNull(1);
    } else {
      __stmt.bindLong(1, projectId);
    }
    __db.beginTransaction();
    try {
      __stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProjectId.release(__stmt);
    }
  }

  // Lists all memberships of one project ordered by userId and then userType, so a user's several
  // roles in a project sit next to each other.
  @Override
  public List<ProjectUser> getAllProjectUsers(final Long projectId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProjectUser WHERE projectId = ? ORDER BY userId, userType", 1);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, projectId);
    }
    // Unlike the other reads, this path and the team query below run without a transaction of
    // their own.
    return __queryProjectUsers(_statement);
  }

  // Returns the project's rows whose userType equals ownerType or adminType, plus any row linked
  // through ProjectUserTeam to one of teamIds, with the same ordering as getAllProjectUsers.
  @Override
  public List<ProjectUser> getProjectUsersByTeams(final Long projectId, final long[] teamIds,
      final int ownerType, final int adminType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ProjectUser WHERE projectId = ? AND (userType = ? OR userType = ?");
    _stringBuilder.append(" OR id IN (SELECT projectUserId FROM ProjectUserTeam WHERE teamId IN (");
    // One placeholder per team id; for teamIds {7, 9} the clause becomes "teamId IN (?,?)" and the
    // statement has 3 + 2 = 5 arguments.
    StringUtil.appendPlaceholders(_stringBuilder, teamIds.length);
    _stringBuilder.append("))) ORDER BY userId, userType");
    // The argument count must equal the placeholders written above: 3 fixed ones for project,
    // owner type and admin type, plus one per team id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 3 + teamIds.length);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, projectId);
    }
    _statement.bindLong(2, ownerType);
    _statement.bindLong(3, adminType);
    // Team ids take positions 4 onward in array order; with {7, 9}, 7 is bound at 4 and 9 at 5.
    int _argIndex = 4;
    for (long _item : teamIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return __queryProjectUsers(_statement);
  }

  // Shared reader for the two queries above: runs the statement, maps each row of SELECT * FROM
  // ProjectUser onto a ProjectUser, and always closes the cursor and releases the statement, so
  // the caller must not touch the statement afterwards.
  private List<ProjectUser> __queryProjectUsers(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws here instead of mapping the
      // wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfCustodianCode = CursorUtil.getColumnIndexOrThrow(_cursor, "custodianCode");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // Capacity is the cursor's row count, so the list does not grow while rows are added; with
      // no rows the result is an empty list, never null.
      final List<ProjectUser> _result = new ArrayList<ProjectUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProjectUser _item = new ProjectUser();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId));
        _item.setProjectId(_cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getLong(_cursorIndexOfProjectId));
        _item.setCustodianCode(_cursor.isNull(_cursorIndexOfCustodianCode) ? null : _cursor.getString(_cursorIndexOfCustodianCode));
        // userType and state are read as ints and turned back into their types by the same
        // converters the insert adapter uses.
        _item.setUserType(ConverterProjectUserType.toProjectUserType(_cursor.getInt(_cursorIndexOfUserType)));
        _item.setState(ConverterProjectUserState.toProjectUserState(_cursor.getInt(_cursorIndexOfState)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every membership of one user in one project having the given state; null keys match
  // nothing and give an empty list.
  @Override
  public List<ProjectUser> getProjectUsers(final Long userId, final Long projectId,
      final int state) {
    final String _sql = "SELECT * FROM ProjectUser  where  userId=? and projectId=? and state=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    if (projectId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, projectId);
    }
    _statement.bindLong(3, state);
    // The check and the transaction follow argument binding, which touches only the in-memory
    // statement.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The query runs inside the transaction opened just above, so all rows come from one
      // consistent snapshot.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are resolved once per query, not per row.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
        final int _cursorIndexOfCustodianCode = CursorUtil.getColumnIndexOrThrow(_cursor, "custodianCode");
        final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final List<ProjectUser> _result = new ArrayList<ProjectUser>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProjectUser _item;
          _item = new ProjectUser();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final Long _tmpProjectId;
          if (_cursor.isNull(_cursorIndexOfProjectId)) {
            _tmpProjectId = null;
          } else {
            _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
          }
          _item.setProjectId(_tmpProjectId);
          final String _tmpCustodianCode;
          if (_cursor.isNull(_cursorIndexOfCustodianCode)) {
            _tmpCustodianCode = null;
          } else {
            _tmpCustodianCode = _cursor.getString(_cursorIndexOfCustodianCode);
          }
          _item.setCustodianCode(_tmpCustodianCode);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfUserType);
          _item.setUserType(ConverterProjectUserType.toProjectUserType(_tmp));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfState);
          _item.setState(ConverterProjectUserState.toProjectUserState(_tmp_1));
          _result.add(_item);
        }
        // Marking success before the return lets endTransaction in the outer finally commit; the
        // inner finally closes the cursor first, so the cursor is closed before the transaction
        // ends.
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

  // Returns the user's memberships whose userType is one of adminOrManagerArray and whose state
  // matches, limited to projects that exist and are not archived.
  @Override
  public List<ProjectUser> getProjectUserActiveAdminManager(final Long userId, final int state,
      final int[] adminOrManagerArray) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner join drops memberships whose project row is absent, and the later isArchive=0 test
    // drops archived projects.
    _stringBuilder.append("SELECT ProjectUser.* FROM ProjectUser  inner join Project on Project.id = ProjectUser.projectId where ProjectUser.userId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ProjectUser.userType in (");
    final int _inputSize = adminOrManagerArray.length;
    // one placeholder per user type in the IN list
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and state=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and Project.isArchive=0");
    final String _sql = _stringBuilder.toString();
    // One argument for userId, one per type and one for state; for an array of 2 types, userId
    // goes to 1, the types to 2 and 3, and state to 4, so 4 arguments in all.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    // Type values start right after userId, so index 2 is fixed whatever the array length.
    _argIndex = 2;
    for (int _item : adminOrManagerArray) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // state is the last placeholder, at 1 + n + 1; recomputing it from _inputSize keeps it correct
    // after the loop.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
        final int _cursorIndexOfCustodianCode = CursorUtil.getColumnIndexOrThrow(_cursor, "custodianCode");
        final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final List<ProjectUser> _result = new ArrayList<ProjectUser>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProjectUser _item_1;
          _item_1 = new ProjectUser();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item_1.setId(_tmpId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _item_1.setUserId(_tmpUserId);
          final Long _tmpProjectId;
          if (_cursor.isNull(_cursorIndexOfProjectId)) {
            _tmpProjectId = null;
          } else {
            _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
          }
          _item_1.setProjectId(_tmpProjectId);
          final String _tmpCustodianCode;
          if (_cursor.isNull(_cursorIndexOfCustodianCode)) {
            _tmpCustodianCode = null;
          } else {
            _tmpCustodianCode = _cursor.getString(_cursorIndexOfCustodianCode);
          }
          _item_1.setCustodianCode(_tmpCustodianCode);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfUserType);
          _item_1.setUserType(ConverterProjectUserType.toProjectUserType(_tmp));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfState);
          _item_1.setState(ConverterProjectUserState.toProjectUserState(_tmp_1));
          _result.add(_item_1);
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

  // Loads one membership by primary key or returns null when none exists; a null id also yields
  // null, since id = NULL matches no row.
  @Override
  public ProjectUser getOne(final Long id) {
    final String _sql = "SELECT * FROM ProjectUser  where  id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
        final int _cursorIndexOfCustodianCode = CursorUtil.getColumnIndexOrThrow(_cursor, "custodianCode");
        final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final ProjectUser _result;
        // Only the first row is read; the id filter allows at most one.
        if (_cursor.moveToFirst()) {
          _result = new ProjectUser();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _result.setId(_tmpId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final Long _tmpProjectId;
          if (_cursor.isNull(_cursorIndexOfProjectId)) {
            _tmpProjectId = null;
          } else {
            _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
          }
          _result.setProjectId(_tmpProjectId);
          final String _tmpCustodianCode;
          if (_cursor.isNull(_cursorIndexOfCustodianCode)) {
            _tmpCustodianCode = null;
          } else {
            _tmpCustodianCode = _cursor.getString(_cursorIndexOfCustodianCode);
          }
          _result.setCustodianCode(_tmpCustodianCode);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfUserType);
          _result.setUserType(ConverterProjectUserType.toProjectUserType(_tmp));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfState);
          _result.setState(ConverterProjectUserState.toProjectUserState(_tmp_1));
        } else {
          // No row leaves the result null, and the transaction is still marked successful since
          // nothing was written.
          _result = null;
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

  // Lists, for the membership myProjectUserId, the custodian memberships of the same project with
  // user names, phone and team, skipping those in stateCustodianExclude and ordered by state,
  // first name and phone.
  @Override
  public List<CustodianEntity> getCustodianEntities(final Long myProjectUserId, final int custodian,
      final int custodianProject, final int stateCustodianExclude) {
    // MPU is the caller's own membership and CPU every custodian membership in its project; if
    // MPU's type differs from custodianProject all custodians pass, otherwise only those sharing
    // one of MPU's teams, via CPUT.teamId = MPUT.teamId.
    final String _sql = "SELECT CPU.id as projectUserId, User.id as userId, User.firstName , User.lastName , User.phoneNumber, CustodianTeam.name as custodianTeamName, CustodianTeam.id as custodianTeamId , CPU.state as state   FROM ProjectUser as MPU  left join ProjectUserTeam as MPUT on MPU.id = MPUT.projectUserId  inner join ProjectUser as CPU on MPU.projectId = CPU.projectId and CPU.userType =? and  CPU.state <> ?  left join User on CPU.userId = User.id  left join ProjectUserTeam as CPUT on CPU.id = CPUT.projectUserId  left join CustodianTeam on CPUT.teamId=CustodianTeam.id where MPU.id=? and  (MPU.userType <> ? or CPUT.teamId = MPUT.teamId)  order by CPU.state, User.firstName, User.phoneNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Values are bound in the order their placeholders appear in the SQL, not in parameter order:
    // custodian at 1, the excluded state at 2, myProjectUserId at 3 and custodianProject at 4.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, custodian);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stateCustodianExclude);
    _argIndex = 3;
    if (myProjectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, myProjectUserId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, custodianProject);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are read by fixed position matching the SELECT list, so reordering or adding
        // selected columns requires changing these indexes.
        final int _cursorIndexOfProjectUserId = 0;
        final int _cursorIndexOfUserId = 1;
        final int _cursorIndexOfFirstName = 2;
        final int _cursorIndexOfLastName = 3;
        final int _cursorIndexOfPhoneNumber = 4;
        final int _cursorIndexOfCustodianTeamName = 5;
        final int _cursorIndexOfCustodianTeamId = 6;
        final int _cursorIndexOfState = 7;
        final List<CustodianEntity> _result = new ArrayList<CustodianEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CustodianEntity _item;
          _item = new CustodianEntity();
          // projectUserId and userId are read with getLong without a null check, unlike the name,
          // phone and team name columns.
          _item.setProjectUserId(_cursor.getLong(_cursorIndexOfProjectUserId));
          _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
          final String _tmpFirstName;
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          _item.setFirstName(_tmpFirstName);
          final String _tmpLastName;
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          }
          _item.setLastName(_tmpLastName);
          final String _tmpPhoneNumber;
          if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          }
          _item.setPhoneNumber(_tmpPhoneNumber);
          final String _tmpCustodianTeamName;
          if (_cursor.isNull(_cursorIndexOfCustodianTeamName)) {
            _tmpCustodianTeamName = null;
          } else {
            _tmpCustodianTeamName = _cursor.getString(_cursorIndexOfCustodianTeamName);
          }
          _item.setCustodianTeamName(_tmpCustodianTeamName);
          _item.setCustodianTeamId(_cursor.getLong(_cursorIndexOfCustodianTeamId));
          // state is stored raw as an int here; no converter is applied, unlike in the ProjectUser
          // reads.
          _item.setState(_cursor.getInt(_cursorIndexOfState));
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

  // Lists the user's memberships of type member in confirmed state for projects whose isArchive is
  // not 1, ordered by project name, and for each row works out hasAccess and isOwner from the same
  // user's other confirmed, non-member membership in that project.
  @Override
  public List<MyProjectUser> getMyProjectUser(final Long userId, final int member,
      final int custodian, final int projectAdmin, final int stateConfirm) {
    // hasAccess: 0 when the user has no other confirmed non-member membership; 1 when that
    // membership's type is not custodian; otherwise the accountTitlePermission of the matching
    // team link, or 0 when no link shares CPU's team.
    final String _sql = "SELECT CPU.id as projectUserId,  Project.id as projectId,  Project.name as projectName ,  CustodianTeam.name as custodianTeamName,  CASE WHEN MPU.id is null THEN 0 ELSE  (CASE WHEN MPU.userType <> ? THEN 1 ELSE  (CASE WHEN MPUT.id is null THEN 0 ELSE MPUT.accountTitlePermission END) END) END as hasAccess , MPU.userType =? as  isOwner,  Project.premiumState as premiumState  FROM ProjectUser as CPU  left join Project on CPU.projectId = Project.id  left join ProjectUserTeam as CPUT on CPU.id = CPUT.projectUserId  left join CustodianTeam on CPUT.teamId = CustodianTeam.id  left join ProjectUser as MPU on MPU.projectId=CPU.projectId and MPU.userId = CPU.userId and MPU.userType <> ? and MPU.state=?  left join ProjectUserTeam as MPUT on MPU.id=MPUT.projectUserId and MPUT.teamId = CPUT.teamId where CPU.userId=? and Project.isArchive <> 1 and  CPU.state = ? and CPU.userType=? order by Project.name ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    // Bindings follow placeholder order in the SQL: custodian, projectAdmin, member, stateConfirm,
    // userId, stateConfirm and member; member and stateConfirm are each bound twice because both
    // MPU and CPU compare against them.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, custodian);
    _argIndex = 2;
    _statement.bindLong(_argIndex, projectAdmin);
    _argIndex = 3;
    _statement.bindLong(_argIndex, member);
    _argIndex = 4;
    _statement.bindLong(_argIndex, stateConfirm);
    _argIndex = 5;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, stateConfirm);
    _argIndex = 7;
    _statement.bindLong(_argIndex, member);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Fixed positions follow the SELECT list order from projectUserId through premiumState.
        final int _cursorIndexOfProjectUserId = 0;
        final int _cursorIndexOfProjectId = 1;
        final int _cursorIndexOfProjectName = 2;
        final int _cursorIndexOfCustodianTeamName = 3;
        final int _cursorIndexOfHasAccess = 4;
        final int _cursorIndexOfIsOwner = 5;
        final int _cursorIndexOfPremiumState = 6;
        final List<MyProjectUser> _result = new ArrayList<MyProjectUser>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MyProjectUser _item;
          _item = new MyProjectUser();
          _item.setProjectUserId(_cursor.getLong(_cursorIndexOfProjectUserId));
          _item.setProjectId(_cursor.getLong(_cursorIndexOfProjectId));
          final String _tmpProjectName;
          if (_cursor.isNull(_cursorIndexOfProjectName)) {
            _tmpProjectName = null;
          } else {
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
          }
          _item.setProjectName(_tmpProjectName);
          final String _tmpCustodianTeamName;
          if (_cursor.isNull(_cursorIndexOfCustodianTeamName)) {
            _tmpCustodianTeamName = null;
          } else {
            _tmpCustodianTeamName = _cursor.getString(_cursorIndexOfCustodianTeamName);
          }
          _item.setCustodianTeamName(_tmpCustodianTeamName);
          final boolean _tmpHasAccess;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasAccess);
          // SQL has no boolean type, so the CASE result is read as an int and any nonzero value
          // counts as access.
          _tmpHasAccess = _tmp != 0;
          _item.setHasAccess(_tmpHasAccess);
          final boolean _tmpIsOwner;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsOwner);
          // isOwner comes from the comparison MPU.userType = projectAdmin, which yields 1 for a
          // match and 0 otherwise.
          _tmpIsOwner = _tmp_1 != 0;
          _item.setOwner(_tmpIsOwner);
          _item.setPremiumState(_cursor.getInt(_cursorIndexOfPremiumState));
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

  // Uses the same joins and filters as getCustodianEntities but returns distinct full User rows
  // ordered by CPU.state only, so a user linked through several teams appears once.
  @Override
  public List<User> getCustodianUsers(final Long myProjectUserId, final int custodian,
      final int custodianProject, final int stateCustodianExclude) {
    final String _sql = "SELECT distinct User.*   FROM ProjectUser as MPU  left join ProjectUserTeam as MPUT on MPU.id = MPUT.projectUserId  inner join ProjectUser as CPU on MPU.projectId = CPU.projectId and CPU.userType =? and  CPU.state <> ?  left join User on CPU.userId = User.id  left join ProjectUserTeam as CPUT on CPU.id = CPUT.projectUserId  left join CustodianTeam on CPUT.teamId=CustodianTeam.id where MPU.id=? and  (MPU.userType <> ? or CPUT.teamId = MPUT.teamId)  order by CPU.state ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, custodian);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stateCustodianExclude);
    _argIndex = 3;
    if (myProjectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, myProjectUserId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, custodianProject);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // User columns come from User.* and are found by name, so their order in the SELECT does
        // not matter here.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final List<User> _result = new ArrayList<User>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final User _item;
          _item = new User();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpFirstName;
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          _item.setFirstName(_tmpFirstName);
          final String _tmpLastName;
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          }
          _item.setLastName(_tmpLastName);
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          _item.setEmail(_tmpEmail);
          final String _tmpPhoneNumber;
          if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          }
          _item.setPhoneNumber(_tmpPhoneNumber);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfState);
          // The user state int is converted back through ConverterUserState.
          _item.setState(ConverterUserState.toUserState(_tmp));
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

  // Returns the link between one membership and one team, or null when none exists or either key
  // is null.
  @Override
  public ProjectUserTeam getProjectUserTeam(final Long projectUserId,
      final Long teamId) {
    final String _sql = "SELECT * FROM ProjectUserTeam  where projectUserId=? and teamId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (projectUserId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, projectUserId);
    }
    if (teamId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, teamId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
        final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
        final int _cursorIndexOfAccountTitlePermission = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitlePermission");
        final int _cursorIndexOfCostCenterPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "costCenterPermission");
        final int _cursorIndexOfHashtagPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtagPermission");
        final int _cursorIndexOfContactPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPermission");
        final int _cursorIndexOfPettyCashFinalizedPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashFinalizedPermission");
        final int _cursorIndexOfAdminTransactionAddPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTransactionAddPermission");
        final int _cursorIndexOfAdminTransactionEditPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTransactionEditPermission");
        final int _cursorIndexOfAdminTransactionDeletePermission = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTransactionDeletePermission");
        final ProjectUserTeam _result;
        // Only the first match is used if several links share the same pair.
        if (_cursor.moveToFirst()) {
          _result = new ProjectUserTeam();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _result.setId(_tmpId);
          final Long _tmpTeamId;
          if (_cursor.isNull(_cursorIndexOfTeamId)) {
            _tmpTeamId = null;
          } else {
            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
          }
          _result.setTeamId(_tmpTeamId);
          final Long _tmpProjectUserId;
          if (_cursor.isNull(_cursorIndexOfProjectUserId)) {
            _tmpProjectUserId = null;
          } else {
            _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
          }
          _result.setProjectUserId(_tmpProjectUserId);
          // Each permission column is stored as an integer and read as true for any nonzero value.
          final boolean _tmpAccountTitlePermission;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAccountTitlePermission);
          _tmpAccountTitlePermission = _tmp != 0;
          _result.setAccountTitlePermission(_tmpAccountTitlePermission);
          final boolean _tmpCostCenterPermission;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCostCenterPermission);
          _tmpCostCenterPermission = _tmp_1 != 0;
          _result.setCostCenterPermission(_tmpCostCenterPermission);
          final boolean _tmpHashtagPermission;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHashtagPermission);
          _tmpHashtagPermission = _tmp_2 != 0;
          _result.setHashtagPermission(_tmpHashtagPermission);
          final boolean _tmpContactPermission;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfContactPermission);
          _tmpContactPermission = _tmp_3 != 0;
          _result.setContactPermission(_tmpContactPermission);
          final boolean _tmpPettyCashFinalizedPermission;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfPettyCashFinalizedPermission);
          _tmpPettyCashFinalizedPermission = _tmp_4 != 0;
          _result.setPettyCashFinalizedPermission(_tmpPettyCashFinalizedPermission);
          final boolean _tmpAdminTransactionAddPermission;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfAdminTransactionAddPermission);
          _tmpAdminTransactionAddPermission = _tmp_5 != 0;
          _result.setAdminTransactionAddPermission(_tmpAdminTransactionAddPermission);
          final boolean _tmpAdminTransactionEditPermission;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAdminTransactionEditPermission);
          _tmpAdminTransactionEditPermission = _tmp_6 != 0;
          _result.setAdminTransactionEditPermission(_tmpAdminTransactionEditPermission);
          final boolean _tmpAdminTransactionDeletePermission;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfAdminTransactionDeletePermission);
          _tmpAdminTransactionDeletePermission = _tmp_7 != 0;
          _result.setAdminTransactionDeletePermission(_tmpAdminTransactionDeletePermission);
        } else {
          _result = null;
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

  // Returns all team links of one membership with their permission flags; an unknown or null id
  // gives an empty list.
  @Override
  public List<ProjectUserTeam> getTeams(final Long projectUserId) {
    final String _sql = "SELECT * FROM ProjectUserTeam  where projectUserId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (projectUserId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, projectUserId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
        final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
        final int _cursorIndexOfAccountTitlePermission = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitlePermission");
        final int _cursorIndexOfCostCenterPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "costCenterPermission");
        final int _cursorIndexOfHashtagPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtagPermission");
        final int _cursorIndexOfContactPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPermission");
        final int _cursorIndexOfPettyCashFinalizedPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashFinalizedPermission");
        final int _cursorIndexOfAdminTransactionAddPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTransactionAddPermission");
        final int _cursorIndexOfAdminTransactionEditPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTransactionEditPermission");
        final int _cursorIndexOfAdminTransactionDeletePermission = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTransactionDeletePermission");
        final List<ProjectUserTeam> _result = new ArrayList<ProjectUserTeam>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProjectUserTeam _item;
          _item = new ProjectUserTeam();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpTeamId;
          if (_cursor.isNull(_cursorIndexOfTeamId)) {
            _tmpTeamId = null;
          } else {
            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
          }
          _item.setTeamId(_tmpTeamId);
          final Long _tmpProjectUserId;
          if (_cursor.isNull(_cursorIndexOfProjectUserId)) {
            _tmpProjectUserId = null;
          } else {
            _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
          }
          _item.setProjectUserId(_tmpProjectUserId);
          final boolean _tmpAccountTitlePermission;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAccountTitlePermission);
          _tmpAccountTitlePermission = _tmp != 0;
          _item.setAccountTitlePermission(_tmpAccountTitlePermission);
          final boolean _tmpCostCenterPermission;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCostCenterPermission);
          _tmpCostCenterPermission = _tmp_1 != 0;
          _item.setCostCenterPermission(_tmpCostCenterPermission);
          final boolean _tmpHashtagPermission;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHashtagPermission);
          _tmpHashtagPermission = _tmp_2 != 0;
          _item.setHashtagPermission(_tmpHashtagPermission);
          final boolean _tmpContactPermission;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfContactPermission);
          _tmpContactPermission = _tmp_3 != 0;
          _item.setContactPermission(_tmpContactPermission);
          final boolean _tmpPettyCashFinalizedPermission;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfPettyCashFinalizedPermission);
          _tmpPettyCashFinalizedPermission = _tmp_4 != 0;
          _item.setPettyCashFinalizedPermission(_tmpPettyCashFinalizedPermission);
          final boolean _tmpAdminTransactionAddPermission;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfAdminTransactionAddPermission);
          _tmpAdminTransactionAddPermission = _tmp_5 != 0;
          _item.setAdminTransactionAddPermission(_tmpAdminTransactionAddPermission);
          final boolean _tmpAdminTransactionEditPermission;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAdminTransactionEditPermission);
          _tmpAdminTransactionEditPermission = _tmp_6 != 0;
          _item.setAdminTransactionEditPermission(_tmpAdminTransactionEditPermission);
          final boolean _tmpAdminTransactionDeletePermission;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfAdminTransactionDeletePermission);
          _tmpAdminTransactionDeletePermission = _tmp_7 != 0;
          _item.setAdminTransactionDeletePermission(_tmpAdminTransactionDeletePermission);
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

  // Counts the project's memberships in the given state; a null projectId counts nothing and gives
  // 0.
  @Override
  public int getProjectUserCount(final Long projectId, final int state) {
    final String _sql = "SELECT count(*) from ProjectUser where ProjectUser.projectId=?  and ProjectUser.state=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, projectId);
    }
    _statement.bindLong(2, state);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        // count(*) returns one row even when no rows match, so the else branch covers only a
        // missing row.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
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

  // Returns the currency name of the project behind one membership; null means either no such
  // membership or project, or a NULL currencyName, and callers cannot tell these apart.
  @Override
  public String getCurrency(final Long projectUserId) {
    final String _sql = "SELECT Project.currencyName FROM ProjectUser  inner join Project on Project.id=ProjectUser.projectId where ProjectUser.id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (projectUserId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, projectUserId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final String _result;
        if (_cursor.moveToFirst()) {
          // Column 0 is the single selected column, Project.currencyName.
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getString(0);
          }
        } else {
          _result = null;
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

  // Returns an empty list because the converters in this class are called statically and need no
  // instances.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
