package androidx.room;

import w0.k_2;

/**
 * Stand-in for the shortened name of Room's RoomDatabase, as the app's Room-generated DAOs call
 * it: the app's AppDatabase extends it, and each call hands on to the real RoomDatabase.
 */
public abstract class s0_2 extends RoomDatabase {
  /** beginTransaction */
  public void e() {
    beginTransaction();
  }

  /** setTransactionSuccessful */
  public void D() {
    setTransactionSuccessful();
  }

  /** endTransaction */
  public void i() {
    endTransaction();
  }

  /** compileStatement */
  public k_2 f(String sql) {
    return new k_2(compileStatement(sql));
  }
}
