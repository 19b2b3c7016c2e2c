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
 * Data access for four tables: trips, joint_trips, trip_details and joint_trip_details. Every
 * write runs between db.e() and db.i(), with db.i() in a finally block. db.D() is called
 * only after the statement has returned without throwing.
 */
public final class TripDaoImpl implements StorageDao {
    private final s0_2 db;

    private final androidx.room.r_2<TripWrapper> tripInsertionAdapter;

    private final androidx.room.r_2<DorteNexWrapper> dorteNexInsertionAdapter;

    private final androidx.room.r_2<TripDetailsWrapper> tripDetailInsertionAdapter;

    private final androidx.room.r_2<DorteNexDetailsWrapper> dorteNexDetailInsertionAdapter;

    private final z0_2 deleteTripByIdStatement;

    private final z0_2 deleteDorteNexByIdStatement;

    private final z0_2 deleteTripsByBaseIdStatement;

    private final z0_2 deleteAllTripsStatement;

    private final z0_2 deleteAllJointTripsStatement;

    public TripDaoImpl(final s0_2 __db) {
        this.db = __db;
        this.tripInsertionAdapter = new androidx.room.r_2<TripWrapper>(__db) {
            @Override
            public String d() {
                // With INSERT OR REPLACE, a row that clashes on a primary or unique key is
                // replaced rather than failing the insert. Saving a trip whose key already exists
                // therefore overwrites the stored one.
                return "INSERT OR REPLACE INTO `trips` (`id`,`baseId`,`isActive`,`createTimestamp`,`trip_json`) VALUES (?,?,?,?,?)";
            }

            // Binds one trip to the placeholders in d(). Positions 1 to 5 must follow the column
            // list there, so reordering either side means changing the other too.
            @Override
            public void g(final w0.k_2 statement,
                    final TripWrapper value) {
                // Nullable string fields go through u0 when null and u otherwise. baseId and
                // isActive are always bound with Q, with no null check.
                if (value.getId() == null) {
                    statement.u0(1);
                } else {
                    statement.u(1, value.getId());
                }
                statement.Q(2, value.getBaseId());
                statement.Q(3, value.isActive());
                if (value.getCreateTimestamp() == null) {
                    statement.u0(4);
                } else {
                    statement.u(4, value.getCreateTimestamp());
                }
                if (value.getTripJson() == null) {
                    statement.u0(5);
                } else {
                    statement.u(5, value.getTripJson());
                }
            }
        };
        this.dorteNexInsertionAdapter = new androidx.room.r_2<DorteNexWrapper>(__db) {
            @Override
            public String d() {
                // Same replace-on-clash rule as trips: a second joint trip with the same key
                // overwrites the first.
                return "INSERT OR REPLACE INTO `joint_trips` (`id`,`trip_json`) VALUES (?,?)";
            }

            // Position 1 is id and position 2 is trip_json, matching the column list in d().
            @Override
            public void g(final w0.k_2 statement,
                    final DorteNexWrapper value) {
                if (value.getId() == null) {
                    statement.u0(1);
                } else {
                    statement.u(1, value.getId());
                }
                if (value.getTripJson() == null) {
                    statement.u0(2);
                } else {
                    statement.u(2, value.getTripJson());
                }
            }
        };
        this.tripDetailInsertionAdapter = new androidx.room.r_2<TripDetailsWrapper>(__db) {
            @Override
            public String d() {
                // A clash on a key replaces the stored details instead of failing, so repeated
                // saves overwrite.
                return "INSERT OR REPLACE INTO `trip_details` (`orderId`,`trip_details_json`) VALUES (?,?)";
            }

            @Override
            public void g(final w0.k_2 statement,
                    final TripDetailsWrapper value) {
                if (value.getOrderId() == null) {
                    statement.u0(1);
                } else {
                    statement.u(1, value.getOrderId());
                }
                if (value.getTripDetailsJson() == null) {
                    statement.u0(2);
                } else {
                    statement.u(2, value.getTripDetailsJson());
                }
            }
        };
        this.dorteNexDetailInsertionAdapter = new androidx.room.r_2<DorteNexDetailsWrapper>(__db) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `joint_trip_details` (`id`,`trip_details_json`) VALUES (?,?)";
            }

            // getTripDetailsId feeds the `id` column. getDorteNexDetailsById reads that column
            // back into the first constructor argument.
            @Override
            public void g(final w0.k_2 statement,
                    final DorteNexDetailsWrapper value) {
                if (value.getId() == null) {
                    statement.u0(1);
                } else {
                    statement.u(1, value.getId());
                }
                if (value.getTripDetailsJson() == null) {
                    statement.u0(2);
                } else {
                    statement.u(2, value.getTripDetailsJson());
                }
            }
        };
        this.deleteTripByIdStatement = new z0_2(__db) {
            @Override
            public String d() {
                // A null id is bound through u0. Because id=NULL is never true in SQL, that call
                // deletes nothing.
                final String _query = "DELETE FROM trips WHERE id=?";
                return _query;
            }
        };
        this.deleteDorteNexByIdStatement = new z0_2(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM joint_trips WHERE id=?";
                return _query;
            }
        };
        this.deleteTripsByBaseIdStatement = new z0_2(__db) {
            @Override
            public String d() {
                // Removes every trip that shares the given baseId, so one call can delete many
                // rows.
                final String _query = "DELETE FROM trips WHERE baseId=?";
                return _query;
            }
        };
        this.deleteAllTripsStatement = new z0_2(__db) {
            @Override
            public String d() {
                // No WHERE clause and no placeholders, so this empties the whole trips table and
                // nothing is bound before running it.
                final String _query = "DELETE FROM trips";
                return _query;
            }
        };
        this.deleteAllJointTripsStatement = new z0_2(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM joint_trips";
                return _query;
            }
        };
        // The next two statements are created but never kept or used.
        new z0_2(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM trip_details";
                return _query;
            }
        };
        new z0_2(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM joint_trip_details";
                return _query;
            }
        };
    }

    /**
     * Always returns Collections.emptyList(), which is immutable, so callers must not add to it.
     */
    public static List<Class<?>> keptEntities() {
        return Collections.emptyList();
    }

    /**
     * All trips are saved inside one db.e()/db.i() pair. If j(trips) throws, D() is skipped and
     * the exception passes out through the finally block.
     */
    @Override
    public Object insertTrips(final List<TripWrapper> trips,
            final kotlin.coroutines.Continuation<? super List<Long>> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                db.e();
                try {
                    List<Long> _result = tripInsertionAdapter.j(trips);
                    // Reached only after the insert has returned, so D() never runs for a failed
                    // write.
                    db.D();
                    return _result;
                } finally {
                    db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertProfiles(final List<DorteNexWrapper> jointTrips,
            final kotlin.coroutines.Continuation<? super List<Long>> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                db.e();
                try {
                    List<Long> _result = dorteNexInsertionAdapter.j(jointTrips);
                    db.D();
                    return _result;
                } finally {
                    db.i();
                }
            }
        }, continuation);
    }

    /**
     * Writes one row to trip_details; getRouteById reads it back by orderId.
     */
    @Override
    public Object insertRoute(final TripDetailsWrapper details,
            final kotlin.coroutines.Continuation<? super Long> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                db.e();
                try {
                    long _result = tripDetailInsertionAdapter.i(details);
                    db.D();
                    return _result;
                } finally {
                    db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertDorteNexDetails(final DorteNexDetailsWrapper dorteNexDetails,
            final kotlin.coroutines.Continuation<? super Long> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                db.e();
                try {
                    long _result = dorteNexDetailInsertionAdapter.i(dorteNexDetails);
                    db.D();
                    return _result;
                } finally {
                    db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteTripById(final String id, final kotlin.coroutines.Continuation<? super Integer> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement is taken before db.e() and handed back with f() in the finally
                // block, after db.i(). It is therefore returned even when x() throws.
                final w0.k_2 _stmt = deleteTripByIdStatement.a();
                if (id == null) {
                    _stmt.u0(1);
                } else {
                    _stmt.u(1, id);
                }
                db.e();
                try {
                    Integer _result = _stmt.x();
                    db.D();
                    return _result;
                } finally {
                    db.i();
                    deleteTripByIdStatement.f(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Works on the joint_trips table, the same table that insertJointTrips fills and getProfiles
     * reads.
     */
    @Override
    public Object countCountriesById(final String id, final kotlin.coroutines.Continuation<? super Integer> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final w0.k_2 _stmt = deleteDorteNexByIdStatement.a();
                if (id == null) {
                    _stmt.u0(1);
                } else {
                    _stmt.u(1, id);
                }
                db.e();
                try {
                    Integer _result = _stmt.x();
                    db.D();
                    return _result;
                } finally {
                    db.i();
                    deleteDorteNexByIdStatement.f(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object countTripsByStatus(final String baseId,
            final kotlin.coroutines.Continuation<? super Integer> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final w0.k_2 _stmt = deleteTripsByBaseIdStatement.a();
                if (baseId == null) {
                    _stmt.u0(1);
                } else {
                    _stmt.u(1, baseId);
                }
                db.e();
                try {
                    Integer _result = _stmt.x();
                    db.D();
                    return _result;
                } finally {
                    db.i();
                    deleteTripsByBaseIdStatement.f(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object countTrips(final kotlin.coroutines.Continuation<? super Integer> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final w0.k_2 _stmt = deleteAllTripsStatement.a();
                db.e();
                try {
                    Integer _result = _stmt.x();
                    db.D();
                    return _result;
                } finally {
                    db.i();
                    deleteAllTripsStatement.f(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Clears joint_trips. No delete in this class touches trip_details or joint_trip_details.
     */
    @Override
    public Object countFavorites(final kotlin.coroutines.Continuation<? super Integer> continuation) {
        return androidx.room.n_2.b(db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final w0.k_2 _stmt = deleteAllJointTripsStatement.a();
                db.e();
                try {
                    Integer _result = _stmt.x();
                    db.D();
                    return _result;
                } finally {
                    db.i();
                    deleteAllJointTripsStatement.f(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns null rather than throwing when no trip has this id. A null id also yields null,
     * since id=NULL matches no row.
     */
    @Override
    public Object getTripById(final String id, final kotlin.coroutines.Continuation<? super TripWrapper> continuation) {
        final String _sql = "SELECT * FROM trips WHERE id=? LIMIT 1";
        // The query is built and bound here on the calling thread, so the id is fixed when the
        // method is called, not when the Callable runs.
        final w0_2 _statement = w0_2.c(_sql, 1);
        if (id == null) {
            _statement.u0(1);
        } else {
            _statement.u(1, id);
        }
        final CancellationSignal _cancellationSignal = v0.c_2.a();
        return androidx.room.n_2.a(db, false, _cancellationSignal, new Callable<TripWrapper>() {
            @Override
            public TripWrapper call() throws Exception {
                final Cursor _cursor = v0.c_2.c(db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query, so the column order
                    // behind SELECT * does not affect the mapping below.
                    final int _cursorIndexOfTripId = v0.b_2.e(_cursor, "id");
                    final int _cursorIndexOfBaseId = v0.b_2.e(_cursor, "baseId");
                    final int _cursorIndexOfIsActive = v0.b_2.e(_cursor, "isActive");
                    final int _cursorIndexOfCreateTimestamp = v0.b_2.e(_cursor, "createTimestamp");
                    final int _cursorIndexOfTripJson = v0.b_2.e(_cursor, "trip_json");
                    final TripWrapper _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpTripId;
                        if (_cursor.isNull(_cursorIndexOfTripId)) {
                            _tmpTripId = null;
                        } else {
                            _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
                        }
                        final int _tmpBaseId;
                        // baseId and isActive are read with getInt and no isNull check, unlike the
                        // string columns.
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
                        // Constructor arguments must stay in this order: id, baseId, isActive,
                        // createTimestamp, tripJson.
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
        // Unlike the other lookups there is no LIMIT 1. moveToFirst reads only the first row, and
        // with no ORDER BY it is not fixed which row that is when several share an orderId.
        final String _sql = "SELECT * FROM trip_details WHERE orderId=?";
        final w0_2 _statement = w0_2.c(_sql, 1);
        if (orderId == null) {
            _statement.u0(1);
        } else {
            _statement.u(1, orderId);
        }
        final CancellationSignal _cancellationSignal = v0.c_2.a();
        return androidx.room.n_2.a(db, false, _cancellationSignal, new Callable<TripDetailsWrapper>() {
            @Override
            public TripDetailsWrapper call() throws Exception {
                final Cursor _cursor = v0.c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfOrderId = v0.b_2.e(_cursor, "orderId");
                    final int _cursorIndexOfTripDetailsJson = v0.b_2.e(_cursor, "trip_details_json");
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
        // Sorts by isActive descending first, so a value of 1 ranks before 0. Within each group,
        // rows sort by createTimestamp descending. Rows equal on both keys come back in no set
        // order.
        final String _sql = "SELECT * FROM trips ORDER BY isActive DESC, createTimestamp DESC";
        final w0_2 _statement = w0_2.c(_sql, 0);
        final CancellationSignal _cancellationSignal = v0.c_2.a();
        return androidx.room.n_2.a(db, false, _cancellationSignal, new Callable<List<TripWrapper>>() {
            @Override
            public List<TripWrapper> call() throws Exception {
                final Cursor _cursor = v0.c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfTripId = v0.b_2.e(_cursor, "id");
                    final int _cursorIndexOfBaseId = v0.b_2.e(_cursor, "baseId");
                    final int _cursorIndexOfIsActive = v0.b_2.e(_cursor, "isActive");
                    final int _cursorIndexOfCreateTimestamp = v0.b_2.e(_cursor, "createTimestamp");
                    final int _cursorIndexOfTripJson = v0.b_2.e(_cursor, "trip_json");
                    // The list is presized to the row count. With no rows the loop never runs and
                    // an empty list, not null, is returned.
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
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getProfiles(final kotlin.coroutines.Continuation<? super List<DorteNexWrapper>> continuation) {
        // There is no ORDER BY, so callers should not depend on the order of the list.
        final String _sql = "SELECT * FROM joint_trips";
        final w0_2 _statement = w0_2.c(_sql, 0);
        final CancellationSignal _cancellationSignal = v0.c_2.a();
        return androidx.room.n_2.a(db, false, _cancellationSignal, new Callable<List<DorteNexWrapper>>() {
            @Override
            public List<DorteNexWrapper> call() throws Exception {
                final Cursor _cursor = v0.c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = v0.b_2.e(_cursor, "id");
                    final int _cursorIndexOfTripJson = v0.b_2.e(_cursor, "trip_json");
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
        final String _sql = "SELECT * FROM joint_trips WHERE id=? LIMIT 1";
        final w0_2 _statement = w0_2.c(_sql, 1);
        if (id == null) {
            _statement.u0(1);
        } else {
            _statement.u(1, id);
        }
        final CancellationSignal _cancellationSignal = v0.c_2.a();
        return androidx.room.n_2.a(db, false, _cancellationSignal, new Callable<DorteNexWrapper>() {
            @Override
            public DorteNexWrapper call() throws Exception {
                final Cursor _cursor = v0.c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = v0.b_2.e(_cursor, "id");
                    final int _cursorIndexOfTripJson = v0.b_2.e(_cursor, "trip_json");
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

    /**
     * Reads joint_trip_details by its id column and returns null when no row matches, including
     * for a null id.
     */
    @Override
    public Object getDorteNexDetailsById(final String id,
            final kotlin.coroutines.Continuation<? super DorteNexDetailsWrapper> continuation) {
        final String _sql = "SELECT * FROM joint_trip_details WHERE id=? LIMIT 1";
        final w0_2 _statement = w0_2.c(_sql, 1);
        if (id == null) {
            _statement.u0(1);
        } else {
            _statement.u(1, id);
        }
        final CancellationSignal _cancellationSignal = v0.c_2.a();
        return androidx.room.n_2.a(db, false, _cancellationSignal, new Callable<DorteNexDetailsWrapper>() {
            @Override
            public DorteNexDetailsWrapper call() throws Exception {
                final Cursor _cursor = v0.c_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = v0.b_2.e(_cursor, "id");
                    final int _cursorIndexOfTripDetailsJson = v0.b_2.e(_cursor, "trip_details_json");
                    final DorteNexDetailsWrapper _result;
                    if (_cursor.moveToFirst()) {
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
