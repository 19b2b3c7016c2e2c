package app.data.local;

import app.debug2.DebugTagStore;

/**
 * Factory of TripsRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TripsRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class TripsRepositoryImpl_Factory implements dagger.internal.Factory<TripsRepositoryImpl> {
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;

  public TripsRepositoryImpl_Factory(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public TripsRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get(), memoryCacheProvider.get());
  }

  public static TripsRepositoryImpl_Factory create(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    return new TripsRepositoryImpl_Factory(localDataSourceProvider, memoryCacheProvider);
  }

  public static TripsRepositoryImpl newInstance(LocalDataSource localDataSource, DebugTagStore memoryCache) {
    return new TripsRepositoryImpl(localDataSource, memoryCache);
  }
}
