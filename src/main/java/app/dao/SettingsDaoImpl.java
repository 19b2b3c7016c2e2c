/*
 * Keeps app settings as JSON text in one Room table, settings. getSettings reads back the first
 * row or null, saveSettings writes a row with INSERT OR REPLACE, and clearSettings deletes every
 * row. Each method runs through CoroutinesRoom.execute, which passes its result to the supplied
 * Continuation; the two writes each run in their own transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"deprecation", "removal"})
public final class SettingsDaoImpl implements SettingsDao {
  private final RoomDatabase db;

  // Binds id to placeholder 1 and settings_json to placeholder 2, sending a null JSON string as
  // SQL NULL.
  private final EntityInsertionAdapter<SettingsWrapper> insertionAdapter;

  // Shared compiled DELETE that clearSettings acquires and releases around each use.
  private final SharedSQLiteStatement deleteAdapter;

  public SettingsDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<SettingsWrapper>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means saving with an id that is already stored overwrites that row, so
        // repeated saves under one id keep a single row.
        return "INSERT OR REPLACE INTO `settings` (`id`,`settings_json`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SettingsWrapper entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getSettingsJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSettingsJson());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM settings";
      }
    };
  }

  // No type converters are needed, since the columns map to an int and a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getSettings(final Continuation<? super SettingsWrapper> $completion) {
    final String _sql = "SELECT * FROM settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<SettingsWrapper>() {
      @Override
      public SettingsWrapper call() throws Exception {
        // The cancellation signal is passed to the query, so cancelling the calling coroutine can
        // stop the read.
        final Cursor _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSettingsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "settings_json");
          final SettingsWrapper _result;
          // Only the first row is read: an empty table gives null and any later rows are ignored,
          // so the result depends on which row SQLite returns first.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSettingsJson;
            if (_cursor.isNull(_cursorIndexOfSettingsJson)) {
              _tmpSettingsJson = null;
            } else {
              _tmpSettingsJson = _cursor.getString(_cursorIndexOfSettingsJson);
            }
            _result = new SettingsWrapper(_tmpId,_tmpSettingsJson);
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
  public Object clearSettings(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        db.beginTransaction();
        try {
          // The count of deleted rows is discarded; callers only get Unit once the transaction
          // commits.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveSettings(final SettingsWrapper settings,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // insert returns no row id here; if it throws, setTransactionSuccessful is skipped and
          // endTransaction rolls back.
          insertionAdapter.insert(settings);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }
}
