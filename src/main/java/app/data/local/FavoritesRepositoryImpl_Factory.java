package app.data.local;

import app.debug2.DebugTagStore;

/**
 * Factory of FavoritesRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new FavoritesRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class FavoritesRepositoryImpl_Factory implements dagger.internal.Factory<FavoritesRepositoryImpl> {
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider;

  public FavoritesRepositoryImpl_Factory(javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider) {
    this.memoryCacheProvider = memoryCacheProvider;
    this.newLocalDataSourceProvider = newLocalDataSourceProvider;
  }

  @Override
  public FavoritesRepositoryImpl get() {
    return newInstance(memoryCacheProvider.get(), newLocalDataSourceProvider.get());
  }

  public static FavoritesRepositoryImpl_Factory create(javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider) {
    return new FavoritesRepositoryImpl_Factory(memoryCacheProvider, newLocalDataSourceProvider);
  }

  public static FavoritesRepositoryImpl newInstance(DebugTagStore memoryCache, LocalDataSource newLocalDataSource) {
    return new FavoritesRepositoryImpl(memoryCache, newLocalDataSource);
  }
}
