/*
 * Reads and writes custodian teams in SQLite through Room, joining ProjectUserTeam and ProjectUser
 * to find a user's memberships. Writes run inside a transaction: insert uses the insertion
 * adapter, and the delete and update statements are reused through acquire() and release(). Reads
 * bind their arguments into a RoomSQLiteQuery and run it through DBUtil.query. The rows are mapped
 * by query() into CustodianTeam objects, or by queryIds() into an id array, and the statement is
 * released at the end. A null Long argument is bound as SQL NULL.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CustodianTeamDao_Impl implements CustodianTeamDao {
  // Teams of a project joined to the memberships of one user of one type. Binds: userId,
  // projectId, userType.
  private static final String MEMBER_TEAMS = "SELECT DISTINCT CustodianTeam.* FROM CustodianTeam"
      + " INNER JOIN ProjectUserTeam ON ProjectUserTeam.teamId = CustodianTeam.id"
      + " INNER JOIN ProjectUser ON ProjectUser.id = ProjectUserTeam.projectUserId"
      + " WHERE ProjectUser.userId = ? AND CustodianTeam.projectId = ? AND ProjectUser.userType = ?";

  private final RoomDatabase __db;

  /**
   * The statement is INSERT OR REPLACE, so inserting a team whose id already exists replaces that
   * row instead of failing.
   */
  private final EntityInsertionAdapter<CustodianTeam> __insertionAdapterOfCustodianTeam;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTeams;

  private final SharedSQLiteStatement __preparedStmtOfCancelDefault;

  public CustodianTeamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustodianTeam = new EntityInsertionAdapter<CustodianTeam>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CustodianTeam` (`id`,`projectId`,`name`,`isDefault`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustodianTeam value) {
        // The bind indices 1 to 4 follow the column order in the INSERT text. A null id, projectId
        // or name is stored as NULL.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getProjectId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getProjectId());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        // The boolean is stored as 1 or 0. query() turns any nonzero value back into true.
        statement.bindLong(4, value.isDefault() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CustodianTeam WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteTeams = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CustodianTeam WHERE projectId = ?";
      }
    };
    this.__preparedStmtOfCancelDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE CustodianTeam SET isDefault = 0 WHERE projectId = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Long insert(CustodianTeam custodianTeam) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id returned by insertAndReturnId is handed back only after the transaction is marked
      // successful.
      final Long _result = __insertionAdapterOfCustodianTeam.insertAndReturnId(custodianTeam);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(Long id) {
    execute(__preparedStmtOfDeleteById, id);
  }

  @Override
  public void deleteTeams(Long projectId) {
    execute(__preparedStmtOfDeleteTeams, projectId);
  }

  @Override
  public void cancelDefault(Long projectId) {
    execute(__preparedStmtOfCancelDefault, projectId);
  }

  /**
   * Each shared statement used here has exactly one placeholder, so this method binds only index
   * 1.
   */
  private void execute(SharedSQLiteStatement _preparedStmt, Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _preparedStmt.acquire();
    // A null argument is bound as NULL. In SQL, "= NULL" matches no row, so nothing is deleted or
    // updated.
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
      // The transaction is ended first, and the statement is released in the finally block. The
      // statement is returned for reuse even when the update throws.
      __db.endTransaction();
      _preparedStmt.release(_stmt);
    }
  }

  @Override
  public CustodianTeam getOne(Long id) {
    final List<CustodianTeam> _result = query(acquire("SELECT * FROM CustodianTeam WHERE id = ?", id));
    // Returns null when no row has this id, which includes a null id.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public CustodianTeam getOneByProjectUserId(Long projectUserId) {
    final List<CustodianTeam> _result = query(acquire("SELECT CustodianTeam.* FROM CustodianTeam"
        + " INNER JOIN ProjectUserTeam ON ProjectUserTeam.teamId = CustodianTeam.id WHERE ProjectUserTeam.projectUserId = ?", projectUserId));
    // When the project user belongs to several teams, only the first row is returned. The query
    // has no ORDER BY, so SQLite chooses which one.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<CustodianTeam> getCustodianTeams(Long projectId) {
    return query(acquire("SELECT * FROM CustodianTeam WHERE projectId = ? ORDER BY id", projectId));
  }

  @Override
  public List<CustodianTeam> getCustodianTeams(long[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CustodianTeam WHERE id IN (");
    // The number of placeholders equals the number of ids. For example, 3 ids give "IN (?,?,?)",
    // bound at indices 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(") ORDER BY id");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.length);
    int _argIndex = 1;
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return query(_statement);
  }

  @Override
  public List<CustodianTeam> getManagerCustodianTeams(Long userId, Long projectId, int userType) {
    // userType is widened to long so that it fits the Long varargs of acquire(). The three
    // arguments fill the three placeholders of MEMBER_TEAMS in order.
    return query(acquire(MEMBER_TEAMS + " ORDER BY CustodianTeam.id", userId, projectId, (long) userType));
  }

  @Override
  public List<CustodianTeam> getManagerCustodianTeamsWithBasicAccess(Long userId, Long projectId, int userType,
                                                                    Boolean accountTitle, Boolean costCenter,
                                                                    Boolean contact, Boolean finalization) {
    // Each permission is bound twice, once for "? IS NULL" and once for the comparison. A null
    // permission therefore disables its filter, and a non-null one must equal 1 or 0. For example,
    // with accountTitle true and the rest null, the bindings after the first three are 1,1 then
    // NULL,NULL three times, 11 in all.
    return query(acquire(MEMBER_TEAMS
        + " AND (? IS NULL OR ProjectUserTeam.accountTitlePermission = ?)"
        + " AND (? IS NULL OR ProjectUserTeam.costCenterPermission = ?)"
        + " AND (? IS NULL OR ProjectUserTeam.contactPermission = ?)"
        + " AND (? IS NULL OR ProjectUserTeam.pettyCashFinalizedPermission = ?)"
        + " ORDER BY CustodianTeam.id", userId, projectId, (long) userType,
        flag(accountTitle), flag(accountTitle), flag(costCenter), flag(costCenter),
        flag(contact), flag(contact), flag(finalization), flag(finalization)));
  }

  @Override
  public long[] getOwnerAdminActiveTeams(Long projectId) {
    // Returns the ids of every team in the project, with no filter on user or state.
    return queryIds(acquire("SELECT id FROM CustodianTeam WHERE projectId = ? ORDER BY id", projectId));
  }

  @Override
  public long[] getActiveTeams(Long userId, Long projectId, int state, int[] userTypes) {
    // This filters on ProjectUser.projectId, whereas MEMBER_TEAMS filters on
    // CustodianTeam.projectId.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT DISTINCT ProjectUserTeam.teamId FROM ProjectUserTeam INNER JOIN ProjectUser ON ProjectUser.id = ProjectUserTeam.projectUserId");
    _stringBuilder.append(" WHERE ProjectUser.userId = ? AND ProjectUser.projectId = ? AND ProjectUser.state = ? AND ProjectUser.userType IN (");
    StringUtil.appendPlaceholders(_stringBuilder, userTypes.length);
    _stringBuilder.append(") ORDER BY ProjectUserTeam.teamId");
    // The argument count is 3 fixed values plus the user types. With userTypes {1, 2} there are 5
    // arguments, and the types go to indices 4 and 5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 3 + userTypes.length);
    bind(_statement, 1, userId);
    bind(_statement, 2, projectId);
    _statement.bindLong(3, state);
    int _argIndex = 4;
    for (int _item : userTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return queryIds(_statement);
  }

  private static Long flag(Boolean value) {
    // Maps true to 1, false to 0, and null to null. Null lets the "? IS NULL" checks above skip
    // that filter.
    return value == null ? null : (value ? 1L : 0L);
  }

  private static void bind(RoomSQLiteQuery _statement, int _argIndex, Long value) {
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, value);
    }
  }

  /**
   * The arguments are bound from index 1 in the order given. The SQL must contain exactly as many
   * placeholders as there are arguments.
   */
  private static RoomSQLiteQuery acquire(String _sql, Long... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      bind(_statement, i + 1, args[i]);
    }
    return _statement;
  }

  private long[] queryIds(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the cursor's row count. Each entry comes from the first result
      // column.
      final long[] _result = new long[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        _result[_index++] = _cursor.getLong(0);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor is closed, in both the success and the
      // failure case.
      _statement.release();
    }
  }

  // Runs the query and maps every row to a CustodianTeam; the statement is released afterwards.
  private List<CustodianTeam> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once per query and throws if the column is missing.
      // Every caller selects all CustodianTeam columns, so all four names are present.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final List<CustodianTeam> _result = new ArrayList<CustodianTeam>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustodianTeam _item = new CustodianTeam();
        // A NULL id, projectId or name becomes a null field instead of 0 or an empty string.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setProjectId(_cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getLong(_cursorIndexOfProjectId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setDefault(_cursor.getInt(_cursorIndexOfIsDefault) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
