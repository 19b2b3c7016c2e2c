package app.data.local;

import app.debug2.DebugTagStore;

/**
 * Factory of TripsRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TripsRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class TripsRepositoryImpl_Factory implements zb.c_2<TripsRepositoryImpl> {
  private final te.a_2<LocalDataSource> localDataSourceProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;

  public TripsRepositoryImpl_Factory(te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public TripsRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get(), memoryCacheProvider.get());
  }

  public static TripsRepositoryImpl_Factory create(te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    return new TripsRepositoryImpl_Factory(localDataSourceProvider, memoryCacheProvider);
  }

  public static TripsRepositoryImpl newInstance(LocalDataSource localDataSource, DebugTagStore memoryCache) {
    return new TripsRepositoryImpl(localDataSource, memoryCache);
  }
}
