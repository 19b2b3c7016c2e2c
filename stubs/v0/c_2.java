package v0;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Stand-in for the shortened name of Room's DBUtil, as the app's Room-generated DAOs call it.
 */
public final class c_2 {
  private c_2() {
  }

  /** createCancellationSignal */
  public static CancellationSignal a() {
    return DBUtil.createCancellationSignal();
  }

  /** query */
  public static Cursor c(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy,
      CancellationSignal signal) {
    return DBUtil.query(db, query, maybeCopy, signal);
  }
}
