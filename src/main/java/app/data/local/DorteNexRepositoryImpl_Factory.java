package app.data.local;

/**
 * Factory of DorteNexRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new DorteNexRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class DorteNexRepositoryImpl_Factory implements dagger.internal.Factory<DorteNexRepositoryImpl> {
  private final javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider;

  public DorteNexRepositoryImpl_Factory(javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider) {
    this.newLocalDataSourceProvider = newLocalDataSourceProvider;
  }

  @Override
  public DorteNexRepositoryImpl get() {
    return newInstance(newLocalDataSourceProvider.get());
  }

  public static DorteNexRepositoryImpl_Factory create(javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider) {
    return new DorteNexRepositoryImpl_Factory(newLocalDataSourceProvider);
  }

  public static DorteNexRepositoryImpl newInstance(LocalDataSource newLocalDataSource) {
    return new DorteNexRepositoryImpl(newLocalDataSource);
  }
}
