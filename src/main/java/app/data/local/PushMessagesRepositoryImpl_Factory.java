package app.data.local;

/**
 * Factory of PushMessagesRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new PushMessagesRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class PushMessagesRepositoryImpl_Factory implements zb.c_2<PushMessagesRepositoryImpl> {
  private final te.a_2<LocalDataSource> localDataSourceProvider;

  public PushMessagesRepositoryImpl_Factory(te.a_2<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public PushMessagesRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get());
  }

  public static PushMessagesRepositoryImpl_Factory create(te.a_2<LocalDataSource> localDataSourceProvider) {
    return new PushMessagesRepositoryImpl_Factory(localDataSourceProvider);
  }

  public static PushMessagesRepositoryImpl newInstance(LocalDataSource localDataSource) {
    return new PushMessagesRepositoryImpl(localDataSource);
  }
}
