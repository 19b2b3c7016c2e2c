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
import kotlin.Unit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over onboarding. Lookups and deletes are keyed by type.
 */
public final class OnboardingDaoImpl implements OnboardingDao {
  private final s0_2 __db;

  private final r_2<OnboardingWrapper> __insertionAdapterOfOnboardingWrapper;

  public OnboardingDaoImpl(final s0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnboardingWrapper = new r_2<OnboardingWrapper>(__db) {
      @Override
      public String d() {
        // Positions are type 1, is_shown 2, onboarding_json 3. A save whose row clashes on a
        // unique key replaces that row.
        return "INSERT OR REPLACE INTO `onboarding` (`type`,`is_shown`,`onboarding_json`) VALUES (?,?,?)";
      }

      @Override
      public void g(final w0.k_2 statement,
          final OnboardingWrapper entity) {
        // type and onboarding_json are tested for null before binding. is_shown comes from a
        // primitive int and needs no null branch.
        if (entity.getType() == null) {
          statement.u0(1);
        } else {
          statement.u(1, entity.getType());
        }
        statement.Q(2, entity.isShown());
        if (entity.getOnboardingJson() == null) {
          statement.u0(3);
        } else {
          statement.u(3, entity.getOnboardingJson());
        }
      }
    };
    // Built for the table but never kept or used.
    new z0_2(__db) {
      @Override
      public String d() {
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
    return n_2.b(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfOnboardingWrapper.h(onboarding);
          __db.D();
          return Unit.INSTANCE;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByType(final String type,
      final Continuation<? super OnboardingWrapper> $completion) {
    // There is no LIMIT. If several rows share a type, only the first row the cursor gives is
    // used, and no order is set.
    final String _sql = "SELECT * FROM onboarding WHERE type=?";
    final w0_2 _statement = w0_2.c(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.u(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = v0.c_2.a();
    return n_2.a(__db, false, _cancellationSignal,
        new Callable<OnboardingWrapper>() {
      @Override
      public OnboardingWrapper call() throws Exception {
        final Cursor _cursor = v0.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = b_2.e(_cursor, "type");
          final int _cursorIndexOfShown = b_2.e(_cursor, "is_shown");
          final int _cursorIndexOfOnboardingJson = b_2.e(_cursor, "onboarding_json");
          final OnboardingWrapper _result;
          // No row for the type gives null.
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
          // Cursor and statement are freed even if reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns how many rows have this type.
  @Override
  public Object countByType(final String type, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM onboarding WHERE type=?";
    final w0_2 _statement = w0_2.c(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.u0(_argIndex);
    } else {
      _statement.u(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = v0.c_2.a();
    return n_2.a(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = v0.c_2.c(__db, _statement, false, null);
        try {
          final Integer _result;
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
