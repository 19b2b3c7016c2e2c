package app.data.local;

import android.content.Context;

/**
 * Factory of LocalDataSourceImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new LocalDataSourceImpl from the current values of its providers; create hands the providers in.
 */
public final class LocalDataSourceImpl_Factory implements dagger.internal.Factory<LocalDataSourceImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  public LocalDataSourceImpl_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static LocalDataSourceImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new LocalDataSourceImpl_Factory(contextProvider);
  }

  public static LocalDataSourceImpl newInstance(Context context) {
    return new LocalDataSourceImpl(context);
  }
}
