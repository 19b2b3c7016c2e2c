package app.data.local;

/**
 * Factory of MenuStateRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new MenuStateRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class MenuStateRepositoryImpl_Factory implements zb.c_2<MenuStateRepositoryImpl> {
  private final te.a_2<LocalDataSource> localDataSourceProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;

  public MenuStateRepositoryImpl_Factory(te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public MenuStateRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get(), authDataRepositoryProvider.get());
  }

  public static MenuStateRepositoryImpl_Factory create(te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider) {
    return new MenuStateRepositoryImpl_Factory(localDataSourceProvider, authDataRepositoryProvider);
  }

  public static MenuStateRepositoryImpl newInstance(LocalDataSource localDataSource, AuthDataRepository authDataRepository) {
    return new MenuStateRepositoryImpl(localDataSource, authDataRepository);
  }
}
