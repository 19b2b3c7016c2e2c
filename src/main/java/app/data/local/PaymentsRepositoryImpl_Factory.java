package app.data.local;

import app.debug2.DebugTagStore;

/**
 * Factory of PaymentsRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new PaymentsRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class PaymentsRepositoryImpl_Factory implements dagger.internal.Factory<PaymentsRepositoryImpl> {
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;

  public PaymentsRepositoryImpl_Factory(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public PaymentsRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get(), memoryCacheProvider.get());
  }

  public static PaymentsRepositoryImpl_Factory create(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    return new PaymentsRepositoryImpl_Factory(localDataSourceProvider, memoryCacheProvider);
  }

  public static PaymentsRepositoryImpl newInstance(LocalDataSource localDataSource, DebugTagStore memoryCache) {
    return new PaymentsRepositoryImpl(localDataSource, memoryCache);
  }
}
