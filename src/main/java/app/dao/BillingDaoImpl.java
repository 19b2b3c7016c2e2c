/*
 * Stores and reads three Room tables: menu_clicks, payment_methods and tariffs. Each public method
 * wraps its work in a Callable and hands it to CoroutinesRoom.execute, which returns the result
 * through the supplied Continuation. Writes go through insertion adapters built once in the
 * constructor that issue INSERT OR REPLACE. Clears use shared DELETE statements that are acquired,
 * run inside a transaction and released. Reads take a pooled query, copy each cursor row into a
 * new wrapper in a fresh list, and close the cursor and release the query in a finally block.
 * Every adapter, statement and call uses the one RoomDatabase given to the constructor.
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
public final class BillingDaoImpl implements TariffDao {
  // Shared by every adapter, statement and callable below; each write begins and ends its
  // transaction on it within the same callable, ending it in a finally block.
  private final RoomDatabase db;

  // Built once and reused for each insert; it binds timestamp, type and city_id to placeholders 1
  // to 3, matching the column order in its INSERT text.
  private final EntityInsertionAdapter<MenuClickItem> menuClicksAdapter;

  private final EntityInsertionAdapter<PaymentMethodWrapper> paymentMethodsAdapter;

  private final EntityInsertionAdapter<TariffWrapper> tariffsAdapter;

  // Each shared DELETE keeps one compiled statement for reuse, so every acquire must be paired
  // with a release, as the clearing methods do in finally.
  private final SharedSQLiteStatement deleteMenuClicksAdapter;

  private final SharedSQLiteStatement deletePaymentMethodsAdapter;

  private final SharedSQLiteStatement deleteTariffsAdapter;

  public BillingDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.menuClicksAdapter = new EntityInsertionAdapter<MenuClickItem>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a stored row on a unique or primary key makes
        // SQLite delete the old row first, so saving the same key twice leaves one row holding the
        // later values.
        return "INSERT OR REPLACE INTO `menu_clicks` (`timestamp`,`type`,`city_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MenuClickItem entity) {
        statement.bindLong(1, entity.getTimestamp());
        // A null string is bound as SQL NULL explicitly because bindString does not accept null.
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        statement.bindLong(3, entity.getCityId());
      }
    };
    this.paymentMethodsAdapter = new EntityInsertionAdapter<PaymentMethodWrapper>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `payment_methods` (`id`,`type`,`payment_method_json`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PaymentMethodWrapper entity) {
        // id is a primitive long, so it needs no null check; type and payment_method_json may each
        // be bound as NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getPaymentMethodJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPaymentMethodJson());
        }
      }
    };
    this.tariffsAdapter = new EntityInsertionAdapter<TariffWrapper>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tariffs` (`code`,`tariff_json`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TariffWrapper entity) {
        // Even the code column may be bound as NULL here, so a tariff without a code is still
        // written.
        if (entity.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCode());
        }
        if (entity.getTariffJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTariffJson());
        }
      }
    };
    this.deleteMenuClicksAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM menu_clicks";
      }
    };
    this.deletePaymentMethodsAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM payment_methods";
      }
    };
    this.deleteTariffsAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM tariffs";
      }
    };
  }

  // No type converters are needed because every column here maps to a long, an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getTariffs(final Continuation<? super List<TariffWrapper>> $completion) {
    final String _sql = "SELECT * FROM tariffs";
    // The query comes from Room's shared pool with zero arguments and must be released once the
    // cursor is finished, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs this read outside a transaction; Room runs the Callable and passes the list on
    // through the continuation.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<TariffWrapper>>() {
      @Override
      public List<TariffWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfTariffJson = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_json");
          // The row count only presizes the list; an empty table yields an empty list, never null.
          final List<TariffWrapper> _result = new ArrayList<TariffWrapper>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TariffWrapper _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpTariffJson;
            if (_cursor.isNull(_cursorIndexOfTariffJson)) {
              _tmpTariffJson = null;
            } else {
              _tmpTariffJson = _cursor.getString(_cursorIndexOfTariffJson);
            }
            // Each row becomes a new wrapper holding the raw JSON text, which is not parsed here.
            _item = new TariffWrapper(_tmpCode,_tmpTariffJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool, and the query must not be
          // touched after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes all rows of payment_methods and returns how many were removed.
  @Override
  public Object getTariffCount(final Continuation<? super Integer> $completion) {
    // true sends this delete through Room's transaction-aware path.
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquire hands out the shared compiled DELETE; it is given back in finally even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = deletePaymentMethodsAdapter.acquire();
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, for example 4 if the table
          // held four rows, or 0 if it was already empty.
          final Integer _result = _stmt.executeUpdateDelete();
          // endTransaction commits only after this flag is set; if the delete throws first,
          // endTransaction rolls back and the exception reaches the caller.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          deletePaymentMethodsAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPaymentMethods(final List<PaymentMethodWrapper> paymentMethods,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // One transaction covers the whole list, so either every row is written or none is; the
          // ids come back in list order, so three methods give three row ids and an empty list
          // gives an empty id list.
          final List<Long> _result = paymentMethodsAdapter.insertAndReturnIdsList(paymentMethods);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getOrdersByTariffId(final int cityId,
      final Continuation<? super List<MenuClickItem>> $completion) {
    // With no ORDER BY, rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM menu_clicks WHERE city_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // cityId fills the only placeholder, index 1; for cityId 7 the query returns just the clicks
    // whose city_id is 7.
    _statement.bindLong(_argIndex, cityId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<MenuClickItem>>() {
      @Override
      public List<MenuClickItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final List<MenuClickItem> _result = new ArrayList<MenuClickItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MenuClickItem _item;
            final long _tmpTimestamp;
            // timestamp and city_id are read as primitives, so unlike type they are not checked
            // for NULL.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            _item = new MenuClickItem(_tmpTimestamp,_tmpType,_tmpCityId);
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

  // Deletes all rows of tariffs and returns how many were removed.
  @Override
  public Object getOrderCount(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Same acquire, delete, commit and release steps as the other clears, here on the tariffs
        // table.
        final SupportSQLiteStatement _stmt = deleteTariffsAdapter.acquire();
        db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          deleteTariffsAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveTariffs(final List<TariffWrapper> tariffs,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // A tariff that clashes on a unique or primary key with a stored one replaces it rather
          // than adding a second row, all within this one transaction.
          final List<Long> _result = tariffsAdapter.insertAndReturnIdsList(tariffs);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes all rows of menu_clicks and returns how many were removed.
  @Override
  public Object getPendingOrderCount(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteMenuClicksAdapter.acquire();
        db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          deleteMenuClicksAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrder(final MenuClickItem item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // insertAndReturnId gives the rowid of the single new row, boxed as a Long for the
          // continuation.
          final Long _result = menuClicksAdapter.insertAndReturnId(item);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }
}
