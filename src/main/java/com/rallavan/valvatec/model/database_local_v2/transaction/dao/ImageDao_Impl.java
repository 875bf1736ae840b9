/*
 * Implements image-record storage on Room over SQLite, where each row keeps an id, optional
 * payment and receive ids, a path, a name and a createAt text. The constructor prepares one insert
 * adapter, shared by both insert overloads, and two shared delete statements filtering on payment
 * id and on receive id. Each public method runs its work in its own transaction, and the two read
 * methods build Image objects by looking up columns by name. A null parent id binds NULL, which an
 * equality filter never matches, so that delete or read affects no rows.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDao_Impl implements ImageDao {
  private final RoomDatabase __db;

  // Used by both insert overloads, so a single image and a list are written with the same six
  // columns in the same order.
  private final EntityInsertionAdapter<Image> __insertionAdapterOfImage;

  // Compiled once and reused; each acquire in a delete method is matched by a release in its
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteImagesPayment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImagesReceive;

  public ImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImage = new EntityInsertionAdapter<Image>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row whose key already exists instead of failing, so inserting an
        // image again updates it.
        return "INSERT OR REPLACE INTO `Image` (`id`,`paymentId`,`receiveId`,`path`,`name`,`createAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Image value) {
        // Each field may be null and then binds SQL NULL; path, name and createAt are stored as
        // plain text.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }

        if (value.getPaymentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getPaymentId());
        }

        if (value.getReceiveId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getReceiveId());
        }

        if (value.getPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPath());
        }

        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }

        if (value.getCreateAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCreateAt());
        }
      }
    };
    this.__preparedStmtOfDeleteImagesPayment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all images with this payment id, whether or not they also carry a receive id.
        final String _query = "DELETE FROM Image WHERE paymentId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteImagesReceive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Image WHERE receiveId =?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(Image image) {
    __db.assertNotSuspendingTransaction();
    // Even a single row gets a transaction, so a failed insert is rolled back when endTransaction
    // runs without success set.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImage.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Image> image) {
    __db.assertNotSuspendingTransaction();
    // The whole list is atomic: one failing row rolls back every row written in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImage.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteImagesPayment(Long paymentId) {
    __db.assertNotSuspendingTransaction();
    // Acquire before binding; the release comes after endTransaction in the finally block, so the
    // shared statement is returned even when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImagesPayment.acquire();
    if (paymentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, paymentId);
    }
    __db.beginTransaction();
    try {
      // Only database rows are removed; nothing here touches the files at the stored paths.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteImagesPayment.release(_stmt);
    }
  }

  @Override
  public void deleteImagesReceive(Long receiveId) {
    __db.assertNotSuspendingTransaction();
    // Same steps as the payment delete, filtered on receiveId instead.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImagesReceive.acquire();
    if (receiveId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, receiveId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteImagesReceive.release(_stmt);
    }
  }

  @Override
  public List<Image> getImagePayment(Long paymentId) {
    // SELECT * leaves column positions unfixed, so the indexes below are looked up by name.
    final String _sql = "SELECT *  FROM Image WHERE paymentId=?";
    // Pooled query object sized for one argument; the release in the inner finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (paymentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, paymentId);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so all rows come from one consistent database state.
    __db.beginTransaction();
    try {
      // false skips copying the cursor, and null passes no cancellation signal.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // getColumnIndexOrThrow throws if a named column is absent, so renaming an Image column
        // without updating these names fails here instead of filling the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
        final int _cursorIndexOfReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveId");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
        // Presized from getCount; with no match the loop never runs and an empty list, not null,
        // is returned.
        final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Image _item;
          _item = new Image();
          {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
          }
          {
            final Long _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
            }
            _item.setPaymentId(_tmpPaymentId);
          }
          {
            final Long _tmpReceiveId;
            if (_cursor.isNull(_cursorIndexOfReceiveId)) {
              _tmpReceiveId = null;
            } else {
              _tmpReceiveId = _cursor.getLong(_cursorIndexOfReceiveId);
            }
            _item.setReceiveId(_tmpReceiveId);
          }
          {
            // Text columns are copied as they are; createAt stays a string and is not parsed.
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
          }
          {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
          }
          {
            final String _tmpCreateAt;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmpCreateAt = null;
            } else {
              _tmpCreateAt = _cursor.getString(_cursorIndexOfCreateAt);
            }
            _item.setCreateAt(_tmpCreateAt);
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

  @Override
  public List<Image> getImageReceive(Long receiveId) {
    // Mirror of getImagePayment with receiveId as the filter; any change to the row mapping must
    // be made in both methods.
    final String _sql = "SELECT *  FROM Image WHERE receiveId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (receiveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, receiveId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
        final int _cursorIndexOfReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveId");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
        final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Image _item;
          _item = new Image();
          {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
          }
          {
            final Long _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
            }
            _item.setPaymentId(_tmpPaymentId);
          }
          {
            final Long _tmpReceiveId;
            if (_cursor.isNull(_cursorIndexOfReceiveId)) {
              _tmpReceiveId = null;
            } else {
              _tmpReceiveId = _cursor.getLong(_cursorIndexOfReceiveId);
            }
            _item.setReceiveId(_tmpReceiveId);
          }
          {
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
          }
          {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
          }
          {
            final String _tmpCreateAt;
            if (_cursor.isNull(_cursorIndexOfCreateAt)) {
              _tmpCreateAt = null;
            } else {
              _tmpCreateAt = _cursor.getString(_cursorIndexOfCreateAt);
            }
            _item.setCreateAt(_tmpCreateAt);
          }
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
