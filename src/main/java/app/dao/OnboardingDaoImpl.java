/*
 * Room data-access code for the `onboarding` table, whose rows pair a type string with an is_shown
 * integer and an onboarding JSON string. save writes a whole row, inside a transaction, through an
 * insertion adapter built once in the constructor. getByType and countByType each build a pooled
 * query per call and bind the type. They then read the cursor inside a Callable that
 * CoroutinesRoom.execute runs for the caller's Continuation. When no row has the given type,
 * getByType returns null and countByType returns 0.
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

public final class OnboardingDaoImpl implements OnboardingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OnboardingWrapper> __insertionAdapterOfOnboardingWrapper;

  public OnboardingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes save overwrite instead of fail. A row that clashes on a primary or unique
    // key is deleted and the new one is written in its place.
    this.__insertionAdapterOfOnboardingWrapper = new EntityInsertionAdapter<OnboardingWrapper>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `onboarding` (`type`,`is_shown`,`onboarding_json`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OnboardingWrapper entity) {
        // Bind positions follow the column list: 1 type, 2 is_shown, 3 onboarding_json. A null
        // type or null JSON is stored as SQL NULL.
        if (entity.getType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getType());
        }
        statement.bindLong(2, entity.isShown());
        if (entity.getOnboardingJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOnboardingJson());
        }
      }
    };
    // Built for the table but never kept or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM onboarding";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object save(final OnboardingWrapper onboarding,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An exception from the adapter skips setTransactionSuccessful, so endTransaction rolls
        // the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOnboardingWrapper.insert(onboarding);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByType(final String type,
      final Continuation<? super OnboardingWrapper> $completion) {
    // There is no LIMIT. If several rows share a type, only the first row the cursor yields is
    // mapped and the rest are ignored.
    final String _sql = "SELECT * FROM onboarding WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds SQL NULL, and type = NULL matches no row, so the result is null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<OnboardingWrapper>() {
      @Override
      public OnboardingWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
          final int _cursorIndexOfOnboardingJson = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_json");
          final OnboardingWrapper _result;
          if (_cursor.moveToFirst()) {
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpShown;
            _tmpShown = _cursor.getInt(_cursorIndexOfShown);
            final String _tmpOnboardingJson;
            if (_cursor.isNull(_cursorIndexOfOnboardingJson)) {
              _tmpOnboardingJson = null;
            } else {
              _tmpOnboardingJson = _cursor.getString(_cursorIndexOfOnboardingJson);
            }
            _result = new OnboardingWrapper(_tmpType,_tmpShown,_tmpOnboardingJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement returns to Room's pool only after its cursor is closed, on success and
          // on exception alike.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns how many rows have this type.
  @Override
  public Object countByType(final String type, final Continuation<? super Integer> $completion) {
    // COUNT(*) always yields exactly one row, so with two matching rows the result is 2, and a
    // null type, which = never matches, gives 0.
    final String _sql = "SELECT COUNT(*) FROM onboarding WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Column 0 holds the single COUNT(*) value. Checking isNull first keeps a NULL from
          // being read as a number, and the else branch covers an empty cursor with 0.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Cursor and statement are freed even if reading the count throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
