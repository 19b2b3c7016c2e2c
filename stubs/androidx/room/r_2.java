package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

import w0.k_2;

/**
 * Stand-in for the shortened name of Room's EntityInsertionAdapter, as the app's Room-generated
 * DAOs call it: d() gives the INSERT, g() binds one entity, and h(), i() and j() hand on to the
 * real adapter's insert, insertAndReturnId and insertAndReturnIdsList.
 */
public abstract class r_2<T> extends EntityInsertionAdapter<T> {
  public r_2(RoomDatabase database) {
    super(database);
  }

  /** createQuery */
  public abstract String d();

  /** bind */
  public abstract void g(k_2 statement, T entity);

  @Override
  protected String createQuery() {
    return d();
  }

  @Override
  protected void bind(SupportSQLiteStatement statement, T entity) {
    g(new k_2(statement), entity);
  }

  /** insert */
  public void h(T entity) {
    insert(entity);
  }

  /** insertAndReturnId */
  public long i(T entity) {
    return insertAndReturnId(entity);
  }

  /** insertAndReturnIdsList */
  public List<Long> j(Collection<? extends T> entities) {
    return insertAndReturnIdsList(entities);
  }
}
