package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.s0_2;
import androidx.room.w0_2;
import androidx.room.z0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the favorites table: a bulk insert, a delete of every row, a list read and a
 * lookup by id. Writes run between db.e() and db.i(), and D() is reached only after the statement
 * succeeds.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    private final s0_2 db;

    private final androidx.room.r_2<FavoriteWrapper> favoriteInsertionAdapter;

    private final z0_2 deleteAllFavoritesStatement;

    public FavoriteDaoImpl(final s0_2 __db) {
        this.db = __db;
        this.favoriteInsertionAdapter = new androidx.room.r_2<FavoriteWrapper>(__db) {
            @Override
            public String d() {
                // A favorite whose key already exists replaces the stored one rather than failing
                // the insert.
                return "INSERT OR REPLACE INTO `favorites` (`id`,`favorite_json`) VALUES (?,?)";
            }

            // Position 1 is id and position 2 is favorite_json. A null getter value goes to u0
            // instead of u.
            @Override
            public void g(final w0.k_2 statement,
                    final FavoriteWrapper value) {
                if (value.getId() == null) {
                    statement.u0(1);
                } else {
                    statement.u(1, value.getId());
                }
                if (value.getFavoriteJson() == null) {
                    statement.u0(2);
                } else {
                    statement.u(2, value.getFavoriteJson());
                }
            }
        };
        this.deleteAllFavoritesStatement = new z0_2(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM favorites";
                return _query;
            }
        };
    }

    /**
     * Always returns the immutable empty list.
     */
    public static List<Class<?>> keptEntities() {
        return Collections.emptyList();
    }

    /**
     * The whole list goes through j() in one db.e()/db.i() pair. An exception from j() skips D()
     * but still reaches db.i().
     */
    @Override
    public Object insertFavorites(final List<FavoriteWrapper> favorites,
            final kotlin.coroutines.Continuation<? super List<Long>> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                db.e();
                try {
                    List<Long> _result = favoriteInsertionAdapter.j(favorites);
                    db.D();
                    return _result;
                } finally {
                    db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object countFavorites(final kotlin.coroutines.Continuation<? super Integer> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Taken before db.e() and handed back with f() after db.i() in the finally block,
                // so a failing x() still returns the statement.
                final w0.k_2 _stmt = deleteAllFavoritesStatement.a();
                db.e();
                try {
                    Integer _result = _stmt.x();
                    db.D();
                    return _result;
                } finally {
                    db.i();
                    deleteAllFavoritesStatement.f(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getFavorites(final kotlin.coroutines.Continuation<? super List<FavoriteWrapper>> continuation) {
        // There is no ORDER BY, so the order of favorites in the list is not fixed.
        final String _sql = "SELECT * FROM favorites";
        final w0_2 _statement = w0_2.c(_sql, 0);
        final CancellationSignal _cancellationSignal = v0.c_2.a();
        return androidx.room.n_2.a(db, false, _cancellationSignal, new Callable<List<FavoriteWrapper>>() {
            @Override
            public List<FavoriteWrapper> call() throws Exception {
                final Cursor _cursor = v0.c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = v0.b_2.e(_cursor, "id");
                    final int _cursorIndexOfFavoriteJson = v0.b_2.e(_cursor, "favorite_json");
                    // An empty table yields an empty list, never null.
                    final List<FavoriteWrapper> _result = new ArrayList<FavoriteWrapper>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavoriteWrapper _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpFavoriteJson;
                        if (_cursor.isNull(_cursorIndexOfFavoriteJson)) {
                            _tmpFavoriteJson = null;
                        } else {
                            _tmpFavoriteJson = _cursor.getString(_cursorIndexOfFavoriteJson);
                        }
                        _item = new FavoriteWrapper(_tmpId,_tmpFavoriteJson);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFavoriteById(final String id, final kotlin.coroutines.Continuation<? super FavoriteWrapper> continuation) {
        // With LIMIT 1 and moveToFirst, this returns null when nothing matches. A null id always
        // gives null, since id=NULL is never true.
        final String _sql = "SELECT * FROM favorites WHERE id=? LIMIT 1";
        final w0_2 _statement = w0_2.c(_sql, 1);
        if (id == null) {
            _statement.u0(1);
        } else {
            _statement.u(1, id);
        }
        final CancellationSignal _cancellationSignal = v0.c_2.a();
        return androidx.room.n_2.a(db, false, _cancellationSignal, new Callable<FavoriteWrapper>() {
            @Override
            public FavoriteWrapper call() throws Exception {
                final Cursor _cursor = v0.c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = v0.b_2.e(_cursor, "id");
                    final int _cursorIndexOfFavoriteJson = v0.b_2.e(_cursor, "favorite_json");
                    final FavoriteWrapper _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpFavoriteJson;
                        if (_cursor.isNull(_cursorIndexOfFavoriteJson)) {
                            _tmpFavoriteJson = null;
                        } else {
                            _tmpFavoriteJson = _cursor.getString(_cursorIndexOfFavoriteJson);
                        }
                        _result = new FavoriteWrapper(_tmpId,_tmpFavoriteJson);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
