package app.data.local;

/**
 * Factory of CalculateDataSourceImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CalculateDataSourceImpl from the current values of its providers; create hands the providers in.
 */
public final class CalculateDataSourceImpl_Factory implements zb.c_2<CalculateDataSourceImpl> {
  private final te.a_2<LocalDataSource> localDataSourceProvider;

  public CalculateDataSourceImpl_Factory(te.a_2<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public CalculateDataSourceImpl get() {
    return newInstance(localDataSourceProvider.get());
  }

  public static CalculateDataSourceImpl_Factory create(te.a_2<LocalDataSource> localDataSourceProvider) {
    return new CalculateDataSourceImpl_Factory(localDataSourceProvider);
  }

  public static CalculateDataSourceImpl newInstance(LocalDataSource localDataSource) {
    return new CalculateDataSourceImpl(localDataSource);
  }
}
