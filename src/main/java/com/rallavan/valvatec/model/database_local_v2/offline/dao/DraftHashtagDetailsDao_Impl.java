/*
 * Stores and reads DraftHashtagDetail rows through the Room database given to the constructor. The
 * constructor builds one insertion adapter and two reusable delete statements. Each public method
 * checks it is not inside a suspending transaction, runs its SQL in a transaction, marks it
 * successful and ends it in a finally block, so a thrown exception leaves it unmarked and rolled
 * back. The two reads bind the id, query, turn each cursor row into a new DraftHashtagDetail
 * through its setters, then release the cursor and pooled query.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftHashtagDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DraftHashtagDetailsDao_Impl implements DraftHashtagDetailsDao {
  /**
   * Database shared by every statement holder below; each method begins and ends its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds the INSERT from createQuery and binds one entity's four fields each time insert is
   * called.
   */
  private final EntityInsertionAdapter<DraftHashtagDetail> __insertionAdapterOfDraftHashtagDetail;

  /**
   * Reusable DELETE statement; each call acquires it and releases it in finally so a later call
   * can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPaymentId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByReceiveId;

  /**
   * Only creates the statement holders; no SQL runs until a method is called.
   */
  public DraftHashtagDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraftHashtagDetail = new EntityInsertionAdapter<DraftHashtagDetail>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row's key replace that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `DraftHashtagDetail` (`id`,`paymentId`,`receiveId`,`hashtagId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DraftHashtagDetail entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getPaymentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPaymentId());
        }
        if (entity.getReceiveId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getReceiveId());
        }
        if (entity.getHashtagId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getHashtagId());
        }
      }
    };
    this.__preparedStmtOfDeleteByPaymentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DraftHashtagDetail WHERE paymentId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByReceiveId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DraftHashtagDetail WHERE receiveId =?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, because every bound and read column is a Long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(DraftHashtagDetail draftHashtagDetail) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDraftHashtagDetail.insert(draftHashtagDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPaymentId(Long id) {
    __db.assertNotSuspendingTransaction();
    // Released after endTransaction, in finally, so the shared statement is returned even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPaymentId.acquire();
    // A null id binds NULL, and paymentId = NULL is never true in SQL, so a null id deletes no
    // rows.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; deleting zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPaymentId.release(_stmt);
    }
  }

  @Override
  public void deleteByReceiveId(Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReceiveId.acquire();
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
      __db.endTransaction();
      __preparedStmtOfDeleteByReceiveId.release(_stmt);
    }
  }

  @Override
  public List<DraftHashtagDetail> getHashtagPayment(Long id) {
    final String _sql = "SELECT *  FROM DraftHashtagDetail WHERE paymentId=?";
    // Takes a pooled query with one argument slot; the release in the inner finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs in a transaction like the writes; the return inside the try still passes
    // through both finally blocks, closing the cursor before the transaction ends.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up once before the loop; a missing column throws here rather
        // than on each row.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
        final int _cursorIndexOfReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveId");
        final int _cursorIndexOfHashtagId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtagId");
        // Sized to the row count; no matches yields an empty list, never null.
        final List<DraftHashtagDetail> _result = new ArrayList<DraftHashtagDetail>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final DraftHashtagDetail _item;
          _item = new DraftHashtagDetail();
          final Long _tmpId;
          // Checking isNull before getLong keeps a NULL column as a null field instead of
          // depending on what getLong returns for NULL.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpPaymentId;
          if (_cursor.isNull(_cursorIndexOfPaymentId)) {
            _tmpPaymentId = null;
          } else {
            _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
          }
          _item.setPaymentId(_tmpPaymentId);
          final Long _tmpReceiveId;
          if (_cursor.isNull(_cursorIndexOfReceiveId)) {
            _tmpReceiveId = null;
          } else {
            _tmpReceiveId = _cursor.getLong(_cursorIndexOfReceiveId);
          }
          _item.setReceiveId(_tmpReceiveId);
          final Long _tmpHashtagId;
          if (_cursor.isNull(_cursorIndexOfHashtagId)) {
            _tmpHashtagId = null;
          } else {
            _tmpHashtagId = _cursor.getLong(_cursorIndexOfHashtagId);
          }
          _item.setHashtagId(_tmpHashtagId);
          _result.add(_item);
        }
        // Marked successful only after every row is mapped; an exception during mapping skips
        // this.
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

  @Override
  public List<DraftHashtagDetail> getHashtagReceive(Long id) {
    final String _sql = "SELECT *  FROM DraftHashtagDetail WHERE receiveId=?";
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
        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
        final int _cursorIndexOfReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveId");
        final int _cursorIndexOfHashtagId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtagId");
        final List<DraftHashtagDetail> _result = new ArrayList<DraftHashtagDetail>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final DraftHashtagDetail _item;
          _item = new DraftHashtagDetail();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpPaymentId;
          if (_cursor.isNull(_cursorIndexOfPaymentId)) {
            _tmpPaymentId = null;
          } else {
            _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
          }
          _item.setPaymentId(_tmpPaymentId);
          final Long _tmpReceiveId;
          if (_cursor.isNull(_cursorIndexOfReceiveId)) {
            _tmpReceiveId = null;
          } else {
            _tmpReceiveId = _cursor.getLong(_cursorIndexOfReceiveId);
          }
          _item.setReceiveId(_tmpReceiveId);
          final Long _tmpHashtagId;
          if (_cursor.isNull(_cursorIndexOfHashtagId)) {
            _tmpHashtagId = null;
          } else {
            _tmpHashtagId = _cursor.getLong(_cursorIndexOfHashtagId);
          }
          _item.setHashtagId(_tmpHashtagId);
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
}
