/*
 * Implements the activity-log store on Room over SQLite. The constructor builds an insert adapter
 * and a shared delete statement on one database, and each public method runs its statement in its
 * own transaction. insert writes a batch with INSERT OR REPLACE, delete removes all rows matching
 * a model type and model id, and getActivityLog returns those rows, sorted by createAt descending,
 * joined with the causing user. Model type and log type are stored as ints through the two
 * converter classes, so the int passed to delete and getActivityLog must equal what the converter
 * writes.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.manager.entity.ActivityLogEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ConverterModelTypeActivityLog;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ConverterTypeActivityLog;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.ActivityLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityLogDao_Impl implements ActivityLogDao {
  private final RoomDatabase __db;

  // Reusable insert adapter that binds each ActivityLog to the ten placeholders in the column
  // order of its query.
  private final EntityInsertionAdapter<ActivityLog> __insertionAdapterOfActivityLog;

  // One compiled delete statement reused across calls; each acquire must be paired with a release
  // so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ActivityLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityLog = new EntityInsertionAdapter<ActivityLog>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key already exists overwrite the stored row instead of
        // failing, so inserting the same entries again replaces them.
        return "INSERT OR REPLACE INTO `ActivityLog` (`id`,`causerId`,`modelType`,`modelId`,`type`,`description`,`createAt`,`reasonTitle`,`reasonText`,`targetUserIds`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ActivityLog value) {
        // Placeholders are numbered from 1 in the column order above; each nullable field binds
        // SQL NULL rather than unboxing a null.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }

        if (value.getCauserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getCauserId());
        }

        // modelType and type have no null branch: the converters turn them into ints, and those
        // ints are bound directly.
        statement.bindLong(3, ConverterModelTypeActivityLog.toInt(value.getModelType()));

        if (value.getModelId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getModelId());
        }

        statement.bindLong(5, ConverterTypeActivityLog.toInt(value.getType()));

        if (value.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDescription());
        }

        if (value.getCreateAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCreateAt());
        }

        if (value.getReasonTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getReasonTitle());
        }

        if (value.getReasonText() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getReasonText());
        }

        if (value.getTargetUserIds() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getTargetUserIds());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must match. A null modelId binds NULL, and modelId=NULL is never true in
        // SQL, so in that case no rows are deleted.
        final String _query = "delete  FROM ActivityLog  WHERE modelType=? and modelId=?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<ActivityLog> activityLog) {
    // Throws if the calling thread is inside a suspending (coroutine) transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so if any row fails, endTransaction runs
    // without success set and none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityLog.insert(activityLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int modelType, Long modelId) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound before the transaction starts, and the statement is handed back in the
    // finally block after the transaction ends, even when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, modelType);
    if (modelId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, modelId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ActivityLogEntity> getActivityLog(int modelType, Long modelId) {
    // The inner join drops log rows whose causerId matches no User id. Ordering compares createAt
    // as text, so newest-first holds only if its format sorts chronologically. The cursor indexes
    // 0 to 9 below follow this SELECT list, so reordering it means changing every index.
    final String _sql = "SELECT ActivityLog.id , ActivityLog.description , ActivityLog.createAt ,  ActivityLog.reasonTitle , ActivityLog.reasonText ,  ActivityLog.type , ActivityLog.targetUserIds ,  User.firstName , User.lastName , User.phoneNumber  FROM ActivityLog  inner join User on ActivityLog.causerId = User.id  WHERE modelType=? and modelId=? order by createAt desc";
    // Pooled query object sized for two arguments; the release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, modelType);
    _argIndex = 2;
    if (modelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, modelId);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so that all rows come from one consistent database state
    // while the cursor is walked.
    __db.beginTransaction();
    try {
      // false leaves the cursor uncopied, and null passes no cancellation signal.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Presizing with getCount makes the cursor count the matching rows first; with no match
        // the loop never runs and an empty list is returned.
        final List<ActivityLogEntity> _result = new ArrayList<ActivityLogEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ActivityLogEntity _item;
          _item = new ActivityLogEntity();
          {
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            _item.setId(_tmpId);
          }
          {
            final String _tmpDescription;
            if (_cursor.isNull(1)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(1);
            }
            _item.setDescription(_tmpDescription);
          }
          {
            final String _tmpCreateAt;
            if (_cursor.isNull(2)) {
              _tmpCreateAt = null;
            } else {
              _tmpCreateAt = _cursor.getString(2);
            }
            _item.setCreateAt(_tmpCreateAt);
          }
          {
            final String _tmpReasonTitle;
            if (_cursor.isNull(3)) {
              _tmpReasonTitle = null;
            } else {
              _tmpReasonTitle = _cursor.getString(3);
            }
            _item.setReasonTitle(_tmpReasonTitle);
          }
          {
            final String _tmpReasonText;
            if (_cursor.isNull(4)) {
              _tmpReasonText = null;
            } else {
              _tmpReasonText = _cursor.getString(4);
            }
            _item.setReasonText(_tmpReasonText);
          }
          // type has no null check; the stored int goes straight to the converter.
          _item.setType(ConverterTypeActivityLog.fromInt(_cursor.getInt(5)));
          {
            final String _tmpTargetUserIds;
            if (_cursor.isNull(6)) {
              _tmpTargetUserIds = null;
            } else {
              _tmpTargetUserIds = _cursor.getString(6);
            }
            _item.setTargetUserIds(_tmpTargetUserIds);
          }
          {
            final String _tmpFirstName;
            if (_cursor.isNull(7)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(7);
            }
            _item.setFirstName(_tmpFirstName);
          }
          {
            final String _tmpLastName;
            if (_cursor.isNull(8)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(8);
            }
            _item.setLastName(_tmpLastName);
          }
          {
            final String _tmpPhoneNumber;
            if (_cursor.isNull(9)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(9);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
          }
          _result.add(_item);
        }
        // Success must be marked before returning, or endTransaction treats the read as failed.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled query are released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
