/*
 * Maps rows of the favorites table to FavoriteWrapper objects and back, and hands each of its four
 * data methods to CoroutinesRoom.execute so they run as suspending calls on Room's dispatchers.
 * The insert adapter and the delete statement are compiled once in the constructor from the shared
 * RoomDatabase and reused by later calls. Each read instead acquires a pooled RoomSQLiteQuery per
 * call and releases it in a finally block after closing its cursor. Writes pass true as the
 * transaction flag, and reads pass false together with a cancellation signal. Text columns are
 * copied as strings, and SQL NULL maps to Java null in both directions.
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

/**
 * Data access for the favorites table: a bulk insert, a delete of every row, a list read and a
 * lookup by id. Writes run between db.beginTransaction() and db.endTransaction(), and
 * setTransactionSuccessful() is reached only after the statement succeeds.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    /**
     * The database that the adapter, the delete statement and both queries run against. Its
     * beginTransaction()/endTransaction() pair frames each write.
     */
    private final RoomDatabase db;

    /**
     * Built once in the constructor. Its createQuery() and bind() together turn each
     * FavoriteWrapper into one INSERT OR REPLACE execution.
     */
    private final EntityInsertionAdapter<FavoriteWrapper> favoriteInsertionAdapter;

    /**
     * A compiled DELETE FROM favorites that is shared between calls. Each acquire() must be paired
     * with release() so the compiled statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteAllFavoritesStatement;

    public FavoriteDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        this.favoriteInsertionAdapter = new EntityInsertionAdapter<FavoriteWrapper>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that conflicts with an existing one on a unique or
                // primary-key constraint removes the old row instead of failing the insert.
                return "INSERT OR REPLACE INTO `favorites` (`id`,`favorite_json`) VALUES (?,?)";
            }

            // Position 1 is id and position 2 is favorite_json. A null getter value goes to
            // bindNull instead of bindString.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final FavoriteWrapper value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getFavoriteJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFavoriteJson());
                }
            }
        };
        this.deleteAllFavoritesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM favorites";
                return _query;
            }
        };
    }

    /**
     * Returns the shared immutable empty list, so callers receive no classes and cannot add any.
     */
    public static List<Class<?>> keptEntities() {
        return Collections.emptyList();
    }

    /**
     * The whole list goes through insertAndReturnIdsList() in one
     * db.beginTransaction()/db.endTransaction() pair. An exception from insertAndReturnIdsList()
     * skips setTransactionSuccessful() but still reaches db.endTransaction().
     */
    @Override
    public Object insertFavorites(final List<FavoriteWrapper> favorites,
            final kotlin.coroutines.Continuation<? super List<Long>> continuation) {
        // The true flag routes the callable through Room's transaction dispatcher. The row ids
        // come back in the same order as the favorites list, one per element, and an empty list
        // yields an empty result.
        return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // If endTransaction() runs without setTransactionSuccessful() first, every insert
                // made in this call is rolled back, so a failure partway through leaves no partial
                // batch.
                db.beginTransaction();
                try {
                    List<Long> _result = favoriteInsertionAdapter.insertAndReturnIdsList(favorites);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object countFavorites(final kotlin.coroutines.Continuation<? super Integer> continuation) {
        // Runs DELETE FROM favorites inside a transaction, so every row is removed. The Integer is
        // executeUpdateDelete()'s count of removed rows: for example 3 when the table held three
        // favorites, and 0 on an empty table.
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Taken before db.beginTransaction() and handed back with release() after
                // db.endTransaction() in the finally block, so a failing executeUpdateDelete()
                // still returns the statement.
                final SupportSQLiteStatement _stmt = deleteAllFavoritesStatement.acquire();
                db.beginTransaction();
                try {
                    Integer _result = _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                    deleteAllFavoritesStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getFavorites(final kotlin.coroutines.Continuation<? super List<FavoriteWrapper>> continuation) {
        final String _sql = "SELECT * FROM favorites";
        // The 0 is the number of bind arguments, since the SQL has no placeholder. The pooled
        // query must go back through release(), which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // False keeps this plain read off the transaction dispatcher. Room cancels the signal if
        // the calling coroutine is cancelled.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<FavoriteWrapper>>() {
            @Override
            public List<FavoriteWrapper> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws when id or favorite_json is absent from the
                    // result, so that failure happens before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFavoriteJson = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_json");
                    // getCount() only presizes the list. An empty table gives an empty list, never
                    // null.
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
                    // The cursor is closed and the query returned to the pool even when mapping a
                    // row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFavoriteById(final String id, final kotlin.coroutines.Continuation<? super FavoriteWrapper> continuation) {
        // LIMIT 1 together with moveToFirst() below means at most one row is mapped.
        final String _sql = "SELECT * FROM favorites WHERE id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, and because id=NULL never matches in SQL, the lookup then returns
        // null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<FavoriteWrapper>() {
            @Override
            public FavoriteWrapper call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFavoriteJson = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_json");
                    final FavoriteWrapper _result;
                    // moveToFirst() is false when no row matched, which makes the result null
                    // rather than an exception.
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
