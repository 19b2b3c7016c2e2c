/*
 * Room data-access code for the `notifications` table, whose rows carry a uuid, a message id, an
 * is_shown integer, an optional delivery timestamp and a push-message JSON string. Reads build a
 * pooled RoomSQLiteQuery on each call and bind any argument. A Callable then maps the cursor rows
 * to NotificationWrapper objects, and CoroutinesRoom.execute runs it for the caller's
 * Continuation. Writes use one insertion adapter and two shared DELETE statements made in the
 * constructor, or, for the bulk delete, a statement compiled on the spot. Each write runs between
 * beginTransaction and endTransaction, so a failure rolls it back.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationWrapper> __insertionAdapterOfNotificationWrapper;

  private final SharedSQLiteStatement __deleteQueryDeleteByMessageId;

  private final SharedSQLiteStatement __deleteQueryDeleteByUuid;

  public NotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Compiled once and reused for every insert. OR REPLACE turns a clash on a primary or unique
    // key into delete-then-insert, so inserting the same notification again overwrites the stored
    // row.
    this.__insertionAdapterOfNotificationWrapper = new EntityInsertionAdapter<NotificationWrapper>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notifications` (`uuid`,`message_id`,`is_shown`,`delivery_timestamp`,`push_message_json`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final NotificationWrapper entity) {
        // Bind positions must match the column list: 1 uuid, 2 message_id, 3 is_shown, 4
        // delivery_timestamp, 5 push_message_json. Each nullable field is bound as SQL NULL rather
        // than left unbound.
        if (entity.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUuid());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessageId());
        }
        // is_shown is bound without a null branch, and the getters read it back with getInt, so it
        // round-trips as a plain integer.
        statement.bindLong(3, entity.isShown());
        if (entity.getDeliveryTimestamp() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getDeliveryTimestamp());
        }
        if (entity.getPushMessageJson() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPushMessageJson());
        }
      }
    };
    // Shared statements for the two single-key deletes. countByMessageId and countByUuid each
    // acquire, bind and release one on every call.
    this.__deleteQueryDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE message_id =?";
        return _query;
      }
    };
    this.__deleteQueryDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE uuid =?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAll(final Continuation<? super List<NotificationWrapper>> $completion) {

    // Newest first. SQLite sorts NULL lowest, so with DESC the rows without a timestamp come last:
    // timestamps 300, NULL, 100, 200 come back as 300, 200, 100, NULL.
    final String _sql = "SELECT * FROM notifications ORDER BY delivery_timestamp DESC";

    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<NotificationWrapper>>() {
      @Override
      public List<NotificationWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once, before the loop. A missing column throws here
          // instead of reading the wrong field.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
          final int _cursorIndexOfDeliveryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_timestamp");
          final int _cursorIndexOfPushMessageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "push_message_json");
          // Sized from the row count up front. An empty table yields an empty list, never null.
          final List<NotificationWrapper> _result = new ArrayList<NotificationWrapper>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop stops after the last row.
          while (_cursor.moveToNext()) {
            final NotificationWrapper _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _tmpShown;
            _tmpShown = _cursor.getInt(_cursorIndexOfShown);
            // Held as Long rather than long so that a NULL delivery_timestamp reaches the wrapper
            // as null.
            final Long _tmpDeliveryTimestamp;
            if (_cursor.isNull(_cursorIndexOfDeliveryTimestamp)) {
              _tmpDeliveryTimestamp = null;
            } else {
              _tmpDeliveryTimestamp = _cursor.getLong(_cursorIndexOfDeliveryTimestamp);
            }
            final String _tmpPushMessageJson;
            if (_cursor.isNull(_cursorIndexOfPushMessageJson)) {
              _tmpPushMessageJson = null;
            } else {
              _tmpPushMessageJson = _cursor.getString(_cursorIndexOfPushMessageJson);
            }
            _item = new NotificationWrapper(_tmpUuid,_tmpMessageId,_tmpShown,_tmpDeliveryTimestamp,_tmpPushMessageJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on success and on exception. The query goes back to the shared pool only after
          // its cursor is closed.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByMessageId(final String messageId,
      final Continuation<? super NotificationWrapper> $completion) {
    // LIMIT 1 caps the read at one row. If several rows share a message id there is no ORDER BY,
    // so which one comes back is left to SQLite.
    final String _sql = "SELECT * FROM notifications WHERE message_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Because message_id = NULL is never true, the lookup then finds
    // nothing and returns null.
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<NotificationWrapper>() {
      @Override
      public NotificationWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
          final int _cursorIndexOfDeliveryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_timestamp");
          final int _cursorIndexOfPushMessageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "push_message_json");
          final NotificationWrapper _result;
          // When nothing matches, the cursor is empty and the caller receives null.
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _tmpShown;
            _tmpShown = _cursor.getInt(_cursorIndexOfShown);
            final Long _tmpDeliveryTimestamp;
            if (_cursor.isNull(_cursorIndexOfDeliveryTimestamp)) {
              _tmpDeliveryTimestamp = null;
            } else {
              _tmpDeliveryTimestamp = _cursor.getLong(_cursorIndexOfDeliveryTimestamp);
            }
            final String _tmpPushMessageJson;
            if (_cursor.isNull(_cursorIndexOfPushMessageJson)) {
              _tmpPushMessageJson = null;
            } else {
              _tmpPushMessageJson = _cursor.getString(_cursorIndexOfPushMessageJson);
            }
            _result = new NotificationWrapper(_tmpUuid,_tmpMessageId,_tmpShown,_tmpDeliveryTimestamp,_tmpPushMessageJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes the rows with this message id and returns how many were removed.
  @Override
  public Object countByMessageId(final String messageId, final Continuation<? super Integer> $completion) {
    // The true flag runs the delete as a write. The Integer is the affected-row count from
    // executeUpdateDelete: two notifications sharing one message id give 2, and an unknown or null
    // id gives 0.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired and bound before the transaction begins. The release in the finally block hands
        // the compiled DELETE back for the next call even when execution throws.
        final SupportSQLiteStatement _stmt = __deleteQueryDeleteByMessageId.acquire();
        int _argIndex = 1;
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __deleteQueryDeleteByMessageId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getByUuid(final String uuid,
      final Continuation<? super NotificationWrapper> $completion) {
    // The same single-row mapping as getByMessageId, keyed on uuid. With a null uuid the =
    // comparison matches nothing, so the result is null.
    final String _sql = "SELECT * FROM notifications WHERE uuid =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<NotificationWrapper>() {
      @Override
      public NotificationWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
          final int _cursorIndexOfDeliveryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_timestamp");
          final int _cursorIndexOfPushMessageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "push_message_json");
          final NotificationWrapper _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _tmpShown;
            _tmpShown = _cursor.getInt(_cursorIndexOfShown);
            final Long _tmpDeliveryTimestamp;
            if (_cursor.isNull(_cursorIndexOfDeliveryTimestamp)) {
              _tmpDeliveryTimestamp = null;
            } else {
              _tmpDeliveryTimestamp = _cursor.getLong(_cursorIndexOfDeliveryTimestamp);
            }
            final String _tmpPushMessageJson;
            if (_cursor.isNull(_cursorIndexOfPushMessageJson)) {
              _tmpPushMessageJson = null;
            } else {
              _tmpPushMessageJson = _cursor.getString(_cursorIndexOfPushMessageJson);
            }
            _result = new NotificationWrapper(_tmpUuid,_tmpMessageId,_tmpShown,_tmpDeliveryTimestamp,_tmpPushMessageJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes the row with this uuid and returns how many were removed.
  @Override
  public Object countByUuid(final String uuid, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // A null uuid binds SQL NULL, which removes nothing and yields 0 through the Continuation.
        final SupportSQLiteStatement _stmt = __deleteQueryDeleteByUuid.acquire();
        int _argIndex = 1;
        if (uuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uuid);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __deleteQueryDeleteByUuid.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByUuids(final List<String> uuid, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The SQL text depends on the size of the list, so it cannot come from a shared statement
        // and is compiled fresh on each call. For three uuids it reads DELETE FROM notifications
        // WHERE uuid IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM notifications WHERE uuid IN (");
        final int _inputSize = uuid.size();
        // Writes one ? per element, with commas between. An empty list writes none, giving IN (),
        // which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Binding walks the list in order with a running 1-based index, so the element at position
        // i fills placeholder i+1. A null element binds NULL and matches nothing.
        int _argIndex = 1;
        for (String _item : uuid) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // The count is rows actually removed. Duplicate uuids in the list do not count twice,
          // because each row can be deleted only once.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final NotificationWrapper notification,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives back the rowid SQLite reports for the written row, and it
          // reaches the caller through the Continuation as a Long.
          final Long _result = __insertionAdapterOfNotificationWrapper.insertAndReturnId(notification);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
