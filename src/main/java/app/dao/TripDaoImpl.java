/*
 * Converts between four wrapper types and rows of their tables, exposing inserts, deletes,
 * single-row reads and list reads as suspending calls through CoroutinesRoom.execute. The
 * constructor compiles four insertion adapters and five kept delete statements from the shared
 * RoomDatabase, and each write method drives exactly one of them. Each read acquires a pooled
 * RoomSQLiteQuery, binds its key, maps the cursor by column name, and releases the query after
 * closing the cursor. Column names in each createQuery() must agree with the bind() positions of
 * its adapter and with the names the readers look up. Single-row reads return null when nothing
 * matches, and list reads return an empty list.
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
 * Data access for four tables: trips, joint_trips, trip_details and joint_trip_details. Every
 * write runs between db.beginTransaction() and db.endTransaction(), with db.endTransaction() in a
 * finally block. db.setTransactionSuccessful() is called only after the statement has returned
 * without throwing.
 */
public final class TripDaoImpl implements StorageDao {
    /**
     * Shared by every adapter and statement built in the constructor, and the target of every
     * beginTransaction()/endTransaction() pair below.
     */
    private final RoomDatabase db;

    /**
     * Writes trips rows with five bound columns. Only insertTrips uses it.
     */
    private final EntityInsertionAdapter<TripWrapper> tripInsertionAdapter;

    /**
     * Writes joint_trips rows. Only insertProfiles uses it.
     */
    private final EntityInsertionAdapter<DorteNexWrapper> dorteNexInsertionAdapter;

    /**
     * Writes trip_details rows keyed by orderId. Only insertRoute uses it, and getRouteById reads
     * those rows back.
     */
    private final EntityInsertionAdapter<TripDetailsWrapper> tripDetailInsertionAdapter;

    /**
     * Writes joint_trip_details rows. Only insertDorteNexDetails uses it, and
     * getDorteNexDetailsById reads those rows back.
     */
    private final EntityInsertionAdapter<DorteNexDetailsWrapper> dorteNexDetailInsertionAdapter;

    /**
     * Deletes the trips rows whose id matches the bound value. It is acquired and released inside
     * deleteTripById.
     */
    private final SharedSQLiteStatement deleteTripByIdStatement;

    /**
     * Deletes the joint_trips rows whose id matches. countCountriesById drives it and returns the
     * number removed.
     */
    private final SharedSQLiteStatement deleteDorteNexByIdStatement;

    /**
     * Deletes every trips row whose baseId equals the bound value. countTripsByStatus drives it.
     */
    private final SharedSQLiteStatement deleteTripsByBaseIdStatement;

    /**
     * Empties trips. countTrips drives it.
     */
    private final SharedSQLiteStatement deleteAllTripsStatement;

    /**
     * Empties joint_trips. This class's countFavorites drives it.
     */
    private final SharedSQLiteStatement deleteAllJointTripsStatement;

    public TripDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        this.tripInsertionAdapter = new EntityInsertionAdapter<TripWrapper>(__db) {
            @Override
            public String createQuery() {
                // The column order here is id, baseId, isActive, createTimestamp, trip_json, and
                // bind() fills placeholders 1 to 5 in that order. OR REPLACE swaps out a
                // conflicting existing row instead of failing.
                return "INSERT OR REPLACE INTO `trips` (`id`,`baseId`,`isActive`,`createTimestamp`,`trip_json`) VALUES (?,?,?,?,?)";
            }

            // Binds one trip to the placeholders in createQuery(). Positions 1 to 5 must follow the
            // column list there, so reordering either side means changing the other too.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final TripWrapper value) {
                // Nullable string fields go through bindNull when null and bindString otherwise.
                // baseId and isActive are always bound with bindLong, with no null check.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // getTripById and getTrips read this value back with getInt.
                statement.bindLong(2, value.getBaseId());
                // The stored number is what getTrips sorts on first, in descending order.
                statement.bindLong(3, value.isActive());
                if (value.getCreateTimestamp() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCreateTimestamp());
                }
                if (value.getTripJson() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTripJson());
                }
            }
        };
        this.dorteNexInsertionAdapter = new EntityInsertionAdapter<DorteNexWrapper>(__db) {
            @Override
            public String createQuery() {
                // Two columns, id then trip_json. A row that conflicts with an existing one
                // replaces it instead of failing.
                return "INSERT OR REPLACE INTO `joint_trips` (`id`,`trip_json`) VALUES (?,?)";
            }

            // Position 1 is id and position 2 is trip_json, matching the column list in
            // createQuery().
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final DorteNexWrapper value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTripJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripJson());
                }
            }
        };
        this.tripDetailInsertionAdapter = new EntityInsertionAdapter<TripDetailsWrapper>(__db) {
            @Override
            public String createQuery() {
                // Keyed by orderId rather than id, and getRouteById filters on that same column
                // name.
                return "INSERT OR REPLACE INTO `trip_details` (`orderId`,`trip_details_json`) VALUES (?,?)";
            }

            // Position 1 carries getOrderId() and position 2 carries getTripDetailsJson(). Each is
            // bound as NULL when its getter returns null.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final TripDetailsWrapper value) {
                if (value.getOrderId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getOrderId());
                }
                if (value.getTripDetailsJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripDetailsJson());
                }
            }
        };
        this.dorteNexDetailInsertionAdapter = new EntityInsertionAdapter<DorteNexDetailsWrapper>(__db) {
            @Override
            public String createQuery() {
                // Same two-column layout as trip_details, except that the key column is named id.
                return "INSERT OR REPLACE INTO `joint_trip_details` (`id`,`trip_details_json`) VALUES (?,?)";
            }

            // getTripDetailsId feeds the `id` column. getDorteNexDetailsById reads that column
            // back into the first constructor argument.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final DorteNexDetailsWrapper value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTripDetailsJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripDetailsJson());
                }
            }
        };
        this.deleteTripByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A null id is bound through bindNull. Because id=NULL is never true in SQL, that
                // call deletes nothing.
                final String _query = "DELETE FROM trips WHERE id=?";
                return _query;
            }
        };
        // Same shape as the trips delete by id, but on joint_trips. A NULL binding matches no row
        // here either.
        this.deleteDorteNexByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM joint_trips WHERE id=?";
                return _query;
            }
        };
        // The caller, countTripsByStatus, binds the value as a string through bindString.
        this.deleteTripsByBaseIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM trips WHERE baseId=?";
                return _query;
            }
        };
        // There is no WHERE clause, so executing this empties trips and touches no other table.
        this.deleteAllTripsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM trips";
                return _query;
            }
        };
        // Only trips and joint_trips have delete methods in this class. Rows in trip_details and
        // joint_trip_details change only when an insert replaces them.
        this.deleteAllJointTripsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM joint_trips";
                return _query;
            }
        };
        // The next two statements are created but never kept or used.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM trip_details";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM joint_trip_details";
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
     * All trips are saved inside one db.beginTransaction()/db.endTransaction() pair. If
     * insertAndReturnIdsList(trips) throws, setTransactionSuccessful() is skipped and the exception
     * passes out through the finally block.
     */
    @Override
    public Object insertTrips(final List<TripWrapper> trips,
            final kotlin.coroutines.Continuation<? super List<Long>> continuation) {
        // The true flag routes the callable through Room's transaction dispatcher. The ids follow
        // the order of trips, one per element, and an empty list commits nothing and returns an
        // empty list.
        return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                db.beginTransaction();
                try {
                    List<Long> _result = tripInsertionAdapter.insertAndReturnIdsList(trips);
                    // Reached only after the insert has returned, so setTransactionSuccessful()
                    // never runs for a failed write.
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertProfiles(final List<DorteNexWrapper> jointTrips,
            final kotlin.coroutines.Continuation<? super List<Long>> continuation) {
        // Writes every DorteNexWrapper into joint_trips in one transaction. If any insert throws,
        // endTransaction() runs without setTransactionSuccessful(), so the rows already written in
        // this call are rolled back.
        return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                db.beginTransaction();
                try {
                    List<Long> _result = dorteNexInsertionAdapter.insertAndReturnIdsList(jointTrips);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertRoute(final TripDetailsWrapper details,
            final kotlin.coroutines.Continuation<? super Long> continuation) {
        // Single-entity insert. insertAndReturnId yields the SQLite rowid of the inserted row as a
        // primitive long, which is boxed to Long on return.
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                db.beginTransaction();
                try {
                    long _result = tripDetailInsertionAdapter.insertAndReturnId(details);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertDorteNexDetails(final DorteNexDetailsWrapper dorteNexDetails,
            final kotlin.coroutines.Continuation<? super Long> continuation) {
        // Same single-row pattern as insertRoute, but writing to joint_trip_details. A row that
        // conflicts with an existing one replaces it, and the rowid of the new row is returned.
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                db.beginTransaction();
                try {
                    long _result = dorteNexDetailInsertionAdapter.insertAndReturnId(dorteNexDetails);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteTripById(final String id, final kotlin.coroutines.Continuation<? super Integer> continuation) {
        // Returns the number of trips rows removed: for example 1 when the id existed, and 0 when
        // it did not or when id was null.
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement is taken before db.beginTransaction() and handed back with
                // release() in the finally block, after db.endTransaction(). It is therefore
                // returned even when executeUpdateDelete() throws.
                final SupportSQLiteStatement _stmt = deleteTripByIdStatement.acquire();
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, id);
                }
                db.beginTransaction();
                try {
                    Integer _result = _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                    deleteTripByIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object countCountriesById(final String id, final kotlin.coroutines.Continuation<? super Integer> continuation) {
        // Deletes the joint_trips rows whose id equals the argument and returns how many were
        // removed, for example 0 for an unknown id. No row is counted without being deleted.
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Acquired outside the transaction and released after endTransaction() in the
                // finally block, so the shared statement is freed even on failure.
                final SupportSQLiteStatement _stmt = deleteDorteNexByIdStatement.acquire();
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, id);
                }
                db.beginTransaction();
                try {
                    Integer _result = _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                    deleteDorteNexByIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object countTripsByStatus(final String baseId,
            final kotlin.coroutines.Continuation<? super Integer> continuation) {
        // Deletes every trips row whose baseId matches and returns the number removed. Several
        // trips that share one baseId all go in a single statement: three rows with the matching
        // baseId give 3.
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteTripsByBaseIdStatement.acquire();
                if (baseId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, baseId);
                }
                db.beginTransaction();
                try {
                    Integer _result = _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                    deleteTripsByBaseIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object countTrips(final kotlin.coroutines.Continuation<? super Integer> continuation) {
        // Runs DELETE FROM trips with no filter and returns how many rows were removed, which is 0
        // on an empty table.
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllTripsStatement.acquire();
                db.beginTransaction();
                try {
                    Integer _result = _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                    deleteAllTripsStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object countFavorites(final kotlin.coroutines.Continuation<? super Integer> continuation) {
        // Runs deleteAllJointTripsStatement, which empties joint_trips, and returns the number of
        // rows deleted.
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllJointTripsStatement.acquire();
                db.beginTransaction();
                try {
                    Integer _result = _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                    deleteAllJointTripsStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getTripById(final String id, final kotlin.coroutines.Continuation<? super TripWrapper> continuation) {
        // LIMIT 1 together with moveToFirst() maps at most one row. A null id binds NULL, which
        // matches nothing, so the result is then null.
        final String _sql = "SELECT * FROM trips WHERE id=? LIMIT 1";
        // The 1 is the bind-argument count for the single placeholder. release() in the finally
        // block hands the query back to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // False makes this a plain read that is not routed through the transaction dispatcher.
        // Room cancels the signal if the caller's coroutine is cancelled.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TripWrapper>() {
            @Override
            public TripWrapper call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Indexes are resolved by name, so the column order of SELECT * does not
                    // matter. A missing column makes getColumnIndexOrThrow throw before any row is
                    // read.
                    final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "baseId");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimestamp");
                    final int _cursorIndexOfTripJson = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_json");
                    final TripWrapper _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpTripId;
                        if (_cursor.isNull(_cursorIndexOfTripId)) {
                            _tmpTripId = null;
                        } else {
                            _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
                        }
                        final int _tmpBaseId;
                        // baseId and isActive are read with getInt and no isNull check, matching
                        // the bindLong writes in tripInsertionAdapter.
                        _tmpBaseId = _cursor.getInt(_cursorIndexOfBaseId);
                        final int _tmpIsActive;
                        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
                        final String _tmpCreateTimestamp;
                        if (_cursor.isNull(_cursorIndexOfCreateTimestamp)) {
                            _tmpCreateTimestamp = null;
                        } else {
                            _tmpCreateTimestamp = _cursor.getString(_cursorIndexOfCreateTimestamp);
                        }
                        final String _tmpTripJson;
                        if (_cursor.isNull(_cursorIndexOfTripJson)) {
                            _tmpTripJson = null;
                        } else {
                            _tmpTripJson = _cursor.getString(_cursorIndexOfTripJson);
                        }
                        // The constructor arguments follow the trips column order: id, baseId,
                        // isActive, createTimestamp, trip_json.
                        _result = new TripWrapper(_tmpTripId,_tmpBaseId,_tmpIsActive,_tmpCreateTimestamp,_tmpTripJson);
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

    @Override
    public Object getRouteById(final String orderId,
            final kotlin.coroutines.Continuation<? super TripDetailsWrapper> continuation) {
        // There is no LIMIT clause. If several trip_details rows share an orderId, moveToFirst()
        // below maps only the first one returned, and without ORDER BY which row that is is not
        // fixed.
        final String _sql = "SELECT * FROM trip_details WHERE orderId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (orderId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orderId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TripDetailsWrapper>() {
            @Override
            public TripDetailsWrapper call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
                    final int _cursorIndexOfTripDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_details_json");
                    final TripDetailsWrapper _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpOrderId;
                        if (_cursor.isNull(_cursorIndexOfOrderId)) {
                            _tmpOrderId = null;
                        } else {
                            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        }
                        final String _tmpTripDetailsJson;
                        if (_cursor.isNull(_cursorIndexOfTripDetailsJson)) {
                            _tmpTripDetailsJson = null;
                        } else {
                            _tmpTripDetailsJson = _cursor.getString(_cursorIndexOfTripDetailsJson);
                        }
                        _result = new TripDetailsWrapper(_tmpOrderId,_tmpTripDetailsJson);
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

    @Override
    public Object getTrips(final kotlin.coroutines.Continuation<? super List<TripWrapper>> continuation) {
        // Rows with a higher isActive come first, then a larger createTimestamp within the same
        // isActive. For example, rows (0, B), (1, A) and (1, C) with C greater than A come back as
        // (1, C), (1, A), (0, B).
        final String _sql = "SELECT * FROM trips ORDER BY isActive DESC, createTimestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<TripWrapper>>() {
            @Override
            public List<TripWrapper> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "baseId");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimestamp");
                    final int _cursorIndexOfTripJson = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_json");
                    // getCount() only presizes the list. An empty table gives an empty list, never
                    // null.
                    final List<TripWrapper> _result = new ArrayList<TripWrapper>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TripWrapper _item;
                        final String _tmpTripId;
                        if (_cursor.isNull(_cursorIndexOfTripId)) {
                            _tmpTripId = null;
                        } else {
                            _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
                        }
                        final int _tmpBaseId;
                        _tmpBaseId = _cursor.getInt(_cursorIndexOfBaseId);
                        final int _tmpIsActive;
                        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
                        final String _tmpCreateTimestamp;
                        if (_cursor.isNull(_cursorIndexOfCreateTimestamp)) {
                            _tmpCreateTimestamp = null;
                        } else {
                            _tmpCreateTimestamp = _cursor.getString(_cursorIndexOfCreateTimestamp);
                        }
                        final String _tmpTripJson;
                        if (_cursor.isNull(_cursorIndexOfTripJson)) {
                            _tmpTripJson = null;
                        } else {
                            _tmpTripJson = _cursor.getString(_cursorIndexOfTripJson);
                        }
                        _item = new TripWrapper(_tmpTripId,_tmpBaseId,_tmpIsActive,_tmpCreateTimestamp,_tmpTripJson);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even when mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getProfiles(final kotlin.coroutines.Continuation<? super List<DorteNexWrapper>> continuation) {
        // There is no ORDER BY, so rows come back in whatever order the database yields them.
        final String _sql = "SELECT * FROM joint_trips";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DorteNexWrapper>>() {
            @Override
            public List<DorteNexWrapper> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTripJson = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_json");
                    final List<DorteNexWrapper> _result = new ArrayList<DorteNexWrapper>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DorteNexWrapper _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpTripJson;
                        if (_cursor.isNull(_cursorIndexOfTripJson)) {
                            _tmpTripJson = null;
                        } else {
                            _tmpTripJson = _cursor.getString(_cursorIndexOfTripJson);
                        }
                        _item = new DorteNexWrapper(_tmpId,_tmpTripJson);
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
    public Object getProfileById(final String id, final kotlin.coroutines.Continuation<? super DorteNexWrapper> continuation) {
        // Same single-row lookup as getTripById, but against joint_trips. No match, or a null id,
        // yields null.
        final String _sql = "SELECT * FROM joint_trips WHERE id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DorteNexWrapper>() {
            @Override
            public DorteNexWrapper call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTripJson = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_json");
                    final DorteNexWrapper _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpTripJson;
                        if (_cursor.isNull(_cursorIndexOfTripJson)) {
                            _tmpTripJson = null;
                        } else {
                            _tmpTripJson = _cursor.getString(_cursorIndexOfTripJson);
                        }
                        _result = new DorteNexWrapper(_tmpId,_tmpTripJson);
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

    @Override
    public Object getDorteNexDetailsById(final String id,
            final kotlin.coroutines.Continuation<? super DorteNexDetailsWrapper> continuation) {
        // Reads the row that insertDorteNexDetails wrote, keyed on the id column. At most one row
        // is mapped.
        final String _sql = "SELECT * FROM joint_trip_details WHERE id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DorteNexDetailsWrapper>() {
            @Override
            public DorteNexDetailsWrapper call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTripDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_details_json");
                    final DorteNexDetailsWrapper _result;
                    if (_cursor.moveToFirst()) {
                        // Holds the value of the id column, which becomes the first constructor
                        // argument below.
                        final String _tmpTripDetailsId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpTripDetailsId = null;
                        } else {
                            _tmpTripDetailsId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpTripDetailsJson;
                        if (_cursor.isNull(_cursorIndexOfTripDetailsJson)) {
                            _tmpTripDetailsJson = null;
                        } else {
                            _tmpTripDetailsJson = _cursor.getString(_cursorIndexOfTripDetailsJson);
                        }
                        _result = new DorteNexDetailsWrapper(_tmpTripDetailsId,_tmpTripDetailsJson);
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
