package app.data.local;

/**
 * Factory of MenuStateRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new MenuStateRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class MenuStateRepositoryImpl_Factory implements dagger.internal.Factory<MenuStateRepositoryImpl> {
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;

  public MenuStateRepositoryImpl_Factory(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public MenuStateRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get(), authDataRepositoryProvider.get());
  }

  public static MenuStateRepositoryImpl_Factory create(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    return new MenuStateRepositoryImpl_Factory(localDataSourceProvider, authDataRepositoryProvider);
  }

  public static MenuStateRepositoryImpl newInstance(LocalDataSource localDataSource, AuthDataRepository authDataRepository) {
    return new MenuStateRepositoryImpl(localDataSource, authDataRepository);
  }
}
