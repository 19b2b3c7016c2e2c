package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import androidx.room.n_2;
import androidx.room.r_2;
import androidx.room.s0_2;
import androidx.room.w0_2;
import androidx.room.z0_2;
import v0.b_2;
import w0.k_2;
import kotlin.Unit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the hello table. Saves replace on a key clash, reads take one row, and clears empty the
 * whole table.
 */
public final class HelloDaoImpl implements HelloDao {
  private final s0_2 __db;

  private final r_2<HelloWrapper> __insertionAdapterOfHelloWrapper;

  private final z0_2 __deleteQueryDeleteHello;

  public HelloDaoImpl(final s0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHelloWrapper = new r_2<HelloWrapper>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a save whose row clashes on a unique key overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `hello` (`id`,`hello_json`) VALUES (?,?)";
      }

      @Override
      public void g(final w0.k_2 statement, final HelloWrapper entity) {
        statement.Q(1, entity.getId());
        // hello_json may be null and is tested before binding. The id comes from a primitive int,
        // so it has no null branch.
        if (entity.getHelloJson() == null) {
          statement.u0(2);
        } else {
          statement.u(2, entity.getHelloJson());
        }
      }
    };
    this.__deleteQueryDeleteHello = new z0_2(__db) {
      @Override
      public String d() {
        // Removes every row, so a later getHello returns null until the next save.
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

    // There is no ORDER BY, so if several rows exist, which one comes back is not fixed.
    final String _sql = "SELECT * FROM hello LIMIT 1";

    final w0_2 _statement = w0_2.c(_sql, 0);
    final CancellationSignal _cancellationSignal = v0.c_2.a();

    return n_2.a(__db, false, _cancellationSignal,
        new Callable<HelloWrapper>() {
      @Override
      public HelloWrapper call() throws Exception {
        final Cursor _cursor = v0.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHelloId = b_2.e(_cursor, "id");
          final int _cursorIndexOfHelloJson = b_2.e(_cursor, "hello_json");
          final HelloWrapper _result;
          // An empty table gives null, not an exception.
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
    return n_2.b(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final k_2 _stmt = __deleteQueryDeleteHello.a();
        // The call after the write runs only if the write did not throw. The finally calls run
        // either way and hand the statement back.
        __db.e();
        try {
          _stmt.x();
          __db.D();
          return Unit.INSTANCE;
        } finally {
          __db.i();
          __deleteQueryDeleteHello.f(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveHello(final HelloWrapper hello,
      final Continuation<? super Unit> $completion) {
    return n_2.b(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfHelloWrapper.h(hello);
          __db.D();
          return Unit.INSTANCE;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }
}
