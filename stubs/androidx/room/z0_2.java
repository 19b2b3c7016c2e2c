package androidx.room;

import w0.k_2;

/**
 * Stand-in for the shortened name of Room's SharedSQLiteStatement, as the app's Room-generated
 * DAOs call it: d() gives the SQL, a() acquires and f() releases the real shared statement.
 */
public abstract class z0_2 extends SharedSQLiteStatement {
  public z0_2(RoomDatabase database) {
    super(database);
  }

  /** createQuery */
  public abstract String d();

  @Override
  protected String createQuery() {
    return d();
  }

  /** acquire */
  public k_2 a() {
    return new k_2(acquire());
  }

  /** release */
  public void f(k_2 statement) {
    release(statement.statement);
  }
}
