/*
 * Stores and reads per-user notification counters in a Room database, implementing
 * NotificationCountDao. Writes go through an insertion adapter that binds a NotificationCount's
 * six fields to a precompiled INSERT OR REPLACE statement. Reads run a query by userId and copy
 * the first matching row into a new NotificationCount. Both operations share the one RoomDatabase,
 * each runs in its own transaction, and each refuses to start while a suspending transaction is
 * active.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.account.db.NotificationCount;

import java.util.Collections;
import java.util.List;

public final class NotificationCountDao_Impl implements NotificationCountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationCount> __insertionAdapterOfNotificationCount;

  public NotificationCountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because the statement is INSERT OR REPLACE, inserting a NotificationCount whose userId
    // already has a row overwrites that row rather than failing.
    this.__insertionAdapterOfNotificationCount = new EntityInsertionAdapter<NotificationCount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NotificationCount` (`userId`,`pendingProjectCount`,`ticketCount`,`announcementCount`,`promoCodeCount`,`generalCount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationCount value) {
        // Bind indices 1 to 6 follow the column order in createQuery, so reordering one requires
        // reordering the other; a null userId is bound as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        stmt.bindLong(2, value.getPendingProjectCount());
        stmt.bindLong(3, value.getTicketCount());
        stmt.bindLong(4, value.getAnnouncementCount());
        stmt.bindLong(5, value.getPromoCodeCount());
        stmt.bindLong(6, value.getGeneralCount());
      }
    };
  }

  /**
   * Returns an empty list because every column here is bound and read as a plain integer, so no
   * type converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final NotificationCount notificationCount) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the write back.
      __insertionAdapterOfNotificationCount.insert(notificationCount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NotificationCount getOne(final long userId) {
    final String _sql = "SELECT * FROM NotificationCount WHERE userId=?";
    // The pooled statement is acquired with one argument slot for the userId and must be released
    // after use, which the inner finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indices are looked up by name, so a missing column raises an exception here
        // instead of yielding a wrong index.
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfPendingProjectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingProjectCount");
        final int _cursorIndexOfTicketCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketCount");
        final int _cursorIndexOfAnnouncementCount = CursorUtil.getColumnIndexOrThrow(_cursor, "announcementCount");
        final int _cursorIndexOfPromoCodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "promoCodeCount");
        final int _cursorIndexOfGeneralCount = CursorUtil.getColumnIndexOrThrow(_cursor, "generalCount");
        final NotificationCount _result;
        // Only the first row is read; when no row matches userId, the method returns null instead
        // of an empty object.
        if (_cursor.moveToFirst()) {
          _result = new NotificationCount();
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final int _tmpPendingProjectCount;
          _tmpPendingProjectCount = _cursor.getInt(_cursorIndexOfPendingProjectCount);
          _result.setPendingProjectCount(_tmpPendingProjectCount);
          final int _tmpTicketCount;
          _tmpTicketCount = _cursor.getInt(_cursorIndexOfTicketCount);
          _result.setTicketCount(_tmpTicketCount);
          final int _tmpAnnouncementCount;
          _tmpAnnouncementCount = _cursor.getInt(_cursorIndexOfAnnouncementCount);
          _result.setAnnouncementCount(_tmpAnnouncementCount);
          final int _tmpPromoCodeCount;
          _tmpPromoCodeCount = _cursor.getInt(_cursorIndexOfPromoCodeCount);
          _result.setPromoCodeCount(_tmpPromoCodeCount);
          final int _tmpGeneralCount;
          _tmpGeneralCount = _cursor.getInt(_cursorIndexOfGeneralCount);
          _result.setGeneralCount(_tmpGeneralCount);
        } else {
          _result = null;
        }
        // The transaction is marked successful before returning, so the outer finally commits
        // instead of rolling back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released on both normal return and exception.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
