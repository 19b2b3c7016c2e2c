package app.data.local;

import android.content.Context;

/**
 * Factory of LocalDataSourceImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new LocalDataSourceImpl from the current values of its providers; create hands the providers in.
 */
public final class LocalDataSourceImpl_Factory implements zb.c_2<LocalDataSourceImpl> {
  private final te.a_2<Context> contextProvider;

  public LocalDataSourceImpl_Factory(te.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static LocalDataSourceImpl_Factory create(te.a_2<Context> contextProvider) {
    return new LocalDataSourceImpl_Factory(contextProvider);
  }

  public static LocalDataSourceImpl newInstance(Context context) {
    return new LocalDataSourceImpl(context);
  }
}
