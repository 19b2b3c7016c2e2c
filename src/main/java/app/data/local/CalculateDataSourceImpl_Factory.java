package app.data.local;

/**
 * Factory of CalculateDataSourceImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CalculateDataSourceImpl from the current values of its providers; create hands the providers in.
 */
public final class CalculateDataSourceImpl_Factory implements dagger.internal.Factory<CalculateDataSourceImpl> {
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;

  public CalculateDataSourceImpl_Factory(javax.inject.Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public CalculateDataSourceImpl get() {
    return newInstance(localDataSourceProvider.get());
  }

  public static CalculateDataSourceImpl_Factory create(javax.inject.Provider<LocalDataSource> localDataSourceProvider) {
    return new CalculateDataSourceImpl_Factory(localDataSourceProvider);
  }

  public static CalculateDataSourceImpl newInstance(LocalDataSource localDataSource) {
    return new CalculateDataSourceImpl(localDataSource);
  }
}
