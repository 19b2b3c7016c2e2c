package app.data.local;

/**
 * Factory of DorteNexRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new DorteNexRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class DorteNexRepositoryImpl_Factory implements zb.c_2<DorteNexRepositoryImpl> {
  private final te.a_2<LocalDataSource> newLocalDataSourceProvider;

  public DorteNexRepositoryImpl_Factory(te.a_2<LocalDataSource> newLocalDataSourceProvider) {
    this.newLocalDataSourceProvider = newLocalDataSourceProvider;
  }

  @Override
  public DorteNexRepositoryImpl get() {
    return newInstance(newLocalDataSourceProvider.get());
  }

  public static DorteNexRepositoryImpl_Factory create(te.a_2<LocalDataSource> newLocalDataSourceProvider) {
    return new DorteNexRepositoryImpl_Factory(newLocalDataSourceProvider);
  }

  public static DorteNexRepositoryImpl newInstance(LocalDataSource newLocalDataSource) {
    return new DorteNexRepositoryImpl(newLocalDataSource);
  }
}
