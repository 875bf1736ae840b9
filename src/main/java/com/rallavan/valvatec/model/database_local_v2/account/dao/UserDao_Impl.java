/*
 * Reads and writes User rows through Room, mapping each cursor row to a User and converting the
 * state column with ConverterUserState. The single and batch inserts each use INSERT OR REPLACE
 * inside a transaction. getOne and the member queries build a RoomSQLiteQuery and pass it to the
 * private query helper, which maps the rows and releases the statement. getOneFull calls getOne
 * inside a transaction and then adds the user's PremiumState row, if one exists. Both public
 * member lookups go to one private getMembers, which finds the users who share a project with an
 * owner.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterPremiumState;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterUserState;
import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumState;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.relation.UserFull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Insert adapter shared by both insert overloads.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // A user whose id already exists replaces the stored row.
        return "INSERT OR REPLACE INTO `User` (`id`,`firstName`,`lastName`,`email`,`phoneNumber`,`state`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, User value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPhoneNumber());
        }
        // The state enum is stored as the integer from ConverterUserState.toState, and query maps
        // it back with toUserState.
        statement.bindLong(6, ConverterUserState.toState(value.getState()));
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside its own transaction, so a failure rolls the insert back.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<User> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch is one transaction, so either all users are written or none are.
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getOne(Long id) {
    // query releases this statement, so it must not be used after the call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    final List<User> _result = query(_statement);
    // Returns the first mapped row, or null when no user has the id.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public UserFull getOneFull(Long id) {
    // The user and premium reads share one transaction, so both see the same database state.
    __db.beginTransaction();
    try {
      final User _user = getOne(id);
      UserFull _result = null;
      if (_user != null) {
        _result = new UserFull();
        _result.setUser(_user);
        // The PremiumState columns are selected by name in a fixed order, so the cursor reads
        // below use positions 0 to 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `userId`,`premiumState`,`isGift`,`isLastPlan` FROM `PremiumState` WHERE `userId` = ?", 1);
        _statement.bindLong(1, _user.getId());
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first matching row is used. When there is none, the result keeps its user and
          // its premium state stays unset.
          if (_cursor.moveToFirst()) {
            final PremiumState _premiumState = new PremiumState();
            _premiumState.setUserId(_cursor.isNull(0) ? null : _cursor.getLong(0));
            _premiumState.setPremiumState(ConverterPremiumState.toPremiumState(_cursor.getInt(1)));
            // isGift and isLastPlan are stored as integers, and any nonzero value reads as true.
            _premiumState.setGift(_cursor.getInt(2) != 0);
            _premiumState.setLastPlan(_cursor.getInt(3) != 0);
            _result.setPremiumState(_premiumState);
          }
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
      // Marks the read transaction successful even when the user is missing, in which case null is
      // returned.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> getMembersByState(Long ownerId, int ownerType, int state, List<Long> excludeIds) {
    // Runs the same query as getInactiveMember. Which users come back depends only on the state
    // argument.
    return getMembers(ownerId, ownerType, state, excludeIds);
  }

  @Override
  public List<User> getInactiveMember(Long ownerId, int ownerType, int state, List<Long> excludeIds) {
    // Shares getMembers with getMembersByState, so the caller chooses inactive members through the
    // state value.
    return getMembers(ownerId, ownerType, state, excludeIds);
  }

  private List<User> getMembers(Long ownerId, int ownerType, int state, List<Long> excludeIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // DISTINCT collapses a user who shares several projects with the owner into a single row.
    _stringBuilder.append("SELECT DISTINCT User.* FROM User INNER JOIN ProjectUser ON ProjectUser.userId = User.id");
    // The subquery selects the projects where ownerId has the given userType, and the outer join
    // then keeps users of those projects.
    _stringBuilder.append(" WHERE ProjectUser.projectId IN (SELECT projectId FROM ProjectUser WHERE userId = ? AND userType = ?)");
    // The owner is left out by user id, and only memberships in the given state count.
    _stringBuilder.append(" AND ProjectUser.userId != ? AND ProjectUser.state = ? AND User.id NOT IN (");
    // Adds one placeholder per excluded id. With an empty list the text becomes NOT IN (), which
    // SQLite accepts and which excludes nobody.
    StringUtil.appendPlaceholders(_stringBuilder, excludeIds.size());
    _stringBuilder.append(")");
    // Four fixed arguments plus one per excluded id. For example, two excluded ids give 6
    // arguments, bound at positions 5 and 6.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 4 + excludeIds.size());
    if (ownerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, ownerId);
    }
    _statement.bindLong(2, ownerType);
    // ownerId is bound a second time because it fills both the subquery's userId and the userId !=
    // check.
    if (ownerId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, ownerId);
    }
    _statement.bindLong(4, state);
    // Excluded ids start at position 5, right after the four fixed arguments.
    int _argIndex = 5;
    for (Long _item : excludeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return query(_statement);
  }

  // Runs the query and maps every row to a User; the statement is released afterwards.
  private List<User> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks columns up by name, so the SELECT * order does not matter. A missing column throws
      // rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // Presizes the list to the row count so adding rows never grows it.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item = new User();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setFirstName(_cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName));
        _item.setEmail(_cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
        _item.setPhoneNumber(_cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber));
        // state is read as an int without a null check, so a NULL column reaches the converter as
        // 0.
        _item.setState(ConverterUserState.toUserState(_cursor.getInt(_cursorIndexOfState)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
