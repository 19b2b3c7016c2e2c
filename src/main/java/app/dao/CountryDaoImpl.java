/*
 * Keeps two Room tables, countries and countries_info, each holding an int id and one JSON string
 * column. Each table has its own insertion adapter, shared DELETE statement and SELECT *, and
 * every method runs its work through CoroutinesRoom.execute so the result reaches the caller
 * through the Continuation. insertCountries, getCountries and getCountryCount work on
 * countries_info. insertCountryEntities, getCountryEntities and getCountryEntityCount work on
 * countries. Writes and clears each run in their own transaction, while reads run outside one and
 * release their pooled query when they finish.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"deprecation", "removal"})
public final class CountryDaoImpl implements CountryDao {
  // Shared by both adapters, both DELETE statements and every callable; each transaction is begun
  // and ended on it within one callable.
  private final RoomDatabase db;

  // Writes the countries table: id to placeholder 1 and country_json to placeholder 2.
  private final EntityInsertionAdapter<CountryWrapper> countriesAdapter;

  // Writes the countries_info table, which getCountries reads and getCountryCount clears.
  private final EntityInsertionAdapter<CountryInfoWrapper> countriesInfoAdapter;

  private final SharedSQLiteStatement deleteCountriesAdapter;

  // Compiled once and reused; each acquire must be matched by a release so the statement can be
  // handed out again.
  private final SharedSQLiteStatement deleteCountriesInfoAdapter;

  public CountryDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.countriesAdapter = new EntityInsertionAdapter<CountryWrapper>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a country saved again with a clashing id overwrites the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `countries` (`id`,`country_json`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CountryWrapper entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCountryJson() == null) {
          statement.bindNull(2);
        } else {
          // A null JSON string is bound as SQL NULL because bindString does not accept null.
          statement.bindString(2, entity.getCountryJson());
        }
      }
    };
    this.countriesInfoAdapter = new EntityInsertionAdapter<CountryInfoWrapper>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `countries_info` (`id`,`country_info_json`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CountryInfoWrapper entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCountryInfoJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountryInfoJson());
        }
      }
    };
    this.deleteCountriesAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM countries";
      }
    };
    this.deleteCountriesInfoAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM countries_info";
      }
    };
  }

  // No type converters are needed, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getCountries(final Continuation<? super List<CountryInfoWrapper>> $completion) {
    final String _sql = "SELECT * FROM countries_info";
    // Taken from Room's shared pool with no arguments; it is released in the finally block once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction; the list is delivered through the continuation.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CountryInfoWrapper>>() {
      @Override
      public List<CountryInfoWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "country_info_json");
          // The row count only presizes the list; an empty table gives an empty list rather than
          // null.
          final List<CountryInfoWrapper> _result = new ArrayList<CountryInfoWrapper>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CountryInfoWrapper _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryInfoJson;
            if (_cursor.isNull(_cursorIndexOfCountryInfoJson)) {
              _tmpCountryInfoJson = null;
            } else {
              _tmpCountryInfoJson = _cursor.getString(_cursorIndexOfCountryInfoJson);
            }
            // The JSON text is stored as is in the wrapper and is not parsed here.
            _item = new CountryInfoWrapper(_tmpId,_tmpCountryInfoJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes all rows of countries_info and returns how many were removed.
  @Override
  public Object getCountryCount(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteCountriesInfoAdapter.acquire();
        db.beginTransaction();
        try {
          // The result is the number of rows deleted, for example 12 when twelve countries were
          // stored, or 0 on an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          // Without this flag endTransaction rolls back; if the delete throws before it, nothing
          // is removed and the exception reaches the caller.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          deleteCountriesInfoAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCountries(final List<CountryInfoWrapper> countries,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // The whole list is written in one transaction, so a failure part way rolls back every
          // row; the returned ids follow list order.
          final List<Long> _result = countriesInfoAdapter.insertAndReturnIdsList(countries);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCountryEntities(final List<CountryWrapper> countries,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // Row ids come back in the same order as the list, so two countries give two ids and an
          // empty list gives an empty id list.
          final List<Long> _result = countriesAdapter.insertAndReturnIdsList(countries);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCountryEntities(final Continuation<? super List<CountryWrapper>> $completion) {
    final String _sql = "SELECT * FROM countries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CountryWrapper>>() {
      @Override
      public List<CountryWrapper> call() throws Exception {
        // The cursor is closed and the pooled query released in finally, even if reading a column
        // throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "country_json");
          final List<CountryWrapper> _result = new ArrayList<CountryWrapper>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CountryWrapper _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCountryJson;
            if (_cursor.isNull(_cursorIndexOfCountryJson)) {
              _tmpCountryJson = null;
            } else {
              _tmpCountryJson = _cursor.getString(_cursorIndexOfCountryJson);
            }
            _item = new CountryWrapper(_tmpId,_tmpCountryJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes all rows of countries and returns how many were removed.
  @Override
  public Object getCountryEntityCount(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquire, delete, commit and release in that order, as in the other clear, so the shared
        // statement is always given back.
        final SupportSQLiteStatement _stmt = deleteCountriesAdapter.acquire();
        db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          deleteCountriesAdapter.release(_stmt);
        }
      }
    }, $completion);
  }
}
