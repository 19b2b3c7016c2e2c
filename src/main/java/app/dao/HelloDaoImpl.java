/*
 * Room data-access code for the `hello` table, whose rows carry an int id and a nullable JSON
 * string. Each public method puts its SQL in a Callable and hands it to CoroutinesRoom.execute
 * with the caller's Continuation, so the result reaches the caller through the coroutine. The
 * constructor builds one insertion adapter and one shared DELETE statement on the same database.
 * saveHello and clearHello reuse those inside a transaction. getHello builds a fresh pooled query
 * on each call and maps at most one row back to a HelloWrapper.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class HelloDaoImpl implements HelloDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HelloWrapper> __insertionAdapterOfHelloWrapper;

  private final SharedSQLiteStatement __deleteQueryDeleteHello;

  public HelloDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its INSERT once and rebinds it for each entity. With OR REPLACE, a row
    // that clashes on a primary or unique key is deleted and rewritten instead of raising a
    // constraint error.
    this.__insertionAdapterOfHelloWrapper = new EntityInsertionAdapter<HelloWrapper>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hello` (`id`,`hello_json`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final HelloWrapper entity) {
        // Parameter indexes are 1-based and follow the column list in the query: 1 is id and 2 is
        // hello_json.
        statement.bindLong(1, entity.getId());
        if (entity.getHelloJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getHelloJson());
        }
      }
    };
    // One compiled DELETE with no WHERE clause, so it empties the table. clearHello must pair its
    // acquire with a release so the statement can be handed out again.
    this.__deleteQueryDeleteHello = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hello";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getHello(final Continuation<? super HelloWrapper> $completion) {

    // There is no ORDER BY, so with several rows LIMIT 1 takes whichever row SQLite yields first.
    final String _sql = "SELECT * FROM hello LIMIT 1";

    // Taken from Room's shared pool with zero bound arguments. It goes back to the pool in the
    // finally block, only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<HelloWrapper>() {
      @Override
      public HelloWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHelloId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHelloJson = CursorUtil.getColumnIndexOrThrow(_cursor, "hello_json");
          final HelloWrapper _result;
          // On an empty table moveToFirst is false, and the caller receives null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final int _tmpHelloId;
            _tmpHelloId = _cursor.getInt(_cursorIndexOfHelloId);
            final String _tmpHelloJson;
            if (_cursor.isNull(_cursorIndexOfHelloJson)) {
              _tmpHelloJson = null;
            } else {
              _tmpHelloJson = _cursor.getString(_cursorIndexOfHelloJson);
            }
            _result = new HelloWrapper(_tmpHelloId,_tmpHelloJson);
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

  @Override
  public Object clearHello(final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write, so Room runs it in its transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteQueryDeleteHello.acquire();
        // The statement is acquired before the transaction begins and released only after the
        // transaction ends, even when the delete throws.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // endTransaction commits only after this mark. If executeUpdateDelete throws, the mark
          // is skipped and the delete rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteQueryDeleteHello.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveHello(final HelloWrapper hello,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert gets its own transaction. An exception from the adapter skips
        // setTransactionSuccessful, so endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHelloWrapper.insert(hello);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
