/*
 * Room-style data access over two tables. push_messages rows are keyed by a uuid and carry an
 * optional message id, delivery time and JSON body. push_message_details rows pair a type with a
 * show count. Each method finishes through a Kotlin continuation by passing a Callable to
 * CoroutinesRoom.execute. Writes pass true and run in explicit transactions. Reads pass a
 * cancellation signal, so a cancelled coroutine can stop the query. Inserts use the two insertion
 * adapters, full deletes use the shared statements, and id-list deletes build one statement per
 * call.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import kotlin.coroutines.Continuation;

/**
 * DAO over push_messages and push_message_details, in the form of its siblings. As in
 * NotificationDaoImpl, the count-named methods delete and return how many rows went:
 * getMessageCount empties push_messages, getPendingCount empties push_message_details.
 */
public final class PushMessageDaoImpl implements PushMessageDao {
  private final RoomDatabase db;

  /**
   * Both adapters use INSERT OR REPLACE, so a row that clashes with an existing key replaces it
   * instead of failing.
   */
  private final EntityInsertionAdapter<PushMessageWrapper> pushMessagesAdapter;

  private final EntityInsertionAdapter<PushMessageDetailsWrapper> detailsAdapter;

  /**
   * Shared statements are compiled once and reused; deleteAll acquires and releases them around
   * each run.
   */
  private final SharedSQLiteStatement deleteAllMessages;

  private final SharedSQLiteStatement deleteAllDetails;

  public PushMessageDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.pushMessagesAdapter = new EntityInsertionAdapter<PushMessageWrapper>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `push_messages` (`uuid`,`message_id`,`delivery_timestamp`,`push_message_json`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PushMessageWrapper entity) {
        // uuid is bound with no null check, unlike the three columns after it, so every entity
        // must carry one.
        statement.bindString(1, entity.getUuid());
        if (entity.getMessageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessageId());
        }
        if (entity.getDeliveryTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDeliveryTimestamp());
        }
        if (entity.getPushMessageJson() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPushMessageJson());
        }
      }
    };
    this.detailsAdapter = new EntityInsertionAdapter<PushMessageDetailsWrapper>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `push_message_details` (`type`,`show_count`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PushMessageDetailsWrapper entity) {
        // type is bound with no null check. show_count is bound as a long and read back with
        // getInt in findMessage.
        statement.bindString(1, entity.getType());
        statement.bindLong(2, entity.getShowCount());
      }
    };
    this.deleteAllMessages = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM push_messages";
      }
    };
    this.deleteAllDetails = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM push_message_details";
      }
    };
  }

  /**
   * No type converters are needed, because every column binds as a string or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object saveMessage(final PushMessageDetailsWrapper message,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        db.beginTransaction();
        try {
          final Long _result = detailsAdapter.insertAndReturnId(message);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<PushMessageWrapper> list,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // Returns one row id per entity, in list order. The whole list shares one transaction,
          // so a failure midway keeps none of it.
          final List<Long> _result = pushMessagesAdapter.insertAndReturnIdsList(list);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByIds(final List<String> id, final Continuation<? super Integer> $completion) {
    // deleteByIds matches message_id and markDelivered matches uuid; both remove the matching
    // rows.
    return deleteIn("message_id", id, $completion);
  }

  @Override
  public Object markDelivered(final List<String> id,
      final Continuation<? super Integer> $completion) {
    return deleteIn("uuid", id, $completion);
  }

  // Deletes the push_messages rows whose column holds one of the values, one position per value.
  private Object deleteIn(final String column, final List<String> values,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The column name is concatenated into the SQL, and each value gets its own placeholder.
        // With three ids the text ends in IN (?,?,?).
        _stringBuilder.append("DELETE FROM push_messages WHERE ").append(column).append(" IN (");
        StringUtil.appendPlaceholders(_stringBuilder, values.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        // Indices start at 1, as SQLite binds them. A null value binds NULL, which no row's column
        // equals, so it removes nothing.
        for (String _item : values) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        db.beginTransaction();
        try {
          // The result is the number of rows deleted.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllPushMessages(final Continuation<? super List<PushMessageWrapper>> $completion) {
    // The query is acquired outside the Callable with no arguments and released in its finally, so
    // each call uses the pooled query once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM push_messages", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal,
        new Callable<List<PushMessageWrapper>>() {
      @Override
      public List<PushMessageWrapper> call() throws Exception {
        // Column indices are looked up by name once. Each row then maps to a PushMessageWrapper,
        // and NULL columns become null, except uuid, which is read as given.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfDeliveryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_timestamp");
          final int _cursorIndexOfPushMessageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "push_message_json");
          final List<PushMessageWrapper> _result = new ArrayList<PushMessageWrapper>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new PushMessageWrapper(
                _cursor.getString(_cursorIndexOfUuid),
                _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId),
                _cursor.isNull(_cursorIndexOfDeliveryTimestamp) ? null : _cursor.getLong(_cursorIndexOfDeliveryTimestamp),
                _cursor.isNull(_cursorIndexOfPushMessageJson) ? null : _cursor.getString(_cursorIndexOfPushMessageJson)));
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getMessageCount(final Continuation<? super Integer> $completion) {
    return deleteAll(deleteAllMessages, $completion);
  }

  @Override
  public Object getPendingCount(final Continuation<? super Integer> $completion) {
    return deleteAll(deleteAllDetails, $completion);
  }

  /**
   * The shared statement is acquired before the transaction and released after endTransaction in
   * the finally, so it returns for reuse even on failure. The result is the count of deleted rows,
   * 0 for an empty table.
   */
  private Object deleteAll(final SharedSQLiteStatement statement,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = statement.acquire();
        db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          statement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findMessage(final String id,
      final Continuation<? super PushMessageDetailsWrapper> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM push_message_details WHERE type = ? LIMIT 1", 1);
    // The id argument is matched against the type column. LIMIT 1 with moveToFirst gives the first
    // match, or null when no row has that type.
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal,
        new Callable<PushMessageDetailsWrapper>() {
      @Override
      public PushMessageDetailsWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_count");
          if (_cursor.moveToFirst()) {
            return new PushMessageDetailsWrapper(_cursor.getString(_cursorIndexOfType),
                _cursor.getInt(_cursorIndexOfShowCount));
          }
          return null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
