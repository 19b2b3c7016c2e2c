package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Stand-in for the shortened name of Room's RoomSQLiteQuery, as the app's Room-generated DAOs
 * call it: c() acquires a real RoomSQLiteQuery, which this wraps and hands each call on to.
 */
public final class w0_2 implements SupportSQLiteQuery {
  private final RoomSQLiteQuery query;

  private w0_2(RoomSQLiteQuery query) {
    this.query = query;
  }

  /** acquire */
  public static w0_2 c(String sql, int argumentCount) {
    return new w0_2(RoomSQLiteQuery.acquire(sql, argumentCount));
  }

  /** bindNull */
  public void u0(int index) {
    query.bindNull(index);
  }

  /** bindString */
  public void u(int index, String value) {
    query.bindString(index, value);
  }

  /** bindLong */
  public void Q(int index, long value) {
    query.bindLong(index, value);
  }

  public void release() {
    query.release();
  }

  @Override
  public String getSql() {
    return query.getSql();
  }

  @Override
  public int getArgCount() {
    return query.getArgCount();
  }

  @Override
  public void bindTo(SupportSQLiteProgram statement) {
    query.bindTo(statement);
  }
}
