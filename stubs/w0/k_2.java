package w0;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stand-in for the shortened name of androidx.sqlite's SupportSQLiteStatement, as the app's
 * Room-generated DAOs call it. It wraps the real statement and hands each call on to it.
 */
public final class k_2 {
  public final SupportSQLiteStatement statement;

  public k_2(SupportSQLiteStatement statement) {
    this.statement = statement;
  }

  /** bindNull */
  public void u0(int index) {
    statement.bindNull(index);
  }

  /** bindString */
  public void u(int index, String value) {
    statement.bindString(index, value);
  }

  /** bindLong */
  public void Q(int index, long value) {
    statement.bindLong(index, value);
  }

  /** executeUpdateDelete */
  public int x() {
    return statement.executeUpdateDelete();
  }
}
